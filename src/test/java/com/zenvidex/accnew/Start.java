/*
 * Runs the app's start-up as Android would: it connects the service, reports the speech engine
 * ready, installs the watch host and opens the main screen. It then prints the screen's title and
 * how many notifications the list shows. Unlike AppTestBase it resets nothing in Util, so it shows
 * the state Util starts with.
 */
package com.zenvidex.accnew;

import android.speech.tts.TextToSpeech;
import android.widget.ListView;

import com.sonyericsson.extras.liveware.aef.notification.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import watchhost.WatchHostProvider;

/**
 * The start: does what Android does for this app. The user turns the accessibility service on
 * (Android binds it and the speech engine reports ready), the watch host is installed, and the
 * user opens the main screen, which is printed. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void main() {
		AccService servicio = Robolectric.setupService(AccService.class);
		servicio.onServiceConnected();
		servicio.onInit(TextToSpeech.SUCCESS);
		Robolectric.buildContentProvider(WatchHostProvider.class).create(Notification.AUTHORITY);

		MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) actividad.findViewById(R.id.list);
		// No notification is posted here, so the count comes only from what Util already held.
		System.out.println(actividad.getTitle() + ", main screen: " + list.getCount() + " notification(s) read");
	}
}
