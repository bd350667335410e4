/*
 * List adapter for the main screen's Dialogo entries. Each row shows the entry's mensaje on a
 * colored bubble chosen by its prefix: the localized Notificacion string, a space, an app label
 * and a space. Tapping a row maps the same prefix to a class-name fragment, or falls back to the
 * entry's quien, and lanzar starts the first launcher activity whose class name contains it. All
 * resource and package lookups go through Util.servicio, so rows can only be bound while it is
 * set.
 */
package com.zenvidex.accnew;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class MyArrayAdapter extends ArrayAdapter<Dialogo> 
{
	private final Activity context;
	private final Dialogo[] names;
	 
	/**
	 * Caches the row's label so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		public TextView textView; 
	}
	
	public MyArrayAdapter(Activity context,Dialogo[] names) {
		super(context, R.layout.main, names);
		this.context = context;
		this.names = names;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		ViewHolder holder;
		
		if(rowView == null)
		{
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.main, null, true);
			// configure view holder
			holder = new ViewHolder();
			holder.textView = (TextView)rowView.findViewById(R.id.label);
			rowView.setTag(holder);
			
		}
		else
		{
			holder = (ViewHolder)rowView.getTag();
		}
				
		// The listener is set on every bind, not only when the row is inflated, so a recycled row
		// launches for its current position rather than the one it was first created for.
		rowView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The prefix tests run in a fixed order and the first match wins; an entry that
				// matches none launches by its quien value.
				if(names[position].mensaje.startsWith(Util.servicio.getString(R.string.Notificacion) + " " +"WhatsApp "))
				{
					lanzar("com.whatsapp.Main");
				}
				else
				if(names[position].mensaje.startsWith(Util.servicio.getString(R.string.Notificacion) + " " +"Spotbros "))
				{
					lanzar("com.spotbros.activities");
				}
				else
				if(names[position].mensaje.startsWith(Util.servicio.getString(R.string.Notificacion) + " " +"Line "))
				{
					lanzar("jp.naver.line.android");
				}
				else
				if(names[position].mensaje.startsWith(Util.servicio.getString(R.string.Notificacion) + " " +"Google mail "))
				{
					lanzar("com.google.android.gm.");
				}
				else
				{
					lanzar(names[position].quien);
				}
			}
		});
	
	
		
		holder.textView.setText(names[position].mensaje);
		holder.textView.setGravity(Gravity.LEFT);
		
		// The same prefixes as in the click handler pick the bubble color; anything else gets the
		// gray bubble.
		if(names[position].mensaje.startsWith(Util.servicio.getString(R.string.Notificacion) + " " +"WhatsApp "))
		{
			holder.textView.setBackgroundResource(R.drawable.green_bubble);
		}
		else
		if(names[position].mensaje.startsWith(Util.servicio.getString(R.string.Notificacion) +" " +"Spotbros "))
		{
			holder.textView.setBackgroundResource(R.drawable.magenta_bubble);
		}
		else
		if(names[position].mensaje.startsWith(Util.servicio.getString(R.string.Notificacion) +" " +"Line "))
		{
			holder.textView.setBackgroundResource(R.drawable.pink_bubble);
		}
		else
		if(names[position].mensaje.startsWith(Util.servicio.getString(R.string.Notificacion) +" " +"Google mail "))
		{
			holder.textView.setBackgroundResource(R.drawable.yellow_bubble);
		}
		else
		{
			holder.textView.setBackgroundResource(R.drawable.gray_bubble);	
		}
		
		return rowView;
	}
	
	/**
	 * Scans every launcher activity and makes the intent explicit for the first one whose class
	 * name contains paquete; for example, paquete "com.example.app" matches
	 * "com.example.app.Main". If none matches, the intent is started with no component set.
	 * FLAG_ACTIVITY_NEW_TASK lets it start from Util.servicio's context, and any exception is only
	 * logged.
	 */
	private void lanzar(String paquete)
	{
		try
		{
			Intent launchIntent = new Intent(Intent.ACTION_MAIN);
			   launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			   launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			   PackageManager pm = Util.servicio.getPackageManager();
			   List<ResolveInfo> lract = pm.queryIntentActivities(launchIntent, 0);
			   for (ResolveInfo ri : lract)
			   {
			      
			      Util.logDebug(ri.activityInfo.name);
			      if(ri.activityInfo.name.indexOf(paquete) > -1)
			      {
			    	  launchIntent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
			    	  break;
			      }
			   }
			   Util.servicio.startActivity(launchIntent);
		}
		catch (Exception e) {
			Util.logDebug("Exception: " +e.getMessage());
		}

	}

}
