/*
 * Wraps FlurryAgent: the constructor starts the agent with logging on for the given activity, and
 * logEvent forwards event names to it.
 */
package com.calsavel.small.painter.android;

import com.flurry.android.FlurryAgent;
import com.calsavel.small.painter.android.interfaces.FlurryInterface;

public class FlurryService implements FlurryInterface {
	public FlurryService(AndroidLauncher androidLauncher) {
		new FlurryAgent.Builder().withLogEnabled(true).build(androidLauncher, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void logEvent(String message) {
		FlurryAgent.logEvent(message);
	}
}
