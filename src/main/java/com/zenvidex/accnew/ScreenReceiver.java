/*
 * Keeps Util.pantallaEncendida in step with screen broadcasts: screen-off sets it false, screen-on
 * sets it true, and any other action leaves it unchanged.
 */
package com.zenvidex.accnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Util.logDebug("on screen receiver");
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			Util.pantallaEncendida = false;
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			Util.pantallaEncendida = true;
		}

	}
}
