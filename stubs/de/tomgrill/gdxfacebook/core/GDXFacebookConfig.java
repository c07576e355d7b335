package de.tomgrill.gdxfacebook.core;

/** Stand-in for gdx-facebook's settings (see README). */
public class GDXFacebookConfig {
	public String APP_ID;
	public String PREF_FILENAME;
}
