package com.dornelia.gaokao.request;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The one HTTP client of the app. It goes through the proxy that the standard settings
 * http.proxyHost / http.proxyPort name, when they are set.
 */
public class MyRestClient {
	/**
	 * Shared by every request, so the proxy set below applies to all of them.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		String proxyHost = System.getProperty("http.proxyHost");
		String proxyPort = System.getProperty("http.proxyPort");
		if (proxyHost != null && proxyPort != null) {
			// A proxy is used only when both properties are set. The port must parse as an int, or
			// class initialization throws.
			client.setProxy(proxyHost, Integer.parseInt(proxyPort));
		}
	}

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.get(url, params, responseHandler);
	}
}
