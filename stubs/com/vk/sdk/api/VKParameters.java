package com.vk.sdk.api;

import java.util.HashMap;

/** Stand-in for the VK SDK's request parameters (see README). */
public class VKParameters extends HashMap<String, Object> {
	/** Takes keys and values in turn. */
	public static VKParameters from(Object... keysAndValues) {
		VKParameters parameters = new VKParameters();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			parameters.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
		}
		return parameters;
	}
}
