/*
 * Checks the home-screen widget and the external on and off broadcasts. Each of them flips
 * Util.active, saves it under "active" and redraws every widget's icon. The widget manager
 * recreates views on each update, so icono reads the most recent drawing.
 */
package com.zenvidex.accnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 and 11: the home-screen widget and the on/off broadcasts. */
public class WidgetTest extends AppTestBase {

	private ShadowAppWidgetManager widgets() {
		return shadowOf(AppWidgetManager.getInstance(app));
	}

	/**
	 * Reads the drawable resource that the widget's button shows in its current view.
	 */
	private int icono(int widgetId) {
		ImageButton boton = (ImageButton) widgets().getViewFor(widgetId).findViewById(R.id.imageButton1);
		return shadowOf(boton.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tocarElWidgetAlternaLaLecturaYRedibujaTodos() {
		// Saved as off before connecting, so the service starts with reading disabled.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("active", false).commit();
		conectarServicio();
		// As on a device, each update replaces the widget's views.
		widgets().setAlwaysRecreateViewsDuringUpdate(true);
		int[] ids = widgets().createWidgets(MyWidgetProvider.class, R.layout.widget_layout, 2);
		assertFalse(Util.active);
		assertEquals(R.drawable.icon_woff, icono(ids[1]));

		// A tap on one widget toggles reading, saves the new state and redraws every widget, not
		// just the one tapped.
		widgets().getViewFor(ids[0]).findViewById(R.id.imageButton1).performClick();
		esperar(0);

		assertTrue(Util.active);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("active", false));
		assertEquals(R.drawable.icon_won, icono(ids[0]));
		assertEquals(R.drawable.icon_won, icono(ids[1]));

		widgets().getViewFor(ids[1]).findViewById(R.id.imageButton1).performClick();
		esperar(0);
		assertFalse(Util.active);
		assertEquals(R.drawable.icon_woff, icono(ids[0]));
	}

	@Test
	public void difusionesOnYOff() {
		conectarServicio();
		widgets().setAlwaysRecreateViewsDuringUpdate(true);
		int id = widgets().createWidget(MyWidgetProvider.class, R.layout.widget_layout);

		app.sendBroadcast(new Intent(ExternReceiver.ACTION_OFF));
		esperar(0);
		// The off broadcast shows a toast, saves the state and redraws the widget with the off
		// icon.
		assertEquals("Disabling Voice for Notifications", ShadowToast.getTextOfLatestToast());
		assertFalse(Util.active);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("active", true));
		assertEquals(R.drawable.icon_woff, icono(id));

		app.sendBroadcast(new Intent(ExternReceiver.ACTION_ON));
		esperar(0);
		assertEquals("Enabling Voice for Notifications", ShadowToast.getTextOfLatestToast());
		assertTrue(Util.active);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("active", false));
		assertEquals(R.drawable.icon_won, icono(id));

		// The redrawn widget still takes a tap.
		widgets().getViewFor(id).findViewById(R.id.imageButton1).performClick();
		esperar(0);
		assertFalse(Util.active);
	}
}
