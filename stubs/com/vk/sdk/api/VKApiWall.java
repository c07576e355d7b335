package com.vk.sdk.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the VK SDK's wall methods (see README); it keeps what is posted. */
public class VKApiWall {
	/** The stand-in wall: the parameters of each completed post, oldest first. */
	public static final List<VKParameters> POSTS = new CopyOnWriteArrayList<>();

	public VKRequest post(VKParameters parameters) {
		return new VKRequest(parameters);
	}
}
