/*
 * Posts a store link to the signed-in user's Facebook feed and removes the game's ads when that
 * post succeeds. postOnWall installs the Facebook system from a new FacebookConfig and signs in
 * with publish permission. Only a successful sign-in goes on to postToUserWall, which sends a POST
 * graph request to me/feed. Every cancel, failure or error in either step shows the same long
 * toast, and a failed or errored sign-in also signs out.
 */
package com.calsavel.small.painter.android.facebook;

import android.widget.Toast;

import com.badlogic.gdx.utils.Array;
import com.calsavel.small.painter.android.AndroidLauncher;
import com.calsavel.small.painter.android.interfaces.FacebookInterface;

import de.tomgrill.gdxfacebook.core.GDXFacebook;
import de.tomgrill.gdxfacebook.core.GDXFacebookCallback;
import de.tomgrill.gdxfacebook.core.GDXFacebookError;
import de.tomgrill.gdxfacebook.core.GDXFacebookGraphRequest;
import de.tomgrill.gdxfacebook.core.GDXFacebookSystem;
import de.tomgrill.gdxfacebook.core.JsonResult;
import de.tomgrill.gdxfacebook.core.SignInMode;
import de.tomgrill.gdxfacebook.core.SignInResult;

public class FacebookService implements FacebookInterface
{
    private AndroidLauncher androidLauncher;
    private GDXFacebook gdxFacebook;

    /**
     * Double-brace initialisation makes an anonymous Array subclass holding the one permission
     * asked for at sign-in.
     */
    private Array<String> permissionsPublish = new Array<String>()
    {{
        add("publish_actions");
    }};

    public FacebookService(AndroidLauncher androidLauncher)
    {
        this.androidLauncher = androidLauncher;
    }

    @Override
    public void postOnWall()
    {
        FacebookConfig facebookConfig = new FacebookConfig();

        // Runs on every postOnWall call and replaces gdxFacebook, which the callbacks and
        // postToUserWall then use.
        gdxFacebook = GDXFacebookSystem.install(facebookConfig);

        gdxFacebook.signIn(SignInMode.PUBLISH, permissionsPublish, new GDXFacebookCallback<SignInResult>()
        {
            @Override
            public void onSuccess(SignInResult data)
            {
                postToUserWall();
            }

            @Override
            public void onCancel()
            {
                // A cancelled sign-in shows the toast but, unlike fail and error, does not sign
                // out.
                facebookError();
            }

            @Override
            public void onFail(Throwable exception)
            {
                facebookError();

                gdxFacebook.signOut();
            }

            @Override
            public void onError(GDXFacebookError error)
            {
                facebookError();

                gdxFacebook.signOut();
            }
        });
    }

    // Shares the store link on the user's feed; a successful post removes the ads.
    private void postToUserWall()
    {
        // useCurrentAccessToken relies on the token obtained by the sign-in that led here.
        GDXFacebookGraphRequest request = new GDXFacebookGraphRequest().setNode("me/feed").useCurrentAccessToken();

        request.setMethod("POST");

        request.putField("link", "https://play.google.com/store/apps/details?id=com.calsavel.littleartist");

        gdxFacebook.graph(request, new GDXFacebookCallback<JsonResult>()
        {
            @Override
            public void onFail(Throwable exception)
            {
                facebookError();
            }

            @Override
            public void onCancel()
            {
                facebookError();
            }

            @Override
            public void onSuccess(JsonResult result)
            {
                // Unlike PurchaseService, removeAds is called straight from the callback, not
                // posted through Gdx.app.postRunnable.
                androidLauncher.getGame().removeAds();
            }

            @Override
            public void onError(GDXFacebookError error)
            {
                facebookError();
            }
        });
    }

    private void facebookError()
    {
        // A Toast must be shown on the Android UI thread, so it is posted there with
        // runOnUiThread.
        androidLauncher.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(androidLauncher, "Не удалось..", Toast.LENGTH_LONG).show();
            }
        });
    }
}
