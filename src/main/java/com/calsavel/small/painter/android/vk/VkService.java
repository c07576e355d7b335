package com.calsavel.small.painter.android.vk;

import com.calsavel.small.painter.android.AndroidLauncher;
import com.calsavel.small.painter.android.interfaces.VkInterface;
import com.vk.sdk.VKSdk;

/**
 * Asks VK to sign in with the wall scope. The result comes back to
 * AndroidLauncher.onActivityResult, which posts on the wall.
 */
public class VkService implements VkInterface {
	private final AndroidLauncher androidLauncher;

	public VkService(AndroidLauncher androidLauncher) {
		this.androidLauncher = androidLauncher;
	}

	@Override
	public void postOnWall() {
		VKSdk.login(androidLauncher, "wall");
	}
}
