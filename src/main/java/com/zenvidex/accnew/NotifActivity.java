/*
 * Asks the user whether notifications from a given package should be read, and lists the allowed
 * and denied packages. When an "origen" extra is present, onCreate shows a yes/no dialog that
 * cannot be dismissed without an answer. The answer adds the package to Util.listNotifications or
 * Util.listNotificationsNo, saves both arrays with grabar and finishes. onResume rebuilds both
 * ListViews from those shared arrays each time the activity returns.
 */
package com.zenvidex.accnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;

public class NotifActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notif);

		Intent i = getIntent();
		if (i.getExtras() != null && i.getExtras().containsKey("origen")) {
			final String origen = i.getExtras().getString("origen");
			String nombre = Util.getInstalledApp(origen);
			// getInstalledApp returns null when no launcher activity belongs to the package, so
			// the dialog shows the package name itself.
			if (nombre == null) {
				nombre = origen;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Read notifications from " + nombre + "?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Stores the package in the first empty slot only, which keeps
									// filled entries packed at the front. If all
									// TOTAL_NOTIFICATIONS slots are taken, the package is not
									// recorded, though grabar still runs.
									for (int i = 0; i < Util.TOTAL_NOTIFICATIONS; i++) {
										if (Util.listNotifications[i]
												.equals("")) {
											Util.listNotifications[i] = origen;
											break;
										}
									}
									grabar();
									NotifActivity.this.finish();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									for (int i = 0; i < Util.TOTAL_NOTIFICATIONS; i++) {
										if (Util.listNotificationsNo[i]
												.equals("")) {
											Util.listNotificationsNo[i] = origen;
											break;
										}
									}
									grabar();
									NotifActivity.this.finish();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Writes every slot of both arrays, empty strings included, under keys notification0 to
	 * notification19 and notificationNo0 to notificationNo19 at the default size of 20. It commits
	 * synchronously before the caller finishes.
	 */
	private void grabar() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		for (int i = 0; i < Util.TOTAL_NOTIFICATIONS; i++) {
			editor.putString("notification" + i, Util.listNotifications[i]);
		}
		for (int i = 0; i < Util.TOTAL_NOTIFICATIONS; i++) {
			editor.putString("notificationNo" + i, Util.listNotificationsNo[i]);
		}
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		int elementos = 0;
		for (int i = 0; i < Util.TOTAL_NOTIFICATIONS; i++) {
			if (!Util.listNotifications[i].equals("")) {
				elementos++;
			}
		}

		// Copies only the first elementos slots, relying on the packing kept by the dialog's
		// first-empty-slot insertion.
		String[] valores = new String[elementos];
		for (int i = 0; i < elementos; i++) {
			valores[i] = Util.listNotifications[i];
		}

		MyArrayAdapterNotif adapter = new MyArrayAdapterNotif(this, "si",
				valores);

		ListView l = (ListView) findViewById(R.id.listSi);
		l.setAdapter(adapter);

		elementos = 0;
		for (int i = 0; i < Util.TOTAL_NOTIFICATIONS; i++) {
			if (!Util.listNotificationsNo[i].equals("")) {
				elementos++;
			}
		}

		valores = new String[elementos];
		for (int i = 0; i < elementos; i++) {
			valores[i] = Util.listNotificationsNo[i];
		}

		adapter = new MyArrayAdapterNotif(this, "no", valores);

		l = (ListView) findViewById(R.id.listNo);
		l.setAdapter(adapter);
	}
}
