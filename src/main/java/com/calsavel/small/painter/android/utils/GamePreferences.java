/*
 * Stores whether the ads were removed, in the preferences named "painter". The flag reads false
 * until setAdsRemoved puts true and flushes it, so a later launch reads it.
 */
package com.calsavel.small.painter.android.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/** The game's stored settings, kept across restarts. */
public class GamePreferences {
	private static final String ADS_REMOVED = "adsRemoved";

	private final Preferences preferences = Gdx.app.getPreferences("painter");

	public boolean isAdsRemoved() {
		return preferences.getBoolean(ADS_REMOVED, false);
	}

	public void setAdsRemoved() {
		preferences.putBoolean(ADS_REMOVED, true);
		preferences.flush();
	}
}
