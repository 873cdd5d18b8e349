package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.teltetro.beentogether.lovedayscounter.activity.LockscreenActivity;

/**
 * Registered by MyReceiver: while a call rings or is taken, an open lock screen steps aside so the
 * call screen can be used.
 */
public class CallStateListener extends PhoneStateListener {

    public CallStateListener(Context context) {
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // Only ringing or off-hook act on the lock screen. Idle does nothing, so the lock screen
        // does not reopen when the call ends.
        if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            LockscreenActivity.stepAside();
        }
    }
}
