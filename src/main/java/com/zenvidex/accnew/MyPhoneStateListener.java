/*
 * Keeps Util.calling true while a call is ringing or in progress and false once the phone is idle,
 * for other code to check; the constructor's arguments are not used.
 */
package com.zenvidex.accnew;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class MyPhoneStateListener extends PhoneStateListener {
	
	public MyPhoneStateListener(Context context, Intent i)
	{
	}
	@Override
	public void onCallStateChanged(final int state,final  String incomingNumber) 
	{
		switch (state) 
		{
			case TelephonyManager.CALL_STATE_IDLE:
				Util.logDebug("IDLE");
				Util.calling = false;
				break;		
			case TelephonyManager.CALL_STATE_RINGING:
				Util.logDebug("RINGING");
				Util.calling = true;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				Util.logDebug("OFFHOOK");
				Util.calling = true;
				break;
			default:
				break;
		}
	}
}
