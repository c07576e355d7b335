package com.calsavel.small.painter.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.android.IAP;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calsavel.small.painter.android.screen.DrawingScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/** The store as only a test may set it: the buyer pays while paid is true. */
	private static class TestStore extends IAP {
		boolean paid = true;

		@Override
		protected boolean paid() {
			return paid;
		}
	}

	@After
	public void forgetTheStore() {
		PurchaseSystem.setManager(null);
	}

	@Test
	public void buyingFromTheStoreAsItIsLeavesTheAds() {
		Phone phone = new Phone();
		buy(phone);

		assertFalse(adsRemoved(phone));
		assertEquals("show 8, showing 8", lastAppodealLog());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void buyingFromAPaidStoreRemovesTheAdsAndARestoreOnAFreshLaunchToo() {
		TestStore store = new TestStore();
		PurchaseSystem.setManager(store);
		Phone phone = new Phone();
		buy(phone);
		assertAdsRemoved(phone);

		int appodealLogs = ShadowLog.getLogsForTag("Appodeal").size();
		Phone restarted = new Phone();
		assertFalse(Phone.<Actor>field(restarted.drawingScreen(), "imageButtonAds").isVisible());
		assertEquals(appodealLogs, ShadowLog.getLogsForTag("Appodeal").size());

		// a new phone: nothing stored, and the store, no longer paid, holds the purchase
		RuntimeEnvironment.getApplication().getSharedPreferences("painter", 0).edit().clear().commit();
		store.paid = false;
		PurchaseSystem.setManager(store);
		Phone fresh = new Phone();
		buy(fresh);
		assertAdsRemoved(fresh);
	}

	/** Once the colour buttons have slid in: ADS, then Buy in the social table. */
	private static void buy(Phone phone) {
		DrawingScreen screen = phone.drawingScreen();
		phone.play(0.6);
		phone.tap(Phone.field(screen, "imageButtonAds"));
		phone.play(0.6);
		phone.tap(Phone.field(screen, "textButtonBuy"));
		phone.play(0.3);
	}

	private static void assertAdsRemoved(Phone phone) {
		assertTrue(adsRemoved(phone));
		assertEquals("hide 8, showing 0", lastAppodealLog());
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(log -> log.msg.endsWith(": ads_removed")));
	}

	private static boolean adsRemoved(Phone phone) {
		return phone.launcher.getGame().getAssets().getPreferences().isAdsRemoved();
	}

	static String lastAppodealLog() {
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Appodeal");
		return logs.get(logs.size() - 1).msg;
	}
}
