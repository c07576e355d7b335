package de.tomgrill.gdxfacebook.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for gdx-facebook's Graph API request (see README). */
public class GDXFacebookGraphRequest {
	private final Map<String, String> fields = new LinkedHashMap<>();
	private String node;
	private String method = "GET";

	public GDXFacebookGraphRequest setNode(String node) {
		this.node = node;
		return this;
	}

	/** The signed-in user's token is the only one the stand-in has, so this changes nothing. */
	public GDXFacebookGraphRequest useCurrentAccessToken() {
		return this;
	}

	public GDXFacebookGraphRequest setMethod(String method) {
		this.method = method;
		return this;
	}

	public GDXFacebookGraphRequest putField(String key, String value) {
		fields.put(key, value);
		return this;
	}

	public String getNode() {
		return node;
	}

	public String getMethod() {
		return method;
	}

	public Map<String, String> getFields() {
		return fields;
	}
}
