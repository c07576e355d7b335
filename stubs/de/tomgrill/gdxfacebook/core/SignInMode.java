package de.tomgrill.gdxfacebook.core;

/** Stand-in for gdx-facebook's sign-in modes (see README). */
public enum SignInMode {
	READ, PUBLISH
}
