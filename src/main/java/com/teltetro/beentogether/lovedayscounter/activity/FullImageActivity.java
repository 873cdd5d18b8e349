/*
 * Shows one image file full screen, taken from the "path" extra. The close button finishes at
 * once, while back first shows an ad through AdDisplayHelper and finishes only when that ad is
 * closed.
 */
package com.teltetro.beentogether.lovedayscounter.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.teltetro.beentogether.lovedayscounter.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import unnamed.AdDisplayHelper;

public class FullImageActivity extends Activity {
    ImageView fullImageView;
    ImageView closeButton;
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_full_image);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imagePath = bundle.getString("path");
        }

        fullImageView = (ImageView) findViewById(R.id.image_full);
        closeButton = (ImageView) findViewById(R.id.btn_close);

        // With no path the image view stays empty. Skipping the disk cache means a rewritten file
        // at the same path is decoded again.
        if (imagePath != null)
            Glide.with(this).load(Uri.fromFile(new File(imagePath)))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()).into(fullImageView);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the activity ends only when onAdClosed runs.
        AdDisplayHelper.getInstance(this).showAd(new AdDisplayHelper.KzAdCloseCallback() {
            @Override
            public void onAdClosed() {
                finish();
            }
        }, true);
    }

}
