// Replacement, written from this app's callers, for the smartwatch extension library's
// notification contract, which no registry serves: the addresses of the watch host's provider.
package com.sonyericsson.extras.liveware.aef.notification;

import android.net.Uri;

public class Notification {
	public static final String AUTHORITY = "com.sonyericsson.extras.liveware.aef.notification";

	/** The apps that send notifications to the watch, one row each. */
	public static class Source {
		public static final Uri URI = Uri.parse("content://" + AUTHORITY + "/source");
		public static final String EXTENSION_SPECIFIC_ID = "extension_specific_id";
	}

	/** The notifications shown on the watch, each under the _id of its Source as sourceId. */
	public static class Event {
		public static final Uri URI = Uri.parse("content://" + AUTHORITY + "/event");
	}
}
