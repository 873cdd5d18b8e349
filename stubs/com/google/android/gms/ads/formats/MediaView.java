package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' MediaView (play-services-ads is not served here): an empty
 * frame where the ad's media would play.
 */
public class MediaView extends FrameLayout
{
    public MediaView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
