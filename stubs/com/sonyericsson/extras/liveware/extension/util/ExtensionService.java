// Replacement, written from this app's callers, for the smartwatch extension library's
// ExtensionService, which no registry serves.
package com.sonyericsson.extras.liveware.extension.util;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import com.sonyericsson.extras.liveware.aef.notification.Notification;
import com.sonyericsson.extras.liveware.extension.util.notification.NotificationUtil;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

/**
 * Handles the watch host's intents, which the extension's receiver forwards: a registration
 * request registers the extension's source once, a view event goes to onViewEvent.
 */
public abstract class ExtensionService extends Service {
	public static final String ACTION_REGISTER_REQUEST = "com.sonyericsson.extras.liveware.aef.REGISTER_REQUEST";
	public static final String ACTION_VIEW_EVENT = "com.sonyericsson.extras.liveware.aef.VIEW_EVENT";

	protected final String mExtensionKey;

	public ExtensionService(String extensionKey) {
		mExtensionKey = extensionKey;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent != null ? intent.getAction() : null;
		if (ACTION_REGISTER_REQUEST.equals(action)) {
			ContentValues source = getRegistrationInformation().getSourceRegistrationConfiguration();
			// Only the source row is registered here; the real service also registers the
			// extension itself with the host.
			if (NotificationUtil.getSourceId(this, source.getAsString(Notification.Source.EXTENSION_SPECIFIC_ID)) == -1) {
				getContentResolver().insert(Notification.Source.URI, source);
			}
		} else if (ACTION_VIEW_EVENT.equals(action)) {
			onViewEvent(intent);
		}
		if (!keepRunningWhenConnected()) {
			stopSelf(startId);
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	protected abstract void onViewEvent(Intent intent);

	protected abstract RegistrationInformation getRegistrationInformation();

	protected abstract boolean keepRunningWhenConnected();
}
