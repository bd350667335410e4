/*
 * Main screen. On creation it sends the user to accessibility settings when Util.servicio is
 * unset, starts analytics tracking, and copies saved preferences into Util's static fields through
 * leer(). Each onResume rebuilds the message list from a snapshot of Util.dialogos, scrolled to
 * its last entry, and may let the window show over the lock screen. The options menu opens the
 * preferences screen, NotifActivity or a version dialog. Util is the shared state: the preference
 * keys read here are the ones MyArrayAdapterNotif and MyWidgetProvider write back.
 */
package com.zenvidex.accnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class MainActivity extends Activity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Util.logDebug("onCreate");
		// finish() only schedules closing, so after the toast and the settings launch, the
		// tracking and preference loading below still run in this same call.
		if(Util.servicio == null)
		{
			Toast.makeText(getApplicationContext(),getString(R.string.EnableAccessibility), Toast.LENGTH_LONG).show();
			goAccessibility();
			finish();
		}
		
		Util.tracker = GoogleAnalyticsTracker.getInstance();
		Util.tracker.start("UA-00000000-0", 30, this);
		Util.tracker.trackPageView("/ActiviyCreate");
		try
    	{
			// A missing package throws NameNotFoundException, which is swallowed, so only the
			// version page view is skipped and leer() still runs.
			PackageInfo pInfo = getPackageManager().getPackageInfo("com.zenvidex.accnew", PackageManager.GET_META_DATA);
			String version = pInfo.versionName;
			Util.logDebug("Voice for Notifications Version: " + version);
			Util.tracker.trackPageView("/VoiceForNotificationsVersion/" + version);
    	}        	
    	catch (PackageManager.NameNotFoundException e) {
			
		}

		leer();
		
	}
	
	/**
	 * Opens the system accessibility settings; any failure to start that screen is logged and
	 * otherwise ignored.
	 */
	public void goAccessibility()
	{
		try 
		{
			Intent i = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
			startActivityForResult(i, 0);
		} catch (Exception e) {
			Util.logDebug("Exception in goShortcut: " + e.getMessage());
		}
		return;
	}
	
	/**
	 * Copies stored preferences into Util. The per-app flags default to their current Util value,
	 * so a key never saved keeps the value set in code; "active" defaults to true and "debug" to
	 * false. List slots that were never saved come back as empty strings, under keys
	 * "notification0" up to "notification" plus TOTAL_NOTIFICATIONS-1, and likewise
	 * "notificationNo…". These are the keys MyArrayAdapterNotif.grabar writes.
	 */
	protected void leer() {
    	
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	
		Util.debugMode = settings.getBoolean("debug", false);
    	Util.active = settings.getBoolean("active", true);
    	Util.leerGmail = settings.getBoolean("leerGmail", Util.leerGmail);
    	Util.leerWhatsApp = settings.getBoolean("leerWhatsapp", Util.leerWhatsApp);
    	Util.leerLine = settings.getBoolean("leerLine", Util.leerLine);
    	Util.leerSpotBross =  settings.getBoolean("leerSpotbros", Util.leerSpotBross);
    	Util.leerTodasNotificaciones = settings.getBoolean("leerTodo", Util.leerTodasNotificaciones);
    	Util.sendNotifSmartwatch = settings.getBoolean("sendNotifSmartwatch", Util.sendNotifSmartwatch);
    	Util.sendNotifSmartwatchNoVoice = settings.getBoolean("sendNotifSmartwatchNoVoice", Util.sendNotifSmartwatchNoVoice);
    	
    	for(int i = 0; i < Util.TOTAL_NOTIFICATIONS; i++)
    	{
    		Util.listNotifications[i] = settings.getString("notification" + i, "");
    		Util.logDebug("notification: " + i +" "+ Util.listNotifications[i]);
    		
    	}
    	for(int i = 0; i < Util.TOTAL_NOTIFICATIONS; i++)
    	{
    		Util.listNotificationsNo[i] = settings.getString("notificationNo" + i, "");
    		Util.logDebug("notification no: " + i +" "+ Util.listNotificationsNo[i]);
    		
    	}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		Util.logDebug("onCreateOptionsMenu");

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	
	/**
	 * Returns true for the three handled items; any other item goes to the superclass so the
	 * platform's default handling still applies.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {			
		
		case R.id.menu_settings:
			settings();
			break;
		case R.id.menu_notifications:
		{
			Intent i = new Intent(getApplicationContext(),NotifActivity.class);
			startActivity(i);
			break;
		}
		case R.id.menu_about:
			version();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	
	/**
	 * Opens the preferences screen with request code 500.
	 */
	private void settings() {
		Intent i = new Intent(this, AccPreferenceActivity.class);
		startActivityForResult(i, 500);		
	}

	/**
	 * Shows the installed version name in a dialog that back presses and outside taps cannot
	 * dismiss; its only button just closes it. Any exception, including an unknown package, is
	 * only logged.
	 */
	private void version() 
	{
		try
    	{
			PackageInfo pInfo = getPackageManager().getPackageInfo("com.zenvidex.accnew", PackageManager.GET_META_DATA);
			String version = pInfo.versionName;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Voice for Notifications Version: " + version + "\n");
	        builder.setCancelable(false);
			builder.setPositiveButton(getString(R.string.Accept), new DialogInterface.OnClickListener() {
	               @Override
	               public void onClick(DialogInterface dialog, int id) {
	                   
	               }
	           });
			AlertDialog alert = builder.create();
			alert.show();
    	}        	
    	catch (Exception e) {
			Util.logDebug("Exception version: " + e.getMessage());
		}

	}
	
	/**
	 * These flags let this window appear over the lock screen, dismiss a non-secure keyguard and
	 * turn the screen on; onResume applies them only when Util.encenderPantalla is set.
	 */
	private void unlockScreen() {


        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

    }
		
	@Override
	    protected void onResume() 
	    {
			super.onResume();
			Util.logDebug("onResume");
			
			Bundle extra = null;

	        if(Util.encenderPantalla)
	            unlockScreen();
	        
	    	 	    
			// The list is rebuilt from a fresh array copy of Util.dialogos on every resume, so
			// entries added while paused appear; setSelection then jumps to the newest, last item.
			Dialogo[] d = new Dialogo[Util.dialogos.size()];
			MyArrayAdapter adapter = new MyArrayAdapter(this,Util.dialogos.toArray(d));
			ListView list = (ListView)findViewById(R.id.list);
			list.setAdapter(adapter);
			list.setSelection(d.length - 1);
			
			// Extras only affect logging: a launch without them is reported as a normal start.
			Intent i=getIntent();
			if(i != null)
			{
				extra = i.getExtras();
			}
			if(extra == null)
			{
				Util.logDebug("lanzado normal");
			}
	    }
	
	  @Override
	    public void onDestroy() {
	        super.onDestroy();
	       	  
	    }
	
}
