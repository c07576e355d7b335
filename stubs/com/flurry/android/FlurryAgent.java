package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Flurry's analytics agent, which is not served here (see README). A started agent
 * records each event, and writes it to the Android log when logging is on; before the start an
 * event is dropped.
 */
public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";
	private static boolean started;
	private static boolean logEnabled;
	private static int eventCount;

	private FlurryAgent() {
	}

	public static void logEvent(String eventId) {
		if (started) {
			eventCount++;
			if (logEnabled) {
				Log.i(TAG, "Event " + eventCount + ": " + eventId);
			}
		}
	}

	public static class Builder {
		private boolean logEnabled;

		public Builder withLogEnabled(boolean logEnabled) {
			this.logEnabled = logEnabled;
			return this;
		}

		public void build(Context context, String apiKey) {
			FlurryAgent.logEnabled = logEnabled;
			started = true;
			if (logEnabled) {
				Log.i(TAG, "Started for " + context.getPackageName());
			}
		}
	}
}
