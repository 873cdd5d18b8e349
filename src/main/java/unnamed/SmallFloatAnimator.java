/*
 * Keeps 15 small leaf images drifting across a RelativeLayout without end. start fills every slot
 * once through launchFloatingView. Each view spins, pulses its opacity and moves straight toward
 * an edge. When the move finishes, its own listener removes the view and launches a new random one
 * into the same slot. The arrays and Random made in start are shared by every relaunch.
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

public final class SmallFloatAnimator {
    /**
     * Starts views that keep drifting across the layout.
     */
    public static void start(final Context context, final RelativeLayout relativeLayout,
            final int intWindowHeight, final int intWindowWidth) {

        // One entry per slot; the length must equal numofImages, since launchFloatingView writes
        // the index it is given.
        final ImageView[] flowerImageViews = new ImageView[15];
        final AnimationSet[] flowerFallingAnimationSets = new AnimationSet[15];
        final Animation[] flowerTransAnimations = new Animation[15];
        final Animation[] flowerAlphaAnimations = new Animation[15];
        final TranslateAnimation[] flowerVerticalAnimations = new TranslateAnimation[15];
        final Random r = new Random();
        final int numofImages = 15;
        for (int i = 0; i < numofImages; i++) {

            launchFloatingView(context, relativeLayout, numofImages, intWindowHeight, intWindowWidth,
                               r, flowerImageViews, flowerFallingAnimationSets, flowerTransAnimations,
                               flowerAlphaAnimations, flowerVerticalAnimations, i);
        }
    }

    /**
     * Window height and width must be above zero or nextInt throws IllegalArgumentException.
     * Coordinates are pixel offsets from the view's resting place in the layout.
     */
    static void launchFloatingView(final Context context, final RelativeLayout relativeLayout,
            final int numofImages, final int intWindowHeight, final int intWindowWidth, final Random r,
            final ImageView[] flowerImageViews, final AnimationSet[] flowerFallingAnimationSets,
            final Animation[] flowerTransAnimations, final Animation[] flowerAlphaAnimations,
            final TranslateAnimation[] flowerVerticalAnimations, final int position) {

        // Unless a case below changes them, the end point is 50 pixels above the top edge, and the
        // start point lies anywhere inside the window.
        int endHorizontalPos = intWindowWidth;
        int startVerticalPos = r.nextInt(intWindowHeight);
        int startHorizontalPos = r.nextInt(intWindowWidth);
        int endVerticalPos = -50;
        // Choose the edge the view drifts out through
        switch (r.nextInt(6)) {
            // Of the six outcomes, two go right, two go left, one goes to the bottom and one to
            // the top, and each exit is 50 pixels past its edge.
            case 0:
            case 1:
                // out to the right
                endHorizontalPos = intWindowWidth + 50;
                endVerticalPos = r.nextInt(intWindowHeight);
                break;
            case 2:
            case 3:
                // out to the left
                endVerticalPos = r.nextInt(intWindowHeight);
                endHorizontalPos = -50;
                break;
            case 4:
                // out at the bottom
                endHorizontalPos = r.nextInt(intWindowWidth);
                endVerticalPos = intWindowHeight + 50;
                break;
            case 5:
                // out at the top
                endHorizontalPos = r.nextInt(intWindowWidth);
                break;
            default:
                endVerticalPos = r.nextInt(intWindowHeight);
                break;


        }

        flowerImageViews[position] = new ImageView(context);

        // The side of each square view comes from FontUtils.dpToPx for 13; every view here uses
        // the same leaf drawable.
        final int size = FontUtils.dpToPx(context, 13.0F);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);


        flowerImageViews[position].setLayoutParams(params);
        flowerImageViews[position].setBackgroundResource(R.drawable.spring_leaf);

        //Use to rotate the flowers clockwise
        if (r.nextInt(3) > 1) {
            // Only a draw of 2 passes nextInt(3) > 1, so clockwise spin has a one-in-three chance.
            flowerTransAnimations[position] = AnimationUtils
                    .loadAnimation(context, R.anim.fall_clockwise);
        } else {  //Use to rotate the flowers counter-clockwise
            flowerTransAnimations[position] = AnimationUtils
                    .loadAnimation(context, R.anim.fall_anticlockwise);

        }


        //Create a alpha animation to make the flowers transparent gradually
        flowerAlphaAnimations[position] = AnimationUtils.loadAnimation(context,
                                                                       R.anim.fall_alpha);
        // 1500 ms, repeated forever in reverse, so the opacity rises and falls for as long as the
        // view moves.
        flowerAlphaAnimations[position].setDuration(1500);
        flowerAlphaAnimations[position].setRepeatCount(Animation.INFINITE);
        flowerAlphaAnimations[position].setRepeatMode(Animation.REVERSE);


        //Move the view from its start point to the chosen exit point
        flowerVerticalAnimations[position] = new TranslateAnimation(
                startHorizontalPos, endHorizontalPos, startVerticalPos,
                endVerticalPos);
        flowerVerticalAnimations[position].setInterpolator(new LinearInterpolator());
        // Trips take 15 to just under 22 seconds; with a draw of 6000 the view takes 21000 ms to
        // reach its exit.
        flowerVerticalAnimations[position].setDuration(15000 + r.nextInt(7000));
        flowerVerticalAnimations[position]
                .setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The relaunch keeps the same slot index, so after the old view is removed
                        // the layout still holds numofImages leaves.
                        flowerImageViews[position].clearAnimation();
                        relativeLayout.removeView(flowerImageViews[position]);
                        launchFloatingView(context, relativeLayout, numofImages, intWindowHeight,
                                           intWindowWidth, r, flowerImageViews, flowerFallingAnimationSets,
                                           flowerTransAnimations, flowerAlphaAnimations,
                                           flowerVerticalAnimations, position);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }


                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });

        //Create an animation set and add all the 3 animations
        flowerFallingAnimationSets[position] = new AnimationSet(false);
        // The set was built with false, so each of the three animations keeps its own
        // interpolator.
        flowerFallingAnimationSets[position].addAnimation(flowerTransAnimations[position]);
        flowerFallingAnimationSets[position].addAnimation(flowerAlphaAnimations[position]);
        flowerFallingAnimationSets[position].addAnimation(flowerVerticalAnimations[position]);
        // The start delay of 0 to 999 ms spreads out the starts.
        flowerFallingAnimationSets[position].setStartOffset(r.nextInt(1000));

        flowerImageViews[position].startAnimation(flowerFallingAnimationSets[position]);
        relativeLayout.addView(flowerImageViews[position]);
    }
}
