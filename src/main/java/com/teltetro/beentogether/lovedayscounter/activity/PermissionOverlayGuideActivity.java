/*
 * A one-screen guide with no state of its own, whose single tap handler closes it.
 */
package com.teltetro.beentogether.lovedayscounter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.teltetro.beentogether.lovedayscounter.R;

/**
 * Short guide shown over the overlay permission page; a tap anywhere closes it.
 */
public class PermissionOverlayGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_overlay_guide);

        // Only taps on this one view close the guide, and setResult is never called, so a caller
        // that started it for a result gets RESULT_CANCELED.
        findViewById(R.id.text_overlay_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
