package com.drarinix.retrofit;

/**
 * The one setting that points the app's server URLs at another server: the system property
 * "brirora.server" (for example http://127.0.0.1:8080). Unset, every URL stays as the code gives it.
 */
public class ServerUrl {

	public static final String PROPERTY = "brirora.server";

	/**
	 * Replaces the scheme and host of url with the setting's, keeping the path and query.
	 */
	public static String of(String url) {
		String server = System.getProperty(PROPERTY);
		if (server == null || server.isEmpty() || url == null) {
			return url;
		}
		int hostStart = url.indexOf("://");
		if (hostStart < 0) {
			return url;
		}
		int pathStart = url.indexOf('/', hostStart + 3);
		String rest = pathStart < 0 ? "" : url.substring(pathStart);
		return server.replaceAll("/+$", "") + rest;
	}
}
