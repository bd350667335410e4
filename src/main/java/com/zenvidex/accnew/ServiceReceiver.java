/*
 * On any broadcast, registers a MyPhoneStateListener for call-state changes and keeps it in
 * Util.phoneListener, so later broadcasts skip registration.
 */
package com.zenvidex.accnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class ServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// The null check makes registration happen once per process. Any exception is only
			// logged.
			if (Util.phoneListener == null) {
				Util.phoneListener = new MyPhoneStateListener(context, intent);
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				telephonyManager.listen(Util.phoneListener,
						PhoneStateListener.LISTEN_CALL_STATE);
			}
		} catch (Exception e) {
			Util.logDebug("Exception (ServiceReceiver:onReceive): "
					+ e.getMessage());
		}
	}
}
