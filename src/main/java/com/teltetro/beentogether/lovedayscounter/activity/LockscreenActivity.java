package com.teltetro.beentogether.lovedayscounter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.teltetro.beentogether.lovedayscounter.R;

import java.util.List;

import unnamed.PatternListener;
import unnamed.PatternUtils;
import unnamed.PreferenceManager;
import unnamed.PreferenceManager2;

/**
 * Lock screen shown over the device lock: the couple's names and day count, and an unlock by the
 * stored reminder mode (0 the unlock button, 1 the "pattern_code" pattern, 2 the "pass_code"
 * passcode). Unlocking finishes the screen; a wrong pattern or passcode keeps it.
 */
public class LockscreenActivity extends Activity {
    /**
     * The open lock screen, or null; CallStateListener uses stepAside() when a call rings.
     */
    private static LockscreenActivity current;

    TextView namesView;
    TextView daysView;
    TextView messageView;
    Button unlockButton;
    EditText passcodeInput;
    final Handler handler = new Handler();

    private PatternLockView patternView;
    private int mode;

    /**
     * Finishes the open lock screen if there is one and does nothing otherwise. CallStateListener
     * calls it when a call rings or is taken.
     */
    public static void stepAside() {
        if (current != null) {
            current.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the window is built so that stepAside can reach this screen at once.
        // onDestroy clears it only while it still points here, so a newer lock screen stays
        // reachable.
        current = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SHOW_WHEN_LOCKED lets this window appear above the device keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lockscreen);

        namesView = (TextView) findViewById(R.id.lock_names);
        daysView = (TextView) findViewById(R.id.lock_days);
        messageView = (TextView) findViewById(R.id.main_recent_memories);
        unlockButton = (Button) findViewById(R.id.btn_unlock);
        passcodeInput = (EditText) findViewById(R.id.input_passcode);
        patternView = (PatternLockView) findViewById(R.id.pattern_lock_view);

        PreferenceManager2 preferences = PreferenceManager2.getInstance(this);
        // Counted as the notification counts: without counting from start the start day is one
        // more day.
        long start = preferences.getStartMillis() - (preferences.isCountingFromStart() ? 0 : 86400000L);
        // Integer division drops the partial day. For example, 2.5 days after the start, with
        // counting from start off: (216000000 + 86400000) / 86400000 = 3 days.
        daysView.setText((System.currentTimeMillis() - start) / 86400000L + " " + getString(R.string.day));
        namesView.setText(getString(R.string.txt_lock_names, preferences.getFirstName(), preferences.getSecondName()));

        mode = PreferenceManager.getInstance(this).getReminderMode();
        if (mode == 1) {
            unlockButton.setVisibility(View.GONE);
            passcodeInput.setVisibility(View.GONE);
            messageView.setText(getString(R.string.txt_draw_to_unlock));
            // Three dots per side gives a 3x3 grid.
            patternView.setDotCount(3);
            patternView.addPatternLockListener(patternListener);
        } else {
            patternView.setVisibility(View.GONE);
            if (mode == 2) {
                messageView.setText(getString(R.string.txt_enter_passcode));
            } else {
                // Mode 0, or any other value, leaves only the unlock button.
                passcodeInput.setVisibility(View.GONE);
            }
        }

        // The listener is wired in every mode. In mode 1 the button is hidden, so it never fires.
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 2 unlocks only for the stored passcode; mode 0 for any tap.
                if (mode != 2 || passcodeInput.getText().toString().equals(
                        PreferenceManager2.getInstance(LockscreenActivity.this).prefs.getString("pass_code", null))) {
                    finish();
                } else {
                    passcodeInput.setText("");
                    messageView.setText(getString(R.string.txt_wrong_unlock));
                }
            }
        });
    }

    private PatternListener patternListener = new PatternListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> pattern) {
        }

        @Override
        public void onCleared() {
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            if (PatternUtils.patternToString(patternView, pattern).equals(
                    PreferenceManager2.getInstance(LockscreenActivity.this).prefs.getString("pattern_code", null))) {
                finish();
            } else {
                // A wrong drawing is shown as wrong and cleared after one second.
                patternView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                messageView.setText(getString(R.string.txt_wrong_unlock));
                // Posted on this screen's handler so that onDestroy can drop a clear that is still
                // pending.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        patternView.clearPattern();
                    }
                }, 1000);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back does not unlock; only the stored mode does.
    }

    @Override
    protected void onDestroy() {
        // Removes a pending pattern clear so it never runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
