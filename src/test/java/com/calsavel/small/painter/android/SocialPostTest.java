/*
 * Checks the VK and Facebook posts that remove the ads. Each test presses a social button, then
 * answers the sign-in activity that the press starts, with OK or cancelled. With OK, the ads are
 * removed and a post is recorded in VKApiWall.POSTS or GDXFacebook.FEED. When cancelled, the
 * failure toast shows, the flag stays unset and no post is added.
 */
package com.calsavel.small.painter.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vk.sdk.api.VKApiWall;
import com.vk.sdk.api.VKParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import de.tomgrill.gdxfacebook.core.GDXFacebook;
import de.tomgrill.gdxfacebook.core.GDXFacebookGraphRequest;

@RunWith(RobolectricTestRunner.class)
public class SocialPostTest {
	/**
	 * The address each post must carry, as the VK attachment or the Facebook link field.
	 */
	private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.calsavel.littleartist";

	@Test
	public void aVkPostAfterTheSignInRemovesTheAds() {
		Phone phone = new Phone();
		signIn(phone, "textButtonVK", Activity.RESULT_OK);

		PurchaseTest.assertAdsRemoved(phone);
		// The last recorded post is the one this sign-in made.
		VKParameters post = VKApiWall.POSTS.get(VKApiWall.POSTS.size() - 1);
		assertEquals(STORE_LINK, post.get("attachments"));
		assertNotNull(post.get("message"));
	}

	@Test
	public void aCancelledVkSignInShowsTheToastAndLeavesTheAds() {
		Phone phone = new Phone();
		// Post count before the sign-in; a cancelled sign-in must leave it unchanged.
		int posts = VKApiWall.POSTS.size();
		signIn(phone, "textButtonVK", Activity.RESULT_CANCELED);

		assertFailed(phone);
		assertEquals(posts, VKApiWall.POSTS.size());
	}

	@Test
	public void aFacebookPostAfterTheSignInRemovesTheAds() {
		Phone phone = new Phone();
		signIn(phone, "textButtonFB", Activity.RESULT_OK);

		PurchaseTest.assertAdsRemoved(phone);
		GDXFacebookGraphRequest post = GDXFacebook.FEED.get(GDXFacebook.FEED.size() - 1);
		assertEquals("me/feed", post.getNode());
		assertEquals(STORE_LINK, post.getFields().get("link"));
	}

	@Test
	public void aCancelledFacebookSignInShowsTheToastAndLeavesTheAds() {
		Phone phone = new Phone();
		int posts = GDXFacebook.FEED.size();
		signIn(phone, "textButtonFB", Activity.RESULT_CANCELED);

		assertFailed(phone);
		assertEquals(posts, GDXFacebook.FEED.size());
	}

	/** Presses the button, then answers the sign-in screen that it starts. */
	private static void signIn(Phone phone, String button, int result) {
		phone.pressSocialButton(button);
		ShadowActivity launcher = shadowOf(phone.launcher);
		// Takes the intent the launcher started for a result and hands the chosen result back to
		// the launcher, as a sign-in screen would.
		launcher.receiveResult(launcher.getNextStartedActivityForResult().intent, result, new Intent());
		// 0.1 seconds of frames let the game act on the result.
		phone.play(0.1);
	}

	private static void assertFailed(Phone phone) {
		// The game's failure toast text, with the ads flag still unset.
		assertEquals("Не удалось..", ShadowToast.getTextOfLatestToast());
		assertFalse(phone.adsRemoved());
	}
}
