/*
 * libGDX game root that holds the platform services passed in by the launcher and the shared
 * Assets. create loads only the splash screen assets and shows SplashScreen, which gets this game
 * and reaches the assets and services through its getters. removeAds ties three services together:
 * the ad banner, the stored preference and the analytics log.
 */
package com.calsavel.small.painter.android;

import com.appodeal.gdx.GdxAppodeal;
import com.badlogic.gdx.Game;
import com.calsavel.small.painter.android.interfaces.FacebookInterface;
import com.calsavel.small.painter.android.interfaces.FlurryInterface;
import com.calsavel.small.painter.android.interfaces.PurchaseInterface;
import com.calsavel.small.painter.android.interfaces.VkInterface;
import com.calsavel.small.painter.android.screen.SplashScreen;
import com.calsavel.small.painter.android.utils.Assets;

public class PainterGame extends Game {
	/**
	 * Null until create runs, so getAssets, getBundleString and removeAds need create to have run
	 * first.
	 */
	private Assets assets;
	private VkInterface vkService;
	private FacebookInterface facebookService;
	private PurchaseInterface purchaseService;
	private FlurryInterface flurryService;

	public PainterGame(VkInterface vkService, FacebookInterface facebookService, PurchaseInterface purchaseService, FlurryInterface flurryService) {
		this.vkService = vkService;
		this.facebookService = facebookService;
		this.purchaseService = purchaseService;
		this.flurryService = flurryService;
	}

	@Override
	public void create() {
		// makeAndLoadAssets already sets the field itself; this assignment stores the same object
		// again.
		assets = makeAndLoadAssets();
		setScreen(new SplashScreen(this));
	}

	private Assets makeAndLoadAssets() {
		assets = new Assets();
		assets.loadSplashScreen();
		return assets;
	}

	public Assets getAssets() {
		return assets;
	}

	public VkInterface getVkService() {
		return vkService;
	}

	public FlurryInterface getFlurryService() {
		return flurryService;
	}

	public FacebookInterface getFacebookService() {
		return facebookService;
	}

	public PurchaseInterface getPurchaseService() {
		return purchaseService;
	}

	public String getBundleString(String key) {
		return getAssets().getBundleString(key);
	}

	public void removeAds() {
		// hide the banner ad type
		GdxAppodeal.hide(8);
		// Going through the assets field, this also fails if called before create.
		assets.getPreferences().setAdsRemoved();
		getFlurryService().logEvent("ads_removed");
	}
}
