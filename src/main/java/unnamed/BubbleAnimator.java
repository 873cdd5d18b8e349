/*
 * Keeps a fixed set of spinning bubble images drifting down and to the left across a
 * RelativeLayout, without end. startBubbles allocates per-slot arrays and one Random, then calls
 * launchBubble for each slot. launchBubble fills its slot with a new view, a spin, a downward
 * translation and a staggered start. When a slot's translation ends, its listener removes that
 * view and calls launchBubble again for the same index, so every later bubble shares the same
 * arrays and Random.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teltetro.beentogether.lovedayscounter.R;

import java.util.Random;

public final class BubbleAnimator {

    /**
     * Must run on the UI thread because it adds views and starts animations. displayWidth must be
     * positive because Random.nextInt uses it as a bound.
     */
    public static void startBubbles(Context context, RelativeLayout layout, int displayHeight,
                                    int displayWidth) {
        // 创建泡泡的数量并定义Random变量
        int numBubbles = 15;
        // 定义泡泡对应的数组
        ImageView[] bubbles = new ImageView[numBubbles];
        // These arrays stay alive only through the listeners' closures. Each index is one bubble
        // slot, reused on every relaunch.
        AnimationSet[] bubAnims = new AnimationSet[numBubbles];
        Animation[] bubRotates = new Animation[numBubbles];
        TranslateAnimation[] bubTrans = new TranslateAnimation[numBubbles];
        Random rand = new Random();

        // 开始为每个泡泡重复动画效果
        for (int index = 0; index < numBubbles; ++index) {
            launchBubble(context, layout, numBubbles, displayHeight, displayWidth, rand, bubbles,
                    bubAnims, bubRotates, bubTrans, index);
        }
    }

    /**
     * X runs from startPointX in [100, displayWidth+99] to endPointX in [-150, startPointX-51], so
     * every bubble moves left by at least 51 px. For example, width 1080 and a draw of 500 give a
     * start of 600 and an end in [-150, 549]. Y always runs from -50, just above the top, to
     * displayHeight+50, past the bottom.
     */
    static void launchBubble(Context context, RelativeLayout layout, int no, int displayHeight,
                             int displayWidth, Random rand, ImageView[] bubbles,
                             AnimationSet[] bubAnims, Animation[] bubbleRotates,
                             TranslateAnimation[] bubbleTrans, int index) {
        // 将泡泡分配给随机初始水平位置
        int startPointX = rand.nextInt(displayWidth) + 100;
        // 将泡泡分配给随机结束水平位置
        int endPointX = rand.nextInt(startPointX + 100) - 150;
        // 结束垂直位置
        int endPointY = displayHeight + 50;
        // 创建新的泡泡
        bubbles[index] = new ImageView(context);
        // 设置泡泡的大小
        int size = FontUtils.dpToPx(context, 30);

        bubbles[index].setLayoutParams(new LinearLayout.LayoutParams(size, size));


        int bubId = rand.nextInt(6);
        switch(bubId) {
            case 0:
                bubbles[index]
                        .setBackgroundResource(R.drawable.anim_bubble0);
                break;
            case 1:
                bubbles[index]
                        .setBackgroundResource(R.drawable.anim_bubble1);
                break;
            case 2:
                bubbles[index]
                        .setBackgroundResource(R.drawable.anim_bubble2);
                break;
            case 3:
                bubbles[index]
                        .setBackgroundResource(R.drawable.anim_bubble3);
                break;
            case 4:
                bubbles[index]
                        .setBackgroundResource(R.drawable.anim_bubble4);
                break;
            case 5:
                bubbles[index]
                        .setBackgroundResource(R.drawable.anim_bubble6);
                break;
            case 6:
                bubbles[index]
                        .setBackgroundResource(R.drawable.anim_bubble5);
                break;
            default:
                bubbles[index]
                        .setBackgroundResource(R.drawable.anim_bubble0);
                break;
        }
        // 创建旋转和转换动画
        bubbleRotates[index] = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.5);
        bubbleRotates[index].setInterpolator(new LinearInterpolator());
        bubbleRotates[index].setFillAfter(true);
        // One full turn takes 10000–19999 ms and repeats without end, independent of how long the
        // fall lasts.
        int rotSpeed = rand.nextInt(10000) + 10000;
        bubbleRotates[index].setDuration(rotSpeed);
        bubbleRotates[index].setRepeatCount(Animation.INFINITE);
        // TranslateAnimation deltas are offsets from the view's laid-out position. With no layout
        // rules the view sits at the layout's top-left, so these values act as screen coordinates.
        bubbleTrans[index] = new TranslateAnimation(startPointX, endPointX, -50, endPointY);
        bubbleTrans[index].setInterpolator(new LinearInterpolator());
        // 选择一个随机持续时间
        int transSpeed = rand.nextInt(15000) + 30000;
        // A fall takes 30000–44999 ms, so bubbles move at different speeds.
        bubbleTrans[index].setDuration(transSpeed);
        // 监听动画以确定何时移除视图
        bubbleTrans[index].setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // 完全停在屏幕外，清除动画效果
                bubbles[index].clearAnimation();
                // 从视图中移除
                layout.removeView(bubbles[index]);
                // 重新发射此泡泡
                launchBubble(context, layout, no, displayHeight, displayWidth, rand,
                        bubbles, bubAnims, bubbleRotates, bubbleTrans, index);
            }
        });
        // 定义动画集以键入此泡泡的其他动画
        bubAnims[index] = new AnimationSet(true);
        // AnimationSet(true) shares this linear interpolator with both children, so spin and fall
        // keep constant rates.
        bubAnims[index].setInterpolator(new LinearInterpolator());
        bubAnims[index].addAnimation(bubbleRotates[index]);
        bubAnims[index].addAnimation(bubbleTrans[index]);
        // 为此泡泡定义偏移量，用于增加时间差
        // 每5个泡泡一组，每组依次延迟5秒
        int animOffset = ((index) / 5) * 5000;
        // Slots 0–4 start after 0 s, slots 5–9 after 5 s and slots 10–14 after 10 s, each plus
        // 0–499 ms of jitter; index 7, for example, waits 5000–5499 ms. A relaunched slot keeps
        // its index, so it waits its group delay again.
        bubAnims[index].setStartOffset(rand.nextInt(500) + animOffset);
        // 开始动画
        bubbles[index].startAnimation(bubAnims[index]);

        // 添加到布局
        layout.addView(bubbles[index]);
    }

}
