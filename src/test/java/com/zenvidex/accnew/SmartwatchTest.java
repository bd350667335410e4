/*
 * Covers the smartwatch path: the host's broadcasts, the service they start, and the rows it
 * leaves in the host's provider. Each test installs the provider first. It sends intents as the
 * host would, then runs the started service by hand. It then reads the source and event tables
 * back through the content resolver to check registration, forwarding of notifications and the
 * view-event actions.
 */
package com.zenvidex.accnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.sonyericsson.extras.liveware.aef.notification.Notification;
import com.sonyericsson.extras.liveware.extension.util.ExtensionService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import watchhost.WatchHostProvider;

/** Jobs 12 and 13: the smartwatch, from the watch host's broadcasts. */
public class SmartwatchTest extends AppTestBase {

	@Before
	public void instalarHost() {
		// Registered under the host's authority, so the resolver sends the Notification URIs to
		// this in-memory provider.
		Robolectric.buildContentProvider(WatchHostProvider.class).create(Notification.AUTHORITY);
	}

	/** The host broadcasts an intent; ExtensionReceiver starts the service, which Android then runs. */
	private MultiExtensionService difundirDelHost(Intent intent) {
		app.sendBroadcast(intent);
		// The broadcast reaches the receiver when the looper runs. Robolectric only records the
		// service start it makes, so the test builds and starts the service itself.
		esperar(0);
		Intent recibido = shadowOf(app).getNextStartedService();
		assertEquals(MultiExtensionService.class.getName(), recibido.getComponent().getClassName());
		return Robolectric.buildService(MultiExtensionService.class, recibido).create().startCommand(0, 1).get();
	}

	private Cursor consultar(android.net.Uri uri) {
		return app.getContentResolver().query(uri, null, null, null, null);
	}

	@Test
	public void registroYEnvioDeNotificacionesAlReloj() {
		// Two requests still leave a single source row, because the second one finds the first.
		difundirDelHost(new Intent(ExtensionService.ACTION_REGISTER_REQUEST));
		MultiExtensionService reloj = difundirDelHost(new Intent(ExtensionService.ACTION_REGISTER_REQUEST));
		// The service stops itself after the command instead of staying on.
		assertTrue(shadowOf(reloj).isStoppedBySelf());
		Cursor fuentes = consultar(Notification.Source.URI);
		assertEquals(1, fuentes.getCount());
		fuentes.moveToFirst();
		assertEquals(MultiExtensionService.EXTENSION_SPECIFIC_ID, fuentes.getString(fuentes.getColumnIndex("extension_specific_id")));

		AccService servicio = conectarServicio();
		abrirPantallaPrincipal();
		apagarPantalla();
		// With the screen off and this flag set, the notification goes to the watch and is not
		// spoken.
		Util.sendNotifSmartwatchNoVoice = true;
		notificar(servicio, "com.whatsapp", "Ana: hola");

		Cursor eventos = consultar(Notification.Event.URI);
		assertEquals(1, eventos.getCount());
		eventos.moveToFirst();
		// The event carries "whatsapp" as its display name and the full banner text as its
		// message, and sourceId links it to the registered source.
		assertEquals("whatsapp", eventos.getString(eventos.getColumnIndex("display_name")));
		assertEquals("Notification WhatsApp Ana: hola", eventos.getString(eventos.getColumnIndex("message")));
		assertEquals(fuentes.getLong(fuentes.getColumnIndex("_id")), eventos.getLong(eventos.getColumnIndex("sourceId")));
		assertNull(hablado());
	}

	@Test
	public void otraAccionNoAbreNadaYSinRegistroSoloSeHabla() {
		Intent vista = new Intent(ExtensionService.ACTION_VIEW_EVENT);
		vista.putExtra("action", "action_2");
		difundirDelHost(vista);
		// A view event with action_2 starts no activity.
		assertNull(shadowOf(app).getNextStartedActivity());

		AccService servicio = conectarServicio();
		abrirPantallaPrincipal();
		apagarPantalla();
		notificar(servicio, "com.whatsapp", "Ana: hola");

		// No source is registered, so no event is written, and with the no-voice flag at its reset
		// value the notification is spoken.
		assertEquals(0, consultar(Notification.Event.URI).getCount());
		assertEquals("Notification WhatsApp Ana: hola.", hablado());
	}

	@Test
	public void laAccionUnoAbreLaPantallaPrincipal() {
		Intent vista = new Intent(ExtensionService.ACTION_VIEW_EVENT);
		vista.putExtra("action", "action_1");
		vista.putExtra("event_id", 7);
		difundirDelHost(vista);

		Intent abierta = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), abierta.getComponent().getClassName());
	}
}
