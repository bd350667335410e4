/*
 * Home-screen widget that toggles Util.active. A tap broadcasts BUTTON_ACTION back to this
 * provider, which flips the flag, clears Util.actividadOcupada and Util.contactoNotificacion,
 * saves "active" to the default preferences, and redraws every instance with the on or off icon.
 * onUpdate reloads the flag from preferences and redraws the same way. Preference reads and writes
 * both use Util.servicio as context and are skipped while it is unset, leaving Util.active as it
 * is in memory.
 */
package com.zenvidex.accnew;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

public class MyWidgetProvider extends AppWidgetProvider{
	
	public static final String BUTTON_ACTION = "com.zenvidex.acc.BUTTON";

	//grabar
	protected void grabar()
    {
    	// Only the "active" key is written; it is the same key MainActivity.leer reads.
    	if(Util.servicio != null)
    	{
    		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Util.servicio);
    		SharedPreferences.Editor editor = settings.edit();

    		editor.putBoolean("active", Util.active);

    		editor.commit();
    	}
    }
	
	/**
	 * A full update replaces the widget's views, so each redraw sets the tap's PendingIntent again.
	 * Request code 0 with FLAG_UPDATE_CURRENT means every widget shares one PendingIntent, and its
	 * extras are replaced by the latest ones.
	 */
	static void ponerPulsacion(Context context, RemoteViews remoteViews, int[] appWidgetIds)
	{
		Intent intent = new Intent(context, MyWidgetProvider.class);
		intent.setAction(BUTTON_ACTION);
		intent.putExtra("appWidgetIds", appWidgetIds);
		remoteViews.setOnClickPendingIntent(R.id.imageButton1, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}
	
	//leer
	protected void leer()
    {
    	
    	if(Util.servicio != null)
		{
    		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Util.servicio);
    		// Defaults to true when never saved, the same default MainActivity.leer uses.
    		Util.active = settings.getBoolean("active", true);
   			
		}
    }
	
    @Override
    public void onReceive(Context context, Intent intent) 
    {
    	Util.logDebug("onReceive widget");

		
		// Other actions, including the platform's widget updates, skip the toggle and go straight
		// to super.onReceive, which dispatches them to onUpdate and the other callbacks.
		if (intent.getAction().equals(BUTTON_ACTION))
		{
			Util.logDebug("change widget");
			// Both branches reset the busy flag and the contact and then save; only the new value
			// of active differs.
			if(Util.active)
			{
				Util.active = false;
				Util.actividadOcupada = false;
				Util.contactoNotificacion = "";
				grabar();
			}
			else
			{
				Util.active = true;
				Util.actividadOcupada = false;
				Util.contactoNotificacion = "";
				grabar();
			}
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

			ComponentName thisWidget = new ComponentName(context, MyWidgetProvider.class);

	        // Every instance of this provider is redrawn, not only the one tapped, so all of them
	        // show the same state.
	        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

	        for (int widgetId : allWidgetIds)
	        {

	        	RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
		                R.layout.widget_layout);
	        	ponerPulsacion(context, remoteViews, allWidgetIds);
	        	if(Util.active)
	        	{
	        		remoteViews.setImageViewResource(R.id.imageButton1, R.drawable.icon_won); 
		        	appWidgetManager.updateAppWidget(widgetId, remoteViews); 
	        	}
	        	else
	        	{
	        		remoteViews.setImageViewResource(R.id.imageButton1, R.drawable.icon_woff); 
		        	appWidgetManager.updateAppWidget(widgetId, remoteViews); 
		        	
	        	}
	        }    
		}
        super.onReceive(context, intent);
    }

    
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
	{
		Util.logDebug("onUpdate widget");
		//actualizando
		leer();
		
		
        // Redraws every instance of this provider even if appWidgetIds lists only some; the tap
        // intent still carries appWidgetIds as given.
        ComponentName thisWidget = new ComponentName(context, MyWidgetProvider.class);

        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        
        for (int widgetId : allWidgetIds) {

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget_layout);
	            if(Util.active)
	            {
	            	remoteViews.setImageViewResource(R.id.imageButton1, R.drawable.icon_won);	          	
	            }
	            else
	            {
	            	remoteViews.setImageViewResource(R.id.imageButton1, R.drawable.icon_woff);
	            } 
            ponerPulsacion(context, remoteViews, appWidgetIds);

            appWidgetManager.updateAppWidget(widgetId, remoteViews);

        }


	}
}
