package com.obvarix.lite;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the comic feed and its files from the web.
 */
public class InternetHelper {

	/**
	 * Sends a GET request and returns the body's stream.
	 * Throws when the page can't be had, e.g. a FileNotFoundException for a 404.
	 */
	public static InputStream getInputStreamForGetRequest(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("GET");
		return connection.getInputStream();
	}
}
