/*
 * Builds the single notification source row that the extension service registers with the watch
 * host. The row holds the fixed specific id shared with MultiExtensionService and a display name
 * taken from the app's string resources.
 */
package com.zenvidex.accnew;

import android.content.ContentValues;
import android.content.Context;

import com.sonyericsson.extras.liveware.aef.notification.Notification;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

/**
 * Registers the app's notification source in the smartwatch host under
 * MultiExtensionService.EXTENSION_SPECIFIC_ID.
 */
public class MultiRegistrationInformation extends RegistrationInformation {

	final Context mContext;

	protected MultiRegistrationInformation(Context context) {
		mContext = context;
	}

	@Override
	public ContentValues getSourceRegistrationConfiguration() {
		ContentValues source = new ContentValues();
		source.put(Notification.Source.EXTENSION_SPECIFIC_ID, MultiExtensionService.EXTENSION_SPECIFIC_ID);
		// The name is read through mContext each time this is called, so it follows the current
		// resource configuration.
		source.put("name", mContext.getString(R.string.extension_name));
		return source;
	}
}
