// Stand-in for the Google Analytics tracker, which no registry serves: it keeps the page views it
// is given and sends nothing.
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public final List<String> pageViews = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void start(String accountId, int dispatchPeriod, Context context) {
	}

	/**
	 * Only stored here; the real tracker queues views for sending.
	 */
	public void trackPageView(String page) {
		pageViews.add(page);
	}
}
