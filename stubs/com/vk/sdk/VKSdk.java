package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;

import com.vk.sdk.api.VKError;

/**
 * Stand-in for the VK SDK's sign-in, a service that can't be had here (see README). login starts
 * an activity for result that stands for VK's sign-in screen; its result comes back through
 * onActivityResult.
 */
public final class VKSdk {
	private static final int REQUEST_CODE = 0x564b;

	private VKSdk() {
	}

	public static void login(Activity activity, String... scope) {
		Intent intent = new Intent("com.vk.sdk.LOGIN").putExtra("scope", scope);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/** Takes only the sign-in's results: OK signs in, anything else is an error. */
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}
		if (resultCode == Activity.RESULT_OK) {
			callback.onResult(new VKAccessToken());
		} else {
			callback.onError(new VKError("sign-in ended with result " + resultCode));
		}
		return true;
	}
}
