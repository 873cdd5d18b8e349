/*
 * Sets a lock pattern in two steps on a 3-by-3 PatternLockView. The user draws a pattern and
 * presses confirm to keep it as the first pattern, then draws it again. When the second drawing
 * matches, confirm stores it under "pattern_code" in PreferenceManager2 and returns RESULT_OK. The
 * pattern listener and the confirm button share currentPattern, firstPattern and isConfirming, and
 * the confirm button is enabled only when the current drawing is acceptable for the current step.
 */
package com.teltetro.beentogether.lovedayscounter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.teltetro.beentogether.lovedayscounter.R;

import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.DimensionUtils;
import unnamed.PatternCellObservable;
import unnamed.PatternListener;
import unnamed.PatternObservable;
import unnamed.PatternUtils;
import unnamed.PreferenceManager2;
import unnamed.Preconditions;
import unnamed.ResultCallback;

public class LockPatternActivityConfirm extends Activity {
    Button cancelButton;
    Button confirmButton;

    /**
     * Null until the first confirm press.
     */
    String firstPattern = null;
    /**
     * The latest accepted drawing, encoded by PatternUtils; reset to null whenever the pattern is
     * cleared.
     */
    String currentPattern;
    /**
     * False during the first drawing, true while the repeat is awaited.
     */
    boolean isConfirming = false;
    TextView messageView;
    /**
     * Runs the delayed one-second resets on the main thread.
     */
    final Handler handler = new Handler();

    private PatternLockView patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_set_pattern);

        cancelButton = (Button) findViewById(R.id.btn_cancel_pass);
        confirmButton = (Button) findViewById(R.id.btn_confirm_pass);

        messageView = (TextView) findViewById(R.id.main_recent_memories);

        patternView = (PatternLockView) findViewById(R.id.pattern_lock_view);
        // Three dots per side, nine dots in all.
        patternView.setDotCount(3);
        patternView.setDotNormalSize((int) DimensionUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        patternView.setDotSelectedSize((int) DimensionUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_selected_size));
        patternView.setPathWidth((int) DimensionUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        patternView.setAspectRatioEnabled(true);
        patternView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        // Starts in CORRECT mode; a too-short pattern switches the view to WRONG.
        patternView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        patternView.setDotAnimationDuration(150);
        patternView.setPathEndAnimationDuration(100);
        patternView.setCorrectStateColor(ContextCompat.getColor(this, R.color.textColorIcon));
        patternView.setInStealthMode(false);
        patternView.setTactileFeedbackEnabled(true);
        patternView.setInputEnabled(true);
        // The listener drives all of the state changes below.
        patternView.addPatternLockListener(patternListener);

        Preconditions.checkNotNull(patternView, "view == null");
        new PatternObservable(patternView).subscribe(new ResultCallback() {
            @Override
            public void accept(Object value) {
            }
        });

        Preconditions.checkNotNull(patternView, "view == null");
        new PatternCellObservable(patternView).subscribe(new ResultCallback() {
            @Override
            public void accept(Object value) {
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press keeps the drawing, clears the view and disables confirm until a
                // matching repeat is drawn.
                if (!isConfirming) {
                    firstPattern = currentPattern;
                    patternView.clearPattern();
                    confirmButton.setText(LockPatternActivityConfirm.this.getString(R.string.txt_confirm_pass));
                    confirmButton.setEnabled(false);
                    isConfirming = true;
                    messageView.setText(getString(R.string.txt_next_to_confirm));
                } else {
                    // The comparison is repeated on press, so only a repeat equal to the first
                    // pattern is stored.
                    if (firstPattern.equals(currentPattern)) {
                        PreferenceManager2 preferences = PreferenceManager2.getInstance(LockPatternActivityConfirm.this);
                        // Stored in the same string form that PatternUtils.patternToString
                        // produces.
                        preferences.editor.putString("pattern_code", firstPattern);
                        preferences.editor.commit();
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private PatternListener patternListener = new PatternListener() {
        @Override
        public void onStarted() {
            // Prompts while a drawing is in progress.
            messageView.setText(getString(R.string.txt_release_to_check));
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> pattern) {

        }

        @Override
        public void onCleared() {
            // Clearing disables confirm and forgets the drawing, so confirm cannot submit a stale
            // pattern.
            confirmButton.setEnabled(false);
            currentPattern = null;
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            String tempPattern = PatternUtils.patternToString(patternView, pattern);
            // An encoded pattern shorter than 4 characters is rejected.
            if (tempPattern.length() < 4) {
                patternView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                messageView.setText(getString(R.string.txt_draw_more));
                // After 1000 ms the view is cleared and the prompt for the current step is
                // restored.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        patternView.clearPattern();
                        if (!isConfirming) {
                            patternView.clearPattern();
                            messageView.setText(LockPatternActivityConfirm.this.getString(R.string.txt_set_pass));
                        } else {
                            messageView.setText(getString(R.string.txt_next_to_confirm));
                        }
                    }
                }, 1000);
            } else {
                // Accepted drawings are kept, and the step decides what the button does next.
                currentPattern = PatternUtils.patternToString(patternView, pattern);
                if (!isConfirming) {
                    messageView.setText(getString(R.string.txt_start_confirm));
                    confirmButton.setEnabled(true);
                } else {
                    // In the repeat step only a match enables confirm. A mismatch is cleared after
                    // 1000 ms and confirm stays disabled.
                    if (firstPattern.equals(currentPattern)) {
                        messageView.setText(getString(R.string.txt_start_setting));
                        confirmButton.setEnabled(true);
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                patternView.clearPattern();
                                messageView.setText(getString(R.string.txt_next_to_confirm));
                            }
                        }, 1000);
                    }
                }
            }
        }
    };
}
