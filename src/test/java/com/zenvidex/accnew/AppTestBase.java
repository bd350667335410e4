/*
 * Base for the app's Robolectric tests. Before each test it resets Util's statics and the
 * analytics page views. Its helpers act as Android and the user would: connecting the service,
 * opening the main screen, posting notification events, turning the screen off and advancing the
 * main looper's clock. Call conectarServicio before hablado, because the reset clears Util.mTts.
 */
package com.zenvidex.accnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Arrays;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Puts Util back to its values at start-up (Robolectric keeps statics between tests) and drives the service as Android does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * The application under test, fetched again before each test.
	 */
	protected Application app;

	@Before
	public void reiniciarUtil() {
		app = RuntimeEnvironment.getApplication();
		Util.tracker = null;
		Util.mTts = null;
		Util.smartwatchService = null;
		Util.debugMode = false;
		Util.sendNotifSmartwatch = true;
		Util.sendNotifSmartwatchNoVoice = false;
		Util.calling = false;
		Util.phoneListener = null;
		Util.active = true;
		Util.actividadOcupada = false;
		Util.servicio = null;
		Util.pantallaEncendida = true;
		Util.leerTodasNotificaciones = false;
		Util.leerWhatsApp = true;
		Util.leerGmail = true;
		Util.leerLine = true;
		Util.leerSpotBross = true;
		// Slots are set to null here; once the app loads the saved lists, a slot with no saved
		// package holds an empty string instead.
		Arrays.fill(Util.listNotifications, null);
		Arrays.fill(Util.listNotificationsNo, null);
		Util.dialogos.clear();
		// The tracker is a singleton, so its page views would otherwise carry over from one test
		// to the next.
		GoogleAnalyticsTracker.getInstance().pageViews.clear();
	}

	/** The user turns the service on: Android binds it and the speech engine reports ready. */
	protected AccService conectarServicio() {
		AccService servicio = Robolectric.setupService(AccService.class);
		servicio.onServiceConnected();
		servicio.onInit(TextToSpeech.SUCCESS);
		return servicio;
	}

	/** The user opens the app's main screen from the launcher. */
	protected MainActivity abrirPantallaPrincipal() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Builds one event of the kind Android sends when a notification is posted, with the package
	 * name and a single text item, and hands it straight to the service.
	 */
	protected void notificar(AccService servicio, String paquete, String texto) {
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		event.setPackageName(paquete);
		event.getText().add(texto);
		servicio.onAccessibilityEvent(event);
	}

	protected void apagarPantalla() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		esperar(0);
	}

	/**
	 * Advances the fake clock by ms and runs everything that comes due, so delayed posts such as
	 * the banner's hide fire; with 0 it runs only what is already pending.
	 */
	protected void esperar(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	protected String hablado() {
		return shadowOf(Util.mTts).getLastSpokenText();
	}
}
