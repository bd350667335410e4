// Replacement, written from this app's callers, for the smartwatch extension library's
// NotificationUtil, which no registry serves.
package com.sonyericsson.extras.liveware.extension.util.notification;

import android.content.Context;
import android.database.Cursor;

import com.sonyericsson.extras.liveware.aef.notification.Notification;

public class NotificationUtil {
	/** The host provider's _id of the source registered under extensionSpecificId, -1 when there is none. */
	public static long getSourceId(Context context, String extensionSpecificId) {
		Cursor cursor = context.getContentResolver().query(Notification.Source.URI, new String[] {"_id"},
				Notification.Source.EXTENSION_SPECIFIC_ID + " = ?", new String[] {extensionSpecificId}, null);
		if (cursor == null) {
			return -1;
		}
		try {
			return cursor.moveToFirst() ? cursor.getLong(0) : -1;
		} finally {
			cursor.close();
		}
	}
}
