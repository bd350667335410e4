/*
 * Adapter for one of two saved notification lists, chosen by sino: "si" selects
 * Util.listNotifications and the "notification" keys, and "no" selects Util.listNotificationsNo
 * and the "notificationNo" keys. Each row shows one string with a delete button. A delete blanks
 * the matching slot in names, grabar compacts names into the Util list and saves it, and
 * NotifActivity is started again so the screen redraws from the updated lists.
 */
package com.zenvidex.accnew;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class MyArrayAdapterNotif extends ArrayAdapter<String> 
{
	private final Activity context;
	private final String sino;
	private final String[] names;
	 
	/**
	 * Holds the row's label and delete button so recycled rows skip both lookups.
	 */
	static class ViewHolder {
		public TextView textView; 
		public Button buttonDelete;
	}
	
	public MyArrayAdapterNotif(Activity context,String sino,String[] names) {
		super(context, R.layout.main, names);
		this.context = context;
		this.names = names;
		this.sino = sino;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		ViewHolder holder;
		
		if(rowView == null)
		{
			LayoutInflater inflater = context.getLayoutInflater();
			// Rows are inflated from main2, which has the delete button; the superclass is given
			// main, but getView never falls back to it.
			rowView = inflater.inflate(R.layout.main2, null, true);
			// configure view holder
			holder = new ViewHolder();
			holder.textView = (TextView)rowView.findViewById(R.id.label);
			holder.buttonDelete = (Button) rowView.findViewById(R.id.buttonDelete);
			rowView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)rowView.getTag();
		}
	
		// Deletes the first slot whose stored value equals the clicked one, so with duplicates
		// only the earliest is removed. This relies on names following the same order as the
		// matching Util list.
		holder.buttonDelete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				

				// Any sino other than "si" takes the "no" branch here, while grabar saves only for
				// exactly "si" or "no".
				if(sino.equals("si"))
				{
					Toast.makeText(Util.servicio, Util.listNotifications[position]+ " deleted", Toast.LENGTH_SHORT).show();

					for(int i =0; i < Util.TOTAL_NOTIFICATIONS; i++)
					{
						if(Util.listNotifications[i].equals(Util.listNotifications[position]))
						{
							names[i] = "";
							grabar();
							break;
						}
					}
				}
				else
				{
					Toast.makeText(Util.servicio, Util.listNotificationsNo[position]+ " deleted", Toast.LENGTH_SHORT).show();

					for(int i =0; i < Util.TOTAL_NOTIFICATIONS; i++)
					{
						if(Util.listNotificationsNo[i].equals(Util.listNotificationsNo[position]))
						{
							Util.logDebug("borrando 1");
							names[i] = "";
							grabar();
							break;
						}
					}
				}
				
				
				// NotifActivity is started anew, with FLAG_ACTIVITY_NEW_TASK since it is launched
				// from Util.servicio's context, so the list is rebuilt from the saved state.
				Intent i = new Intent(Util.servicio.getApplicationContext(), NotifActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				Util.servicio.startActivity(i);
				
			}
		});
		
		holder.textView.setText(names[position]);
		holder.textView.setGravity(Gravity.LEFT);
			
	
		return rowView;
	}

	/**
	 * Empties the selected Util list, copies the non-empty names into it from index 0 in order,
	 * then writes every slot, so trailing slots are saved as empty strings. Example: names {"a",
	 * "", "c"} gives the list {"a", "c", "", …}, saved as notification0="a", notification1="c" and
	 * the rest "". commit() writes synchronously before returning.
	 */
	private void grabar()
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Util.servicio);
		SharedPreferences.Editor editor = settings.edit();

		Util.logDebug("grabar");
		if(sino.equals("si"))
		{
			//borro lo antiguo
			for(int i = 0; i< Util.TOTAL_NOTIFICATIONS; i++)
			{
				Util.listNotifications[i] = "";
			}
			//grabo
			int c = 0;
			for(int i =0; i < names.length; i++)
			{
				if(!names[i].equals(""))
				{
					Util.listNotifications[c] = names[i];
					c++;
				}
				
			}
			for(int i = 0; i< Util.TOTAL_NOTIFICATIONS; i++)
			{
				editor.putString("notification" + i, Util.listNotifications[i]);
			}
			
		}
		if(sino.equals("no"))
		{
			Util.logDebug("grabar 2");
			//borro lo antiguo
			for(int i = 0; i< Util.TOTAL_NOTIFICATIONS; i++)
			{
				Util.listNotificationsNo[i] = "";
			}
			//grabo
			int c = 0;
			for(int i =0; i < names.length; i++)
			{
				if(!names[i].equals(""))
				{
					Util.logDebug("grabar 3 " + names[i]);
					Util.listNotificationsNo[c] = names[i];
					c++;
				}
				
			}
			for(int i = 0; i< Util.TOTAL_NOTIFICATIONS; i++)
			{
				editor.putString("notificationNo" + i, Util.listNotificationsNo[i]);
			}
		}

		editor.commit();
	}
}
