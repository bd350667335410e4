// Replacement, written from this app's callers, for the smartwatch extension library's
// RegistrationInformation, which no registry serves.
package com.sonyericsson.extras.liveware.extension.util.registration;

import android.content.ContentValues;

/** What an extension registers in the watch host. */
public abstract class RegistrationInformation {
	/** The row of the extension's notification source, with its Notification.Source.EXTENSION_SPECIFIC_ID. */
	public abstract ContentValues getSourceRegistrationConfiguration();
}
