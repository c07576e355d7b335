/*
 * Checks the purchase that removes the ads. With the default store the buyer never pays, so the
 * ads stay. With TestStore paying, a purchase removes the ads, and a relaunch keeps them removed
 * without any ad call. After the stored flag is cleared, the purchase the store holds brings the
 * removal back. Ad state is read from the Appodeal log and the event from the FlurryAgent log.
 */
package com.calsavel.small.painter.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.android.IAP;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/** The store as only a test may set it: the buyer pays while paid is true. */
	private static class TestStore extends IAP {
		/**
		 * True by default, so a purchase succeeds. Set false, a purchase is cancelled, and a
		 * restore hands on only transactions already held.
		 */
		boolean paid = true;

		@Override
		protected boolean paid() {
			return paid;
		}
	}

	@After
	public void forgetTheStore() {
		// Clears the manager after each test, so the next launch gets the default store from
		// IAP.setup.
		PurchaseSystem.setManager(null);
	}

	@Test
	public void buyingFromTheStoreAsItIsLeavesTheAds() {
		Phone phone = new Phone();
		phone.pressSocialButton("textButtonBuy");

		assertFalse(phone.adsRemoved());
		// The log reads "show T, showing S": the banner type is still among the shown types.
		assertEquals("show 8, showing 8", lastAppodealLog());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void buyingFromAPaidStoreRemovesTheAdsAndARestoreOnAFreshLaunchToo() {
		TestStore store = new TestStore();
		PurchaseSystem.setManager(store);
		Phone phone = new Phone();
		phone.pressSocialButton("textButtonBuy");
		assertAdsRemoved(phone);

		// Ad log lines counted before the relaunch; an unchanged count shows the relaunch made no
		// ad call.
		int appodealLogs = ShadowLog.getLogsForTag("Appodeal").size();
		Phone restarted = new Phone();
		assertFalse(Phone.<Actor>field(restarted.drawingScreen(), "imageButtonAds").isVisible());
		assertEquals(appodealLogs, ShadowLog.getLogsForTag("Appodeal").size());

		// a new phone: nothing stored, and the store, no longer paid, holds the purchase
		RuntimeEnvironment.getApplication().getSharedPreferences("painter", 0).edit().clear().commit();
		// Unpaid now, a new purchase is cancelled, so only the transaction the store kept from the
		// first buy can remove the ads.
		store.paid = false;
		PurchaseSystem.setManager(store);
		Phone fresh = new Phone();
		fresh.pressSocialButton("textButtonBuy");
		assertAdsRemoved(fresh);
	}

	/** The flag is stored, the banner hidden and the event logged. */
	static void assertAdsRemoved(Phone phone) {
		assertTrue(phone.adsRemoved());
		// Hiding type 8 leaves no shown types, so the banner was the only ad showing.
		assertEquals("hide 8, showing 0", lastAppodealLog());
		// Matches the event by its ending, whatever its event number.
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(log -> log.msg.endsWith(": ads_removed")));
	}

	private static String lastAppodealLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Appodeal");
		// The latest Appodeal line; this throws if none was logged.
		return logs.get(logs.size() - 1).msg;
	}
}
