package de.tomgrill.gdxfacebook.core;

/** Stand-in for gdx-facebook's error (see README). */
public class GDXFacebookError {
	public final String errorMessage;

	public GDXFacebookError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
