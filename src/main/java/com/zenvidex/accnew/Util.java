/*
 * Holds process-wide static state shared by the app's receivers, activities and services, plus two
 * helpers. Receivers set flags such as pantallaEncendida and phoneListener. NotifActivity reads
 * and fills the allowed and denied package arrays. getInstalledApp needs servicio to be set before
 * it is called.
 */
package com.zenvidex.accnew;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Util {
	public static GoogleAnalyticsTracker tracker;
	public static TextToSpeech mTts;
	public static MultiExtensionService smartwatchService = null;
	public static boolean debugMode = false;
	public static boolean sendNotifSmartwatch = true;
	public static boolean sendNotifSmartwatchNoVoice = false;
	public static boolean calling = false;
	public static boolean encenderPantalla = true;
	public static MyPhoneStateListener phoneListener = null;
	public static boolean active = true;
	public static String mensajeAEnviar = "";
	public static String contactoNotificacion = "";
	public static boolean actividadOcupada = false;
	public static AccService servicio = null;
	public static boolean pantallaEncendida = true;
	public static boolean leerTodasNotificaciones = false;
	public static boolean leerWhatsApp = true;
	public static boolean leerGmail = true;
	public static boolean leerLine = true;
	public static boolean leerSpotBross = true;

	/**
	 * The arrays below are sized once at class load, so changing this value later does not resize
	 * them. Their slots start as null, not as empty strings.
	 */
	public static int TOTAL_NOTIFICATIONS = 20;
	public static String[] listNotifications = new String[TOTAL_NOTIFICATIONS];
	public static String[] listNotificationsNo = new String[TOTAL_NOTIFICATIONS];
	public static ArrayList<Dialogo> dialogos = new ArrayList<Dialogo>();

	/**
	 * Does nothing unless debugMode is true. Otherwise it prefixes a local timestamp, sends the
	 * line to logcat and appends it to a file on external storage, swallowing any I/O failure.
	 */
	public static void logDebug(String message) {
		if (debugMode) {
			FileOutputStream fs = null;
			try {
				fs = new FileOutputStream("/sdcard/acc.txt",
						true);
				String fechahora = new Date().toLocaleString();
				message += "\r\n";
				message = fechahora + " " + message;
				Log.d("Acc", message);
				byte[] buffer = message.getBytes();
				fs.write(buffer);
				fs.close();
			} catch (Exception e) {
				try {
					if (fs != null) fs.close();
				} catch (Exception e2) {
				}
			}
		}
	}

	/**
	 * Maps a package name to its launcher label by scanning launcher activities sorted by display
	 * name and returning the first match, or null if the package has none. A failed sort is logged
	 * and the unsorted list is still scanned.
	 */
	public static String getInstalledApp(String paquete) {
		PackageManager manager = servicio.getPackageManager();
		String strName = null;

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> pkgAppsList = manager.queryIntentActivities(mainIntent, 0);
		try {
			Collections.sort(pkgAppsList, new ResolveInfo.DisplayNameComparator(manager));
		} catch (Exception e) {
			logDebug("Exception: "+e.getMessage());
		}
		for (int i = 0; i < pkgAppsList.size(); i++) {
		    ResolveInfo p = pkgAppsList.get(i);
		    if (p.activityInfo.applicationInfo.packageName.equals(paquete)) {
		    	strName = p.loadLabel(servicio.getPackageManager()).toString();
		    	break;
		    }
		}
		return strName;
	}

}
