/*
 * Passes every broadcast it receives to MultiExtensionService by retargeting the same intent and
 * starting the service.
 */
package com.zenvidex.accnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ExtensionReceiver extends BroadcastReceiver {

	@Override
    public void onReceive(Context context, Intent intent) {
		Util.logDebug("onReceive: " + intent.getAction());
		intent.setClass(context, MultiExtensionService.class);
	    context.startService(intent);
    }

}
