package de.tomgrill.gdxfacebook.core;

/** Stand-in for gdx-facebook's sign-in result (see README). */
public class SignInResult {
}
