/*
 * Smartwatch extension service built on the imported liveware extension library. On creation it
 * publishes itself in Util.smartwatchService, so other code can push messages through sendNotif,
 * which inserts a notification event row for this extension's source. A view event carrying action
 * "action_1" brings MainActivity up in a fresh task. Registration details come from
 * MultiRegistrationInformation, and the service is not kept alive just because an accessory is
 * connected.
 */
package com.zenvidex.accnew;

import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;

import com.sonyericsson.extras.liveware.aef.notification.Notification;
import com.sonyericsson.extras.liveware.extension.util.ExtensionService;
import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.notification.NotificationUtil;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

public class MultiExtensionService extends ExtensionService {
	
	/**
	 * Extension-specific id used in sendNotif to look up this extension's notification source.
	 */
	public static final String EXTENSION_SPECIFIC_ID = "COM_ZENVIDEX_SW_ACCNEW";
	public static final String EXTENSION_KEY = "com.zenvidex.accnew.key";
    public static final String LOG_TAG = "Extension";

    public MultiExtensionService() {
        super(EXTENSION_KEY);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
       // Kept in Util so code outside this service can call sendNotif on the live instance.
       Util.smartwatchService=this;
    }
    
    @Override
    protected void onViewEvent(Intent intent) {
        // Events with no "action" extra or with any other action are ignored; a missing event id
        // is reported as -1.
        String action = intent.getStringExtra("action");
        int event = intent.getIntExtra("event_id", -1);
        if ("action_1".equals(action)) {
            doAction1(event);
        }
    }
    
    
    /**
     * Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TASK, which only
     * works together with it, discards any existing task, so a new MainActivity starts at the root
     * and runs onCreate again.
     */
    public void doAction1(int eventId) {
    	Util.logDebug("doAction1 event id: " + eventId);
        try
    	{
        	Util.logDebug("do Action 1");
        	try
        	{
        		Intent dialogIntent = new Intent(this, MainActivity.class);
        		dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		dialogIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        		Util.logDebug("lanzado service");
        		startActivity(dialogIntent);
        	}
        	catch(Exception e)
        	{
        		Util.logDebug("Exception lanzarActividadNormal - Service");
        		Util.logDebug(e.getMessage());	
        	}
    	}
        catch(Exception e)
        {
        	Util.logDebug("Exception"+e.getMessage());
        }
    }
    
    /**
     * Publishes one event, timestamped now, unread and marked personal, with the default user
     * picture. A source id of -1 means no source exists for EXTENSION_SPECIFIC_ID, and nothing is
     * inserted. Insert failures (bad arguments, a missing permission, database errors) are logged
     * and not rethrown, so callers get no sign of failure.
     */
    public void sendNotif(String displayName, String message)
    {
        long publishedTime = System.currentTimeMillis(); 
 
        long sourceId = NotificationUtil.getSourceId(this, EXTENSION_SPECIFIC_ID); 
        if (sourceId == -1) { 
            Util.logDebug("Failed to insert data");
            return; 
        }          
        
        boolean personal = true; 
        String profileImage = ExtensionUtils.getUriString(this, 
                R.drawable.widget_default_userpic_bg); 
 
        ContentValues event = new ContentValues(); 
        event.put("readStatus", false); 
        event.put("display_name", displayName); 
        event.put("message", message); 
        event.put("personal", personal ? 1 : 0); 
        event.put("profile_image_uri", profileImage); 
        event.put("publishedTime", publishedTime); 
        event.put("sourceId", sourceId); 
        try { 
        	getContentResolver().insert(Notification.Event.URI, event); 
        } 
        catch (IllegalArgumentException e) 
        { 
            Util.logDebug("Failed to insert event" + e.getMessage());
        } 
        catch (SecurityException e) 
        { 
            Util.logDebug("Failed to insert event, is Live Ware Manager installed?" + e.getMessage());
        } 
        catch (SQLException e) 
        { 
        	 Util.logDebug("Failed to insert event" + e.getMessage());
        } 
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
    	return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	Util.logDebug("onDestroy");
    }
    
    @Override
    protected RegistrationInformation getRegistrationInformation() {
        return new MultiRegistrationInformation(this);
    }
    
    /**
     * Returning false means the service is not kept running merely because an accessory is
     * connected.
     */
    @Override
    protected boolean keepRunningWhenConnected() {
        return false;
    }


}
