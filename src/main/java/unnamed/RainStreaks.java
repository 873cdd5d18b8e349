/*
 * Keeps twenty thin coloured streaks falling fast and straight down the layout in an endless loop.
 * startStreaks sets up shared arrays and one Random and calls launchStreak for each slot. Each
 * launch builds a new streak in a random column. When its translation ends, the listener removes
 * it and relaunches the same slot.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teltetro.beentogether.lovedayscounter.R;

import java.util.Random;

public final class RainStreaks {

    /**
     * displayWidth must exceed 10, because displayWidth - 10 is a Random.nextInt bound.
     */
    public static void startStreaks(Context context, RelativeLayout layout, int displayHeight,
                                    int displayWidth) {
        // 创建泡泡数量并定义Random变量
        int numStreaks = 20;
        // 定义泡泡对应的数组
        ImageView[] streaks = new ImageView[numStreaks];
        TranslateAnimation[] streakTrans = new TranslateAnimation[numStreaks];
        Random rand = new Random();

        // 开始为每个泡泡重复动画效果
        for (int index = 0; index < numStreaks; ++index) {
            launchStreak(context, layout, numStreaks, displayHeight, displayWidth, rand, streaks,
                    streakTrans, index);
        }
    }

    static void launchStreak(Context context, RelativeLayout layout, int no, int displayHeight,
                             int displayWidth, Random rand, ImageView[] streaks,
                             TranslateAnimation[] streakTrans, int index) {
        // 将泡泡分配给随机初始水平位置
        int startPointX = rand.nextInt(displayWidth - 10) + 5;
        // 结束垂直位置
        int endPointY = displayHeight + 250;
        // 创建新泡泡
        streaks[index] = new ImageView(context);
        // Width is 3 or 4 px and height is 200–249 px, in raw pixels rather than dp, so streaks
        // appear thinner on denser screens.
        streaks[index].setLayoutParams(new LinearLayout.LayoutParams(
                rand.nextInt(2) + 3, rand.nextInt(50) + 200));
        // 设置随机颜色
        int bubId = rand.nextInt(3);
        switch(bubId) {
            case 0:
                streaks[index]
                        .setBackgroundResource(R.drawable.anim_streak0);
                break;
            case 1:
                streaks[index]
                        .setBackgroundResource(R.drawable.anim_streak1);
                break;
            case 2:
                streaks[index]
                        .setBackgroundResource(R.drawable.anim_streak2);
                break;
            default:
                streaks[index]
                        .setBackgroundResource(R.drawable.anim_streak0);
                break;
        }
        // 创建平移动画
        streakTrans[index] = new TranslateAnimation(startPointX, startPointX, -250, endPointY);
        streakTrans[index].setInterpolator(new LinearInterpolator());
        // 选择随机持续时间(1-4秒)

        int transSpeed = rand.nextInt(3000) + 1000;

        // A fall lasts 1000–3999 ms, much shorter than the other animators' travel times.
        streakTrans[index].setDuration(transSpeed);
        // 监听动画以确定何时移除视图
        streakTrans[index]
                .setAnimationListener(new TranslateAnimation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // 完全停在屏幕外部时清除动画效果
                            streaks[index].clearAnimation();
                        // 从视图中移除
                        layout.removeView(streaks[index]);
                        // 重新发射此泡泡
                        launchStreak(context, layout, no, displayHeight, displayWidth, rand, streaks,
                                streakTrans, index);
                    }
                });
        // 为此泡泡定义偏移量，用于增加时间差
        // 每10个一组，每组依次延迟1秒
        int framesOffset = (index / 10) * 1000;
        // Slots 0–9 start after 0–99 ms and slots 10–19 after 1000–1099 ms; index 13, for example,
        // waits 1000 ms plus up to 99 ms. Relaunches keep their index, so they repeat the same
        // delay.
        streakTrans[index].setStartOffset(rand.nextInt(100) + framesOffset);
        // 开始动画
        streaks[index].startAnimation(streakTrans[index]);

        // 添加到布局
        layout.addView(streaks[index]);
    }

}
