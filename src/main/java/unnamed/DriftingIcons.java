/*
 * Sends ten spinning bubble images once down the layout, each on its own random slanted path, and
 * lets each one remove itself when done. All ten start together with no offset, and nothing
 * relaunches them. DriftEndListener, given the shared views array and the slot index, hides and
 * removes each view after its translation ends.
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

public final class DriftingIcons {

    /**
     * displayHeight must exceed 100 and displayWidth must be positive, because both feed
     * Random.nextInt bounds that reject non-positive values.
     */
    public static void startDrift(Context context, RelativeLayout layout, int displayHeight,
                                  int displayWidth) {
        // 创建泡泡
        int numBubbles = 10;
        // 定义泡泡对应的数组
        ImageView[] bubbles = new ImageView[numBubbles];
        AnimationSet[] bubAnims = new AnimationSet[numBubbles];
        Animation[] bubRotates = new Animation[numBubbles];
        TranslateAnimation[] bubTrans = new TranslateAnimation[numBubbles];
        // Each icon's Y starts in [-50, displayHeight-151] and ends exactly displayHeight+50
        // lower; for example, height 1920 and a draw of 1000 give a path from 950 to 2920. X
        // starts in [100, displayWidth+99] and ends in [-150, start-51], so every icon also drifts
        // left.
        Random rand = new Random();

        // 为每个泡泡设置随机动画
        for (int i = 0; i < numBubbles; i++) {
            // 将泡泡分配给随机初始垂直位置
            int startPointY = rand.nextInt(displayHeight - 100) - 50;
            // 将泡泡分配给随机初始水平位置
            int startPointX = rand.nextInt(displayWidth) + 100;
            // 将泡泡分配给随机结束水平位置
            int endPointX = rand.nextInt(startPointX + 100) - 150;
            // 结束垂直位置
            int endPointY = startPointY + displayHeight + 50;
            // 创建泡泡
            bubbles[i] = new ImageView(context);
            // 设置泡泡的大小
            int size = FontUtils.dpToPx(context, 30);

            bubbles[i].setLayoutParams(new LinearLayout.LayoutParams(size, size));


            int bubId = rand.nextInt(6);
            switch(bubId) {
                case 0:
                    bubbles[i]
                            .setBackgroundResource(R.drawable.anim_bubble0);
                    break;
                case 1:
                    bubbles[i]
                            .setBackgroundResource(R.drawable.anim_bubble1);
                    break;
                case 2:
                    bubbles[i]
                            .setBackgroundResource(R.drawable.anim_bubble2);
                    break;
                case 3:
                    bubbles[i]
                            .setBackgroundResource(R.drawable.anim_bubble3);
                    break;
                case 4:
                    bubbles[i]
                            .setBackgroundResource(R.drawable.anim_bubble4);
                    break;
                case 5:
                    bubbles[i]
                            .setBackgroundResource(R.drawable.anim_bubble6);
                    break;
                case 6:
                    bubbles[i]
                            .setBackgroundResource(R.drawable.anim_bubble5);
                    break;
                default:
                    bubbles[i]
                            .setBackgroundResource(R.drawable.anim_bubble0);
                    break;
            }
            // 创建旋转和转换动画
            bubRotates[i] = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.5);
            bubRotates[i].setInterpolator(new LinearInterpolator());
            bubRotates[i].setFillAfter(true);
            // One turn takes 10000–19999 ms and repeats forever; the spin stops only when the end
            // listener clears the animation.
            int rotSpeed = rand.nextInt(10000) + 10000;
            bubRotates[i].setDuration(rotSpeed);
            bubRotates[i].setRepeatCount(Animation.INFINITE);
            // The deltas are offsets from the view's laid-out top-left position in the
            // RelativeLayout, so they act as screen coordinates.
            bubTrans[i] = new TranslateAnimation(startPointX, endPointX,
                    startPointY, endPointY);
            bubTrans[i].setInterpolator(new LinearInterpolator());
            // 选择一个随机持续时间
            int transSpeed = rand.nextInt(15000) + 30000;
            bubTrans[i].setDuration(transSpeed);
            // 观察动画结束时间
            bubTrans[i].setAnimationListener(new DriftEndListener(bubbles, i, layout));
            // 定义动画集以键入此泡泡的其他动画
            bubAnims[i] = new AnimationSet(true);
            // Sharing the set's linear interpolator keeps both spin and fall at constant rates.
            bubAnims[i].setInterpolator(new LinearInterpolator());
            bubAnims[i].addAnimation(bubRotates[i]);
            bubAnims[i].addAnimation(bubTrans[i]);
            // 开始动画
            bubbles[i].startAnimation(bubAnims[i]);
            // 添加到布局
            layout.addView(bubbles[i]);
        }

    }

}
