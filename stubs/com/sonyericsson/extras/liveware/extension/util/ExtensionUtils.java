// Replacement, written from this app's callers, for the smartwatch extension library's
// ExtensionUtils, which no registry serves.
package com.sonyericsson.extras.liveware.extension.util;

import android.content.ContentResolver;
import android.content.Context;

public class ExtensionUtils {
	/** The android.resource:// address by which the watch host reads one of the app's resources. */
	public static String getUriString(Context context, int resourceId) {
		return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resourceId;
	}
}
