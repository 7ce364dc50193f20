/*
 * Registers a call-state listener with the telephony service on each broadcast and turns call
 * states into a true/false pause signal. Ringing reports true, idle reports false and off-hook
 * sends nothing. setPausePhoneListener must be called before a state change arrives, because the
 * listener calls the callback without checking it.
 */
package cn.net.normetor.welvinor.doctor.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneReceiver extends BroadcastReceiver {
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Both branches register the same listener in the same way, so the outgoing-call action
        // and any other action lead to the same result.
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * The listener is created once per receiver instance, so repeated listen calls pass the same
     * object each time.
     */
    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                // Idle means there is no call or the call has ended, so the callback is told the
                // call state is off.
                case TelephonyManager.CALL_STATE_IDLE:
                    //无电话状态 ||系统挂断
                    phoneListener.isCallState(false);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    //来电
                    Log.e("TAG", "onCallStateChanged: 电话11111");
                    phoneListener.isCallState(true);
                    break;
                // Off-hook is ignored, so the last value sent, true after ringing, stays in effect
                // during the call.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    //拨打电话||电话进入通话 允许拨打
                    break;
            }
        }
    };

    PausePhoneListener phoneListener;

    public void setPausePhoneListener(PausePhoneListener phoneListener) {
        this.phoneListener = phoneListener;
    }

    public interface PausePhoneListener {
        void isCallState(boolean isCallState);
    }
}
