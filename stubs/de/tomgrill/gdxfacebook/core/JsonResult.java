package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.utils.JsonValue;

/** Stand-in for gdx-facebook's JSON answer (see README). */
public class JsonResult {
	private final JsonValue jsonValue;

	public JsonResult(JsonValue jsonValue) {
		this.jsonValue = jsonValue;
	}

	public JsonValue getJsonValue() {
		return jsonValue;
	}
}
