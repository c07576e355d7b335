package de.tomgrill.gdxfacebook.core;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidEventListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for gdx-facebook and Facebook's sign-in, a service that can't be had here (see README).
 * signIn starts an activity for result that stands for Facebook's sign-in screen and takes its
 * result through the running AndroidApplication; graph keeps posts on a stand-in feed.
 */
public class GDXFacebook {
	/** The stand-in feed: each request that was posted, oldest first. */
	public static final List<GDXFacebookGraphRequest> FEED = new CopyOnWriteArrayList<>();

	private static final int REQUEST_CODE = 0xFB;

	private volatile boolean signedInToPublish;

	GDXFacebook() {
	}

	public void signIn(final SignInMode mode, Array<String> permissions, final GDXFacebookCallback<SignInResult> callback) {
		final AndroidApplication application = (AndroidApplication) Gdx.app;
		application.addAndroidEventListener(new AndroidEventListener() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				if (requestCode != REQUEST_CODE) {
					return;
				}
				application.removeAndroidEventListener(this);
				if (resultCode == Activity.RESULT_OK) {
					signedInToPublish = mode == SignInMode.PUBLISH;
					callback.onSuccess(new SignInResult());
				} else {
					callback.onCancel();
				}
			}
		});
		Intent intent = new Intent("de.tomgrill.gdxfacebook.SIGN_IN").putExtra("permissions", permissions.toArray(String.class));
		application.startActivityForResult(intent, REQUEST_CODE);
	}

	public void signOut() {
		signedInToPublish = false;
	}

	public void graph(GDXFacebookGraphRequest request, GDXFacebookCallback<JsonResult> callback) {
		if (!signedInToPublish || !"POST".equals(request.getMethod())) {
			callback.onError(new GDXFacebookError("only posts of a user signed in to publish are served"));
			return;
		}
		FEED.add(request);
		JsonValue post = new JsonValue(JsonValue.ValueType.object);
		post.addChild("id", new JsonValue("post" + FEED.size()));
		callback.onSuccess(new JsonResult(post));
	}
}
