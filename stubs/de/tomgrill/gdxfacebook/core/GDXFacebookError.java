package de.tomgrill.gdxfacebook.core;

/** Stand-in for gdx-facebook's error (see README). */
public class GDXFacebookError {
	private final String errorMessage;

	public GDXFacebookError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
