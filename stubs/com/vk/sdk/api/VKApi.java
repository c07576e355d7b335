package com.vk.sdk.api;

/** Stand-in for the VK SDK's API methods (see README): only the wall. */
public final class VKApi {
	private static final VKApiWall WALL = new VKApiWall();

	private VKApi() {
	}

	public static VKApiWall wall() {
		return WALL;
	}
}
