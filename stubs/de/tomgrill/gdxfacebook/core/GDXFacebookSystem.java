package de.tomgrill.gdxfacebook.core;

/** Stand-in for gdx-facebook's entry point (see README): it gives the one GDXFacebook. */
public final class GDXFacebookSystem {
	private static GDXFacebook facebook;

	private GDXFacebookSystem() {
	}

	public static synchronized GDXFacebook install(GDXFacebookConfig config) {
		if (facebook == null) {
			facebook = new GDXFacebook();
		}
		return facebook;
	}
}
