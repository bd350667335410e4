/*
 * Checks the main screen and the screens it opens. It covers the redirect when the service is off,
 * the loading of saved settings and package lists into Util, and the list of recorded
 * notifications with a bubble colour per sender. It also covers scrolling to the newest row,
 * opening the sender's app on a tap, the About dialog, the settings screen writing through to Util
 * and the preferences, and deleting an entry from a package list. Each test sets its preferences
 * before connecting the service, because connecting and opening the screen read them.
 */
package com.zenvidex.accnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 5: the main screen, its bubbles, About, Settings and the package lists. */
public class MainScreenTest extends AppTestBase {

	@Test
	public void sinServicioPideActivarloYCierra() {
		// No service is connected here, so the main screen sends the user to the accessibility
		// settings and closes.
		MainActivity actividad = abrirPantallaPrincipal();

		assertEquals(app.getString(R.string.EnableAccessibility), ShadowToast.getTextOfLatestToast());
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
				shadowOf(actividad).getNextStartedActivityForResult().intent.getAction());
		assertTrue(actividad.isFinishing());
	}

	@Test
	public void cargaAjustesYListasYMuestraBurbujasDeColores() {
		// Opening the main screen loads these preferences into Util, as the assertions below show.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("leerLine", false).putString("notification0", "org.app.si")
				.putString("notificationNo0", "org.app.no").commit();
		AccService servicio = conectarServicio();
		abrirPantallaPrincipal();
		assertFalse(Util.leerLine);
		assertEquals("org.app.si", Util.listNotifications[0]);
		// A slot with no saved package reads as an empty string, not null.
		assertEquals("", Util.listNotifications[1]);
		assertEquals("org.app.no", Util.listNotificationsNo[0]);
		// Line is turned back on so that its notification gets recorded below.
		Util.leerLine = true;

		notificar(servicio, "com.whatsapp", "Ana: hola");
		notificar(servicio, "com.google.android.gm", "Luis");
		notificar(servicio, "jp.naver.line.android", "secreto");
		notificar(servicio, "com.spotbros.activities", "Eva");
		notificar(servicio, "org.app.si", "aviso");
		// A fresh main screen lists the five notifications in the order they arrived.
		MainActivity actividad = abrirPantallaPrincipal();

		ListView list = (ListView) actividad.findViewById(R.id.list);
		// Bubble colours by sender: WhatsApp green, Gmail yellow, Line pink, SpotBros magenta, and
		// gray for any other package.
		int[] burbujas = {R.drawable.green_bubble, R.drawable.yellow_bubble, R.drawable.pink_bubble,
				R.drawable.magenta_bubble, R.drawable.gray_bubble};
		assertEquals(burbujas.length, list.getCount());
		for (int i = 0; i < burbujas.length; i++) {
			TextView t = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.label);
			assertEquals(burbujas[i], shadowOf(t.getBackground()).getCreatedFromResId());
		}
		TextView primera = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.label);
		assertEquals("Notification WhatsApp Ana: hola", primera.getText().toString());
		// Creating the main screen reports these page views; the second one carries the app
		// version.
		assertTrue(GoogleAnalyticsTracker.getInstance().pageViews.contains("/ActiviyCreate"));
		assertTrue(GoogleAnalyticsTracker.getInstance().pageViews.contains("/VoiceForNotificationsVersion/1.0"));
	}

	@Test
	public void alVolverLaListaMuestraLaUltimaNotificacion() {
		AccService servicio = conectarServicio();
		abrirPantallaPrincipal();
		// Twelve rows, so the last row's index is 11.
		for (int i = 0; i < 12; i++) {
			notificar(servicio, "com.whatsapp", "mensaje " + i);
		}
		ActivityController<MainActivity> pantalla = Robolectric.buildActivity(MainActivity.class).setup();
		// Pausing and resuming scrolls the list down to its last row.
		pantalla.pause().resume();
		esperar(0);

		ListView list = (ListView) pantalla.get().findViewById(R.id.list);
		assertEquals(11, list.getLastVisiblePosition());
	}

	@Test
	public void tocarBurbujaAbreLaAppQueLaEnvio() {
		Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ResolveInfo whatsapp = new ResolveInfo();
		whatsapp.activityInfo = new ActivityInfo();
		whatsapp.activityInfo.packageName = "com.whatsapp";
		whatsapp.activityInfo.name = "com.whatsapp.Main";
		// The launcher activity that the main screen resolves for the sending package.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(lanzador, whatsapp);
		AccService servicio = conectarServicio();
		abrirPantallaPrincipal();
		notificar(servicio, "com.whatsapp", "Ana: hola");
		MainActivity actividad = abrirPantallaPrincipal();
		shadowOf(app).clearNextStartedActivities();

		ListView list = (ListView) actividad.findViewById(R.id.list);
		// Tapping the row starts the sender's launcher activity.
		list.getAdapter().getView(0, null, list).performClick();

		Intent abierta = shadowOf(app).getNextStartedActivity();
		assertEquals("com.whatsapp.Main", abierta.getComponent().getClassName());
	}

	@Test
	public void acercaDeMuestraLaVersionYSeCierraConAceptar() {
		conectarServicio();
		MainActivity actividad = abrirPantallaPrincipal();

		assertTrue(shadowOf(actividad).clickMenuItem(R.id.menu_about));

		AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(dialogo).getMessage().toString().contains("Version: 1.0"));
		dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		esperar(0);
		assertFalse(dialogo.isShowing());
	}

	@Test
	public void ajustesReflejanYGuardanLosIndicadores() {
		conectarServicio();
		MainActivity principal = abrirPantallaPrincipal();
		// Set only in Util, after the main screen opened, so the checkbox must mirror Util and not
		// the stored preferences.
		Util.leerGmail = false;
		shadowOf(principal).clickMenuItem(R.id.menu_settings);
		Intent pedida = shadowOf(principal).getNextStartedActivityForResult().intent;
		AccPreferenceActivity ajustes = Robolectric.buildActivity(AccPreferenceActivity.class, pedida).setup().get();

		CheckBoxPreference gmail = (CheckBoxPreference) ajustes.findPreference("leerGmail");
		assertFalse(gmail.isChecked());
		CheckBoxPreference voz = (CheckBoxPreference) ajustes.findPreference("sendNotifSmartwatchNoVoice");
		ListView lista = ajustes.getListView();
		// The position is taken from getOrder, so this relies on the order matching the item's
		// place in the list.
		lista.performItemClick(null, voz.getOrder(), 0);

		assertTrue(Util.sendNotifSmartwatchNoVoice);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
		assertTrue(settings.getBoolean("sendNotifSmartwatchNoVoice", false));
		// leerGmail was only ever set in Util, so a stored false shows the settings screen also
		// writes Util's values out.
		assertFalse(settings.getBoolean("leerGmail", true));

		lista.performItemClick(null, ajustes.findPreference("moreApps").getOrder(), 0);
		Intent market = shadowOf(ajustes).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// "More apps" opens a market: link with ACTION_VIEW.
		assertEquals("market", market.getData().getScheme());
	}

	@Test
	public void borrarUnPaqueteCompactaGuardaYReabre() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("notification0", "org.a")
				.putString("notification1", "org.b").putString("notification2", "org.c").commit();
		conectarServicio();
		MainActivity principal = abrirPantallaPrincipal();
		shadowOf(principal).clickMenuItem(R.id.menu_notifications);
		Intent pedida = shadowOf(principal).getNextStartedActivity();
		NotifActivity notif = Robolectric.buildActivity(NotifActivity.class, pedida).setup().get();
		shadowOf(app).clearNextStartedActivities();

		ListView si = (ListView) notif.findViewById(R.id.listSi);
		assertEquals(3, si.getCount());
		// Deletes the middle entry, org.b, from the yes list.
		si.getAdapter().getView(1, null, si).findViewById(R.id.buttonDelete).performClick();

		// The list is compacted: org.c moves up to slot 1, slot 2 is emptied, and the result is
		// saved under the shifted keys.
		assertEquals("org.c", Util.listNotifications[1]);
		assertEquals("", Util.listNotifications[2]);
		assertEquals("org.c", PreferenceManager.getDefaultSharedPreferences(app).getString("notification1", null));
		// The screen restarts itself to show the new list, and no confirmation dialog appears.
		assertEquals(NotifActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(ShadowAlertDialog.getLatestDialog());
	}
}
