/*
 * Handles two broadcast actions that switch notification reading on or off from outside the app.
 * Each action shows a toast. Only if Util.active actually changes does it store the new value and
 * redraw every MyWidgetProvider home-screen widget with the matching icon. The save goes through
 * Util.servicio, so nothing is written while that reference is null, though the in-memory flag
 * still changes.
 */
package com.zenvidex.accnew;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;
import android.widget.Toast;

public class ExternReceiver extends BroadcastReceiver {

		public static final String ACTION_ON = "com.zenvidex.acc.action.ON";
		public static final String ACTION_OFF = "com.zenvidex.acc.action.OFF";
	
	    /**
	     * Writes only the active key, using the service as the Context for the default
	     * preferences.
	     */
	    protected void grabar() {
	    	if (Util.servicio != null) {
		 		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Util.servicio);
		 		SharedPreferences.Editor editor = settings.edit();
		 		editor.putBoolean("active", Util.active);
		 		editor.commit();
	    	}
	    }

		// Activamos o desactivamos la lectura de notificaciones y actualizamos los widgets
	 	 @Override
		 public void onReceive(Context context, Intent intent) {
	 		Util.logDebug("Extern receiver");
	 		
	 		if (intent.getAction().equals(ACTION_ON)) {
		       	 Toast.makeText(context, "Enabling Voice for Notifications", Toast.LENGTH_LONG).show();
			       	 
		       	 // A repeated ON while already active only shows the toast and leaves the widgets
		       	 // untouched.
		       	 if (!Util.active) {
			       	 Util.active  = true;
			       	 grabar();
			       	 
		    		 AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		    	     ComponentName thisWidget = new ComponentName(context, MyWidgetProvider.class);
		    	     int appWidgetIds[] = appWidgetManager.getAppWidgetIds(thisWidget);
		    	     for (int widgetId : appWidgetIds) {
		    	            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
		    	                    R.layout.widget_layout);
		    	            // MyWidgetProvider.ponerPulsacion is applied to each fresh RemoteViews
		    	            // before its icon is set.
		    	            MyWidgetProvider.ponerPulsacion(context, remoteViews, appWidgetIds);
		    	            // Util.active was just set to true, so this branch always shows
		    	            // icon_won here.
		    	            if (Util.active) {
		    	            	remoteViews.setImageViewResource(R.id.imageButton1, R.drawable.icon_won);
		    					appWidgetManager.updateAppWidget(widgetId, remoteViews);        	                	
		    	            } else {
		    	            	remoteViews.setImageViewResource(R.id.imageButton1, R.drawable.icon_woff);
		    					appWidgetManager.updateAppWidget(widgetId, remoteViews);
		    	            }
		    	     }
		       	 }
	 		}
	 		// A second plain if is enough, since one action string can match only one of the two
	 		// constants.
	 		if (intent.getAction().equals(ACTION_OFF)) {
	       	 Toast.makeText(context, "Disabling Voice for Notifications", Toast.LENGTH_LONG).show();
		       	 
	       	 if (Util.active) {
	       	 
		       	 Util.active = false;
		       	 grabar();
		       	 
		    	 AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		         ComponentName thisWidget = new ComponentName(context, MyWidgetProvider.class);
		         int appWidgetIds[] = appWidgetManager.getAppWidgetIds(thisWidget);
		         for (int widgetId : appWidgetIds) {
		                RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
		                        R.layout.widget_layout);
		                MyWidgetProvider.ponerPulsacion(context, remoteViews, appWidgetIds);
		                // Util.active was just set to false, so the icon_woff branch is the one
		                // taken.
		                if (Util.active) {
		                	remoteViews.setImageViewResource(R.id.imageButton1, R.drawable.icon_won);
		    				appWidgetManager.updateAppWidget(widgetId, remoteViews);        	                	
		                } else {
		                	remoteViews.setImageViewResource(R.id.imageButton1, R.drawable.icon_woff);
		    				appWidgetManager.updateAppWidget(widgetId, remoteViews);
		                }
		                
		         }
	       	 }
	 		}	
		}	 

}
