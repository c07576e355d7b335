/*
 * Android entry activity: onCreate builds the VK, Facebook, purchase and Flurry services, hands
 * them to a PainterGame and starts it with a wakelock, hidden status bar and immersive mode.
 * onActivityResult offers each result to the VK SDK first. When the SDK takes it as a login
 * result, a granted token leads to a wall post, and a completed post removes ads through the game.
 * Any login or post failure shows a toast on the UI thread, and results the SDK does not claim go
 * to the base class.
 */
package com.calsavel.small.painter.android;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.calsavel.small.painter.android.facebook.FacebookService;
import com.calsavel.small.painter.android.interfaces.FacebookInterface;
import com.calsavel.small.painter.android.interfaces.PurchaseInterface;
import com.calsavel.small.painter.android.interfaces.VkInterface;
import com.calsavel.small.painter.android.purchase.PurchaseService;
import com.calsavel.small.painter.android.vk.VkService;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class AndroidLauncher extends AndroidApplication {
	/**
	 * Set in onCreate, so getGame returns null before then.
	 */
	private PainterGame game;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FlurryService flurryService = new FlurryService(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useWakelock = true;
		config.hideStatusBar = true;
		config.useImmersiveMode = true;

		VkInterface vkService = new VkService(this);
		FacebookInterface facebookService = new FacebookService(this);
		PurchaseInterface purchaseService = new PurchaseService(this);

		game = new PainterGame(vkService, facebookService, purchaseService, flurryService);

		// initialize starts the libGDX application, which later calls game.create on its own
		// thread.
		initialize(game, config);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// VKSdk.onActivityResult returns false when the result is not its own, and only then does
		// the base handler run.
		if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
			@Override
			public void onResult(VKAccessToken res) {
				final VKRequest request = VKApi.wall().post(VKParameters.from("message", "Если вам с малышом необходим перерыв после прыгалок, скакалок и догонялок, то эта игра вам поможет. Отдохните с пользой!",
						"attachments", "https://play.google.com/store/apps/details?id=com.calsavel.littleartist"));

				request.executeWithListener(new VKRequest.VKRequestListener() {
					@Override
					public void onComplete(VKResponse response) {
						// Hides the banner, stores the ads-removed flag in preferences and logs an
						// event.
						game.removeAds();
					}

					@Override
					public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
						vkError();
					}

					@Override
					public void onError(VKError error) {
						vkError();
					}
				});
			}

			@Override
			public void onError(VKError error) {
				vkError();
			}
		})) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Toast needs the UI thread; runOnUiThread posts the runnable there, so vkError can be called
	 * from any of the callbacks above.
	 */
	private void vkError() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getBaseContext(), "Не удалось..", Toast.LENGTH_LONG).show();
			}
		});
	}

	public PainterGame getGame() {
		return game;
	}
}
