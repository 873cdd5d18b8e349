package com.teltetro.beentogether.lovedayscounter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teltetro.beentogether.lovedayscounter.R;

import unnamed.PreferenceManager2;

/**
 * Passcode set-up: the same enter-then-confirm flow as LockPatternActivityConfirm; the passcode is
 * stored as "pass_code", which LockscreenActivity reads.
 */
public class PassCodeActivityConfirm extends Activity {
    Button cancelButton;
    Button confirmButton;

    /**
     * Holds the first entry; a second matching entry is needed before it is saved.
     */
    String firstPasscode = null;
    /**
     * False until a first entry is kept. It stays true after a mismatch, so the first entry still
     * stands and only the confirming entry is asked for again.
     */
    boolean isConfirming = false;
    TextView messageView;
    EditText passcodeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_passcode);

        cancelButton = (Button) findViewById(R.id.btn_cancel_pass);
        confirmButton = (Button) findViewById(R.id.btn_confirm_pass);
        messageView = (TextView) findViewById(R.id.main_recent_memories);
        passcodeInput = (EditText) findViewById(R.id.input_passcode);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passcode = passcodeInput.getText().toString();
                // The field is emptied on every tap, whatever the outcome.
                passcodeInput.setText("");
                // Like the pattern, a passcode needs at least 4 characters.
                if (passcode.length() < 4) {
                    // A short entry counts for neither stage and leaves isConfirming unchanged.
                    // For example, "123" is rejected and "1234" is accepted.
                    messageView.setText(getString(R.string.txt_passcode_set));
                } else if (!isConfirming) {
                    // First entry kept; the next one must match it.
                    firstPasscode = passcode;
                    confirmButton.setText(getString(R.string.txt_confirm_pass));
                    isConfirming = true;
                    messageView.setText(getString(R.string.txt_passcode_again));
                } else if (firstPasscode.equals(passcode)) {
                    PreferenceManager2 preferences = PreferenceManager2.getInstance(PassCodeActivityConfirm.this);
                    // The passcode is written before RESULT_OK and finish, so the caller finds it
                    // stored when the result arrives.
                    preferences.editor.putString("pass_code", firstPasscode);
                    preferences.editor.commit();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A mismatch stores nothing and waits for another confirming entry.
                    messageView.setText(getString(R.string.txt_passcode_mismatch));
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sets no result, so the caller gets RESULT_CANCELED and no passcode is
                // stored.
                finish();
            }
        });
    }
}
