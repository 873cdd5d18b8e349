/*
 * Ends a drifting icon without relaunching it: when the animation ends, it stops the view's
 * animation, hides the view and removes it from the layout on a later message-loop turn.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

final class DriftEndListener implements Animation.AnimationListener {

    final ImageView[] views;
    final int index;
    final RelativeLayout layout;

    DriftEndListener(ImageView[] views, int index, RelativeLayout layout) {
        this.views = views;
        this.index = index;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // 完全停在屏幕外，清除动画效果
        views[index].clearAnimation();
        // 隐藏泡泡
        views[index].setVisibility(View.GONE);
        // 用处理器从视图中移除泡泡
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // 从视图中移除
                layout.removeView(views[index]);
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

}
