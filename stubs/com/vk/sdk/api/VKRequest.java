package com.vk.sdk.api;

/**
 * Stand-in for the VK SDK's wall post request (see README): it posts on the stand-in wall, and a
 * post with neither message nor attachments is an error.
 */
public class VKRequest {
	private final VKParameters parameters;

	VKRequest(VKParameters parameters) {
		this.parameters = parameters;
	}

	public void executeWithListener(VKRequestListener listener) {
		if (parameters.get("message") == null && parameters.get("attachments") == null) {
			listener.onError(new VKError("a post needs a message or attachments"));
			return;
		}
		VKApiWall.POSTS.add(parameters);
		listener.onComplete(new VKResponse());
	}

	public abstract static class VKRequestListener {
		public void onComplete(VKResponse response) {
		}

		public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
		}

		public void onError(VKError error) {
		}
	}
}
