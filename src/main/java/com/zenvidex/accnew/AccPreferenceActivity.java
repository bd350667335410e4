/*
 * Shows a preference screen loaded from an XML resource and keeps each checkbox in step with a
 * static flag in Util. onCreate sets every box from its flag, then installs a change listener that
 * writes the new value back to the flag and calls grabar. grabar writes the whole set of flags to
 * the default shared preferences in one commit, so the stored copy matches the in-memory flags as
 * of the latest change. The "moreApps" entry opens a market search instead of storing a value.
 */
package com.zenvidex.accnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class AccPreferenceActivity extends PreferenceActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {          
	  super.onCreate(savedInstanceState); 
	  // Every key looked up below must exist in this resource, because each result is used without
	  // a null check.
	  addPreferencesFromResource(R.xml.preferences); 	  
	  Preference buttonMoreApps = findPreference("moreApps");
	  buttonMoreApps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

		@Override
		public boolean onPreferenceClick(Preference preference) {
			moreApps();
			// Returning true marks the click as handled, so no default preference handling
			// follows.
			return true;
		}});
	  
	  CheckBoxPreference debug = (CheckBoxPreference)findPreference("debug");
	  // The box shows the in-memory flag from Util rather than whatever the preference last
	  // stored.
	  debug.setChecked(Util.debugMode);
	  
	  debug.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		  public boolean onPreferenceChange(Preference preference, Object newValue) {
			  // A CheckBoxPreference delivers its new state as a Boolean, so the cast holds. The
			  // flag is set before grabar so that the saved copy includes it.
			  Util.debugMode = (Boolean) newValue;
			  if (Util.debugMode) {
				  Util.logDebug("Debug activado");
			  }
			  
			  grabar();
			  
			  // Returning true accepts the change so that the box updates; false would keep the
			  // old state on screen.
			  return true;
		  }
	  });
	  
	  CheckBoxPreference active = (CheckBoxPreference)findPreference("active");
	  active.setChecked(Util.active);
	  
	  active.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		  public boolean onPreferenceChange(Preference preference, Object newValue) {
			  Util.active = (Boolean) newValue;
			  // Re-enabling clears actividadOcupada, which otherwise makes AccService's delayed
			  // runnable skip starting MainActivity, and empties the stored notification contact.
			  if (Util.active) {
				  Util.actividadOcupada = false;
				  Util.contactoNotificacion = "";
			  }
			  grabar();
			  
			  return true;
		  }
	  });
	  
	  // This and the following per-source switches use the same pattern: set the flag, then save
	  // everything.
	  CheckBoxPreference leerGmail = (CheckBoxPreference)findPreference("leerGmail");
	  leerGmail.setChecked(Util.leerGmail);
	  
	  leerGmail.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		  public boolean onPreferenceChange(Preference preference, Object newValue) {
			  Util.leerGmail = (Boolean) newValue;
			  grabar();
			  return true;
		  }
	  });
	  
	  CheckBoxPreference leerWhatsapp = (CheckBoxPreference)findPreference("leerWhatsapp");
	  leerWhatsapp.setChecked(Util.leerWhatsApp);
	  
	  leerWhatsapp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		  public boolean onPreferenceChange(Preference preference, Object newValue) {
			  Util.leerWhatsApp = (Boolean) newValue;
			  grabar();
			  return true;
		  }
	  });
	  
	  CheckBoxPreference leerLine = (CheckBoxPreference)findPreference("leerLine");
	  leerLine.setChecked(Util.leerLine);
	  
	  leerLine.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		  public boolean onPreferenceChange(Preference preference, Object newValue) {
			  Util.leerLine = (Boolean) newValue;
			  grabar();
			  return true;
		  }
	  });
	  
	  CheckBoxPreference leerSpotbros = (CheckBoxPreference)findPreference("leerSpotbros");
	  leerSpotbros.setChecked(Util.leerSpotBross);
	  
	  leerSpotbros.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		  public boolean onPreferenceChange(Preference preference, Object newValue) {
			  Util.leerSpotBross = (Boolean) newValue;
			  grabar();
			  return true;
		  }
	  });	  
	  
	  CheckBoxPreference leerTodo = (CheckBoxPreference)findPreference("leerTodo");
	  // When set, AccService records the notification but shows no banner while the screen is on.
	  leerTodo.setChecked(Util.leerTodasNotificaciones);
	  
	  leerTodo.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		  public boolean onPreferenceChange(Preference preference, Object newValue) {
			  Util.leerTodasNotificaciones = (Boolean) newValue;
			  grabar();
			  return true;
		  }
	  });
	  
	  CheckBoxPreference sendNotifSmartwatch = (CheckBoxPreference)findPreference("sendNotifSmartwatch");
	  // AccService forwards to the smartwatch only when the screen is off and this flag is set.
	  sendNotifSmartwatch.setChecked(Util.sendNotifSmartwatch);
	  
	  sendNotifSmartwatch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		  public boolean onPreferenceChange(Preference preference, Object newValue) {
			  Util.sendNotifSmartwatch = (Boolean) newValue;
			  grabar();
			  return true;
		  }
	  }); 
	  
	  CheckBoxPreference sendNotifSmartwatchNoVoice = (CheckBoxPreference)findPreference("sendNotifSmartwatchNoVoice");
	  // When set, the screen-off path skips text-to-speech, leaving only the smartwatch route.
	  sendNotifSmartwatchNoVoice.setChecked(Util.sendNotifSmartwatchNoVoice);
	  
	  sendNotifSmartwatchNoVoice.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		  public boolean onPreferenceChange(Preference preference, Object newValue) {
			  Util.sendNotifSmartwatchNoVoice = (Boolean) newValue;
			  grabar();
			  return true;
		  }
	  }); 
	  
	}
	
	protected void moreApps() {
		Util.logDebug("moreApps");
	
		// The pub: query limits the market search to a single publisher's listings.
		String surl = "market://search?q=pub:sample-publisher";
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(surl));
		// The market screen is dropped when the task is reset from the launcher, so reopening the
		// app does not land on it.
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		
		startActivity(myIntent);
	}
	
	/**
	 * Rewrites every flag, not only the changed one. screenOn comes from Util.encenderPantalla,
	 * which this screen never edits, so its stored value follows whatever set that field
	 * elsewhere. commit writes synchronously on the calling thread.
	 */
	protected void grabar() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("debug", Util.debugMode);
		editor.putBoolean("screenOn", Util.encenderPantalla);
		editor.putBoolean("active", Util.active);		
		editor.putBoolean("leerGmail", Util.leerGmail);
		editor.putBoolean("leerWhatsapp", Util.leerWhatsApp);
		editor.putBoolean("leerLine", Util.leerLine);
		editor.putBoolean("leerSpotbros", Util.leerSpotBross);
		editor.putBoolean("leerTodo", Util.leerTodasNotificaciones);
		editor.putBoolean("sendNotifSmartwatch", Util.sendNotifSmartwatch);
		editor.putBoolean("sendNotifSmartwatchNoVoice", Util.sendNotifSmartwatchNoVoice);
		editor.commit();		
	}
}
