/*
 * Drives AccService with notification accessibility events and checks how each one is handled. A
 * notification is spoken aloud when the screen is off and shown as a timed banner when it is on.
 * It is held back by the yes and no package lists, the per-app flags, Util.active or a call. For
 * an unknown package, the user is asked about it through NotifActivity. Util.dialogos counts the
 * notifications the service records. Every test connects the service and opens the main screen
 * before it posts anything.
 */
package com.zenvidex.accnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 6 to 9 and 14: reading notifications, unknown apps, screen and calls, the debug log. */
public class AccServiceTest extends AppTestBase {

	@Test
	public void pantallaApagadaLeeEnVozYAbreLaPantallaPrincipal() {
		AccService servicio = conectarServicio();
		abrirPantallaPrincipal();
		// Cleared so that the null check further down proves the main screen was not started
		// straight away.
		shadowOf(app).clearNextStartedActivities();
		apagarPantalla();

		notificar(servicio, "com.google.android.gm", "Luis");

		// Gmail is spoken under a fixed label, with the event text after "message from" and a
		// closing period.
		assertEquals("Notification Google mail message from Luis.", hablado());
		assertEquals(1, Util.dialogos.size());
		// The main screen is started on a delay: nothing yet, then it appears once 2000 ms of
		// looper time have passed.
		assertNull(shadowOf(app).getNextStartedActivity());
		esperar(2000);
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pantallaEncendidaMuestraElBannerTresSegundosYMedio() {
		AccService servicio = conectarServicio();
		abrirPantallaPrincipal();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		esperar(3500);

		notificar(servicio, "com.whatsapp", "Ana: hola");

		TextView banner = (TextView) servicio.mViewMB.findViewById(R.id.textView1);
		assertEquals(View.VISIBLE, servicio.mViewMB.getVisibility());
		assertEquals("Notification WhatsApp Ana: hola", banner.getText().toString());
		// WhatsApp gets the green bubble, and with the screen on nothing is spoken.
		assertEquals(R.drawable.green_bubble, shadowOf(banner.getBackground()).getCreatedFromResId());
		assertNull(hablado());
		// The banner hides exactly 3500 ms after it appears: it is still visible at 3499 and
		// hidden at 3500.
		esperar(3499);
		assertEquals(View.VISIBLE, servicio.mViewMB.getVisibility());
		esperar(1);
		assertEquals(View.INVISIBLE, servicio.mViewMB.getVisibility());

		notificar(servicio, "com.whatsapp", "otra");
		// A tap hides a freshly shown banner at once, without waiting for the delay.
		banner.performClick();
		assertEquals(View.INVISIBLE, servicio.mViewMB.getVisibility());
	}

	@Test
	public void reglasDeLectura() {
		// Slot 1 puts org.ambas in both lists, to see which list wins.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("notification0", "org.si")
				.putString("notificationNo0", "org.no").putString("notification1", "org.ambas")
				.putString("notificationNo1", "org.ambas").commit();
		AccService servicio = conectarServicio();
		abrirPantallaPrincipal();
		apagarPantalla();

		// None of these four may be read: a no-list package, a package in both lists (the no list
		// wins), Gmail with its flag off, and a yes-listed package while Util.active is false.
		notificar(servicio, "org.no", "nada");
		notificar(servicio, "org.ambas", "nada");
		Util.leerGmail = false;
		notificar(servicio, "com.google.android.gm", "nada");
		Util.active = false;
		notificar(servicio, "org.si", "nada");
		Util.active = true;
		assertNull(hablado());
		assertEquals(0, Util.dialogos.size());

		// Line text is withheld: the spoken line ends with the label, a space and the period.
		notificar(servicio, "jp.naver.line.android", "secreto");
		assertEquals("Notification Line .", hablado());
		// A package without a built-in label is spoken by its package name, and the brackets
		// around its text are dropped.
		notificar(servicio, "org.si", "[aviso]");
		assertEquals("Notification org.si aviso.", hablado());
		assertEquals(2, Util.dialogos.size());

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		esperar(3500);
		// With this flag on and the screen on, the banner stays hidden, yet the notification is
		// still recorded, so dialogos grows to 3.
		Util.leerTodasNotificaciones = true;
		notificar(servicio, "com.whatsapp", "sin banner");
		assertEquals(View.INVISIBLE, servicio.mViewMB.getVisibility());
		assertEquals(3, Util.dialogos.size());
	}

	@Test
	public void appDesconocidaPreguntaYGuardaLaRespuesta() {
		AccService servicio = conectarServicio();
		abrirPantallaPrincipal();
		shadowOf(app).clearNextStartedActivities();

		// An unknown package opens NotifActivity with the package under "origen", and the
		// notification is not recorded yet.
		notificar(servicio, "org.nueva", "hola");
		Intent pregunta = shadowOf(app).getNextStartedActivity();
		assertEquals("org.nueva", pregunta.getStringExtra("origen"));
		assertEquals(0, Util.dialogos.size());
		NotifActivity notif = Robolectric.buildActivity(NotifActivity.class, pregunta).setup().get();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted before the list, the preference and the finish are
		// checked.
		esperar(0);

		assertEquals("org.nueva", Util.listNotifications[0]);
		assertEquals("org.nueva", PreferenceManager.getDefaultSharedPreferences(app).getString("notification0", null));
		assertTrue(notif.isFinishing());

		notificar(servicio, "org.otra", "hola");
		Robolectric.buildActivity(NotifActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		esperar(0);
		// The negative button puts the package in the first slot of the no list instead.
		assertEquals("org.otra", Util.listNotificationsNo[0]);
		assertEquals("org.otra", PreferenceManager.getDefaultSharedPreferences(app).getString("notificationNo0", null));
	}

	@Test
	public void unaLlamadaPausaLaLectura() {
		AccService servicio = conectarServicio();
		abrirPantallaPrincipal();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Delivered by the esperar(0) below, before the call state changes that the service has to
		// notice.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		esperar(0);
		TelephonyManager telefono = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

		shadowOf(telefono).setCallState(TelephonyManager.CALL_STATE_RINGING);
		notificar(servicio, "com.whatsapp", "durante");
		shadowOf(telefono).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		notificar(servicio, "com.whatsapp", "durante");
		// Ringing and off-hook both keep notifications from being spoken.
		assertNull(hablado());

		shadowOf(telefono).setCallState(TelephonyManager.CALL_STATE_IDLE);
		notificar(servicio, "com.whatsapp", "despues");
		// Once the phone is idle again, reading resumes with the next notification.
		assertEquals("Notification WhatsApp despues.", hablado());
	}

	@Test
	public void elRegistroDeDepuracionAnadeUnaLinea() throws Exception {
		File log = new File("/sdcard/acc.txt");
		log.getParentFile().mkdirs();
		// Only the growth of the file is checked, so text left by earlier runs does not matter.
		long antes = log.length();
		Util.logDebug("sin debug");
		assertEquals(antes, log.length());

		// The preference takes effect only after the service connects and the main screen opens.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("debug", true).commit();
		conectarServicio();
		abrirPantallaPrincipal();
		Util.logDebug("prueba de registro");

		String anadido = new String(Files.readAllBytes(log.toPath())).substring((int) antes);
		// The appended text must end with a newline, then a line holding a time such as 9:05:07
		// and the message, closed by CRLF.
		assertTrue(anadido, anadido.matches("(?s).*\n[^\n]*\\d:\\d\\d:\\d\\d[^\n]* prueba de registro\r\n"));
	}
}
