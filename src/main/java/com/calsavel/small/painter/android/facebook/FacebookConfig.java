/*
 * Supplies the Facebook app id and session file name that FacebookService installs.
 */
package com.calsavel.small.painter.android.facebook;

import de.tomgrill.gdxfacebook.core.GDXFacebookConfig;

public class FacebookConfig extends GDXFacebookConfig
{
    public FacebookConfig()
    {
        APP_ID = "YOUR_FACEBOOK_APP_ID";
        PREF_FILENAME = ".fbSession";
    }
}
