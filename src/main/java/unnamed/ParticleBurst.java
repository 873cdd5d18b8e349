/*
 * Keeps fifty small pulsing particles streaming off the edges of the layout in an endless loop.
 * startBurst sets up shared arrays and one Random and calls launchParticle for each slot. Each
 * launch picks a random start anywhere on screen, a random exit edge, a fade and a pulse, and
 * combines them with the translation in one AnimationSet. When the translation ends, its listener
 * removes the view and relaunches the same slot.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teltetro.beentogether.lovedayscounter.R;

import java.util.Random;

public final class ParticleBurst {

    /**
     * displayHeight and displayWidth must both be positive, because they are Random.nextInt
     * bounds.
     */
    public static void startBurst(Context context, RelativeLayout layout, int displayHeight,
                                  int displayWidth) {
        // 创建泡泡数量并定义Random变量
        int numParticles = 50;
        // 定义泡泡对应的数组
        ImageView[] particles = new ImageView[numParticles];
        AnimationSet[] particleAnims = new AnimationSet[numParticles];
        Animation[] particleFades = new Animation[numParticles];
        Animation[] particlePulses = new Animation[numParticles];
        TranslateAnimation[] particleTrans = new TranslateAnimation[numParticles];
        Random rand = new Random();

        // 开始为每个泡泡重复动画效果
        for (int index = 0; index < numParticles; ++index) {
            launchParticle(context, layout, numParticles, displayHeight, displayWidth, rand,
                    particles, particleAnims, particleFades, particlePulses, particleTrans, index);
        }
    }

    /**
     * Overwrites every array entry at index, so each slot holds only its newest particle and that
     * particle's animations.
     */
    static void launchParticle(Context context, RelativeLayout layout, int no, int displayHeight,
                               int displayWidth, Random rand, ImageView[] particles,
                               AnimationSet[] particleAnims, Animation[] particleFades,
                               Animation[] particlePulses, TranslateAnimation[] particleTrans, int index) {
        // 为每个粒子分配一个随机的总体方向
        int endX = displayWidth;
        int startY = rand.nextInt(displayHeight);
        int startX = rand.nextInt(displayWidth);
        // Six outcomes map to four exits: 0 and 1 go right, 2 and 3 go left, 4 goes down and 5
        // goes up, so right and left exits are each twice as likely as down or up. For example, a
        // draw of 3 on a 1080×1920 screen sets endX to -50 and endY to a random value, so the
        // particle leaves past the left edge.
        int startingPrimaryDirection = rand.nextInt(6);
        // -50 is the end Y for the up exit; case 5 is the only case that leaves it unchanged.
        int endY = -50;
        switch (startingPrimaryDirection) {
            // 向右
            case 0:
            case 1:
                endX = displayWidth + 50;
                endY = rand.nextInt(displayHeight);
                break;
            // 向左
            case 2:
            case 3:
                endY = rand.nextInt(displayHeight);
                endX = -50;
                break;
            // 向下
            case 4:
                endX = rand.nextInt(displayWidth);
                endY = displayHeight + 50;
                break;
            // 向上
            case 5:
                endX = rand.nextInt(displayWidth);
                break;
            default:
                endY = rand.nextInt(displayHeight);
                break;
        }

        // 创建新粒子
        particles[index] = new ImageView(context);
        // 设置大小
        int size = FontUtils.dpToPx(context, 15);

        particles[index].setLayoutParams(new LinearLayout.LayoutParams(size, size));

        particles[index]
                .setBackgroundResource(R.drawable.anim_sparkle_simple);
        // 创建消失的淡入淡出效果
        int fadeIndex = rand.nextInt(3);
        if (fadeIndex > 1) {
            particleFades[index] = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        } else {
            particleFades[index] = AnimationUtils.loadAnimation(context, R.anim.particle_fade_in);
        }
        // 应用脉冲效果
        particlePulses[index] = AnimationUtils.loadAnimation(context, R.anim.particle_pulse);
        // Each pulse pass lasts 1500 ms, and the pulse reverses direction on every repeat without
        // end.
        particlePulses[index].setDuration(1500);
        particlePulses[index].setRepeatCount(Animation.INFINITE);
        particlePulses[index].setRepeatMode(Animation.REVERSE);
        particleTrans[index] = new TranslateAnimation(startX, endX, startY, endY);
        particleTrans[index].setInterpolator(new LinearInterpolator());
        // 选择随机持续时间
        int transSpeed = rand.nextInt(7000) + 15000;
        // Travel takes 15000–21999 ms.
        particleTrans[index].setDuration(transSpeed);
        // 监听动画以确定何时移除视图
        particleTrans[index].setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // 完全停在屏幕外部时清除动画效果
                particles[index].clearAnimation();
                // 从视图中移除
                layout.removeView(particles[index]);
                // 重新发射此粒子
                launchParticle(context, layout, no, displayHeight, displayWidth, rand, particles,
                        particleAnims, particleFades, particlePulses, particleTrans, index);
            }
        });
        // 定义动画集并设置随机起始偏移
        particleAnims[index] = new AnimationSet(true);
        // The shared linear interpolator overrides the children's own interpolators, including
        // those loaded from resources.
        particleAnims[index].setInterpolator(new LinearInterpolator());
        particleAnims[index].addAnimation(particleFades[index]);
        particleAnims[index].addAnimation(particlePulses[index]);
        particleAnims[index].addAnimation(particleTrans[index]);
        // Every launch, relaunches included, waits a fresh 0–999 ms before starting, which keeps
        // the fifty particles out of step.
        particleAnims[index].setStartOffset(rand.nextInt(1000));
        // 开始动画
        particles[index].startAnimation(particleAnims[index]);
        // 添加到布局
        layout.addView(particles[index]);
    }

}
