/*
 * Keeps three sparkle images falling straight down the layout in an endless loop. startSparkles
 * sets up shared arrays and one Random and calls launchSparkle for each slot. Each launch builds a
 * fresh view with a random size, image and column. When its translation ends, the listener removes
 * the view and launches the same slot again at once.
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

public final class FloatingSparkles {

    /**
     * displayHeight must be positive and displayWidth must exceed 10, because both feed
     * Random.nextInt bounds.
     */
    public static void startSparkles(Context context, RelativeLayout layout,
                                     int displayHeight, int displayWidth) {
        // 创建泡泡的数量并定义Random变量
        int numSparkles = 3;
        // 定义泡泡对应的数组
        ImageView[] sparkles = new ImageView[numSparkles];
        TranslateAnimation[] sparkleTrans = new TranslateAnimation[numSparkles];
        Random rand = new Random();

        // 开始为每个泡泡重复动画效果
        for (int index = 0; index < numSparkles; ++index) {
            launchSparkle(context, layout, numSparkles,
                    displayHeight, displayWidth, rand, sparkles, sparkleTrans, index);
        }
    }

    /**
     * Y starts in [-displayHeight/2, displayHeight/2-1] and ends exactly displayHeight lower,
     * while X stays fixed in [5, displayWidth-6]. For example, height 1920 and a draw of 300 give
     * a path from -660 to 1260. No start offset is set, so a relaunched slot begins moving as soon
     * as the previous sparkle ends.
     */
    static void launchSparkle(Context context, RelativeLayout layout, int no,
                              int displayHeight, int displayWidth, Random rand,
                              ImageView[] sparkles, TranslateAnimation[] sparkleTrans,
                              int index) {
        // 将泡泡分配给随机初始垂直位置
        int startPointY = rand.nextInt(displayHeight) - displayHeight/2;
        // 将泡泡分配给随机初始水平位置
        int startPointX = rand.nextInt(displayWidth - 10) + 5;
        // 结束垂直位置
        int endPointY = startPointY + displayHeight;
        // 创建新泡泡
        sparkles[index] = new ImageView(context);
        // 应用随机大小
        int sizeX = FontUtils.dpToPx(context, 17 + rand.nextInt(4));
        // Width and height are drawn separately from 17–20 dp, so a sparkle may be slightly
        // non-square.
        int sizeY = FontUtils.dpToPx(context, 17 + rand.nextInt(4));
        sparkles[index].setLayoutParams(new LinearLayout.LayoutParams(sizeX, sizeY));

        // Each of the three drawables is equally likely.
        int bubId = rand.nextInt(3);
        switch(bubId) {
            case 0:
                sparkles[index]
                        .setBackgroundResource(R.drawable.anim_sparkle);
                break;
            case 1:
                sparkles[index]
                        .setBackgroundResource(R.drawable.anim_sparkle1);
                break;
            case 2:
                sparkles[index]
                        .setBackgroundResource(R.drawable.anim_sparkle2);
                break;
            default:
                sparkles[index].setBackgroundResource(R.drawable.anim_sparkle);
                break;
        }
        // 创建平移动画
        sparkleTrans[index] = new TranslateAnimation(startPointX, startPointX,
                startPointY, endPointY);
        sparkleTrans[index].setInterpolator(new LinearInterpolator());
        // 选择随机持续时间(20-35秒)
        int transSpeed = rand.nextInt(15000) + 20000;
        sparkleTrans[index].setDuration(transSpeed);
        // 监听动画以确定何时移除视图
        sparkleTrans[index]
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
                        sparkles[index].clearAnimation();
                        // 从视图中移除
                        layout.removeView(sparkles[index]);
                        // 重新发射此泡泡
                        launchSparkle(context, layout, no, displayHeight, displayWidth, rand,
                                sparkles, sparkleTrans, index);
                    }
                });
        // 开始动画
        sparkles[index].startAnimation(sparkleTrans[index]);
        // 添加到布局
        layout.addView(sparkles[index]);
    }

}
