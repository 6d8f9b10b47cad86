/*
 * Posts a username and password as a URL-encoded form to a login endpoint and reads a session key
 * from the XML reply. The endpoint base comes from a system property with a default. A single
 * HttpClient with 30-second timeouts is created on first use and shared by all later calls. Each
 * handled outcome goes through notifyResult, which posts an AuthResultRunnable only when both a
 * handler and a context are given. The same token, or null, is also returned.
 */
package de.torvetec.android.account;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;

/**
 * Provides utility methods for communicating with the server.
 */
final class NetworkUtility
{
	/**
	 * The shared http client.
	 */
	private static final AtomicReference<HttpClient> sharedClient = new AtomicReference<HttpClient>(null);

	/**
	 * This call blocks while the request runs, so it must not be called on the UI thread.
	 */
	public static String authenticate (final String username,
									   final String password,
									   final Handler handler,
									   final Context context)
	{
		String authToken = null;
		final String URI = "/users/login/";
		// A system property can replace the default base; the fixed path is appended to it.
		final String base = System.getProperty("de.torvetec.login.base", "https://api.tonebox.example");
		String output = null;

		final List<NameValuePair> parameters = new ArrayList<NameValuePair>(2);
		parameters.add(new BasicNameValuePair("username", username));
		parameters.add(new BasicNameValuePair("password", password));

		final UrlEncodedFormEntity entity;

		try
		{
			// An encoding failure is rethrown unchecked, so it escapes to the caller instead of
			// producing a null token.
			entity = new UrlEncodedFormEntity(parameters);
		}
		catch (final UnsupportedEncodingException e)
		{
		    throw new RuntimeException(e);
		}

		Log.i("NetworkUtility", String.format("Using endpoint %s ...", base + URI));
		final HttpPost post = new HttpPost(base + URI);
		// The form content type is copied from the entity onto the request.
		post.addHeader(entity.getContentType());
		post.setEntity(entity);

		HttpResponse resp = null;

		// Locking the holder makes sure that two threads arriving at the same time create only one
		// client. Later reads use get() without the lock.
		synchronized (NetworkUtility.sharedClient)
		{
			if (NetworkUtility.sharedClient.get() == null)
			{
				final HttpClient client = new DefaultHttpClient();

				final HttpParams params = client.getParams();

				// The connection, socket read and connection-manager wait timeouts are each 30000
				// ms, or 30 seconds.
				HttpConnectionParams.setConnectionTimeout(params, 30000);
				HttpConnectionParams.setSoTimeout(params, 30000);

				ConnManagerParams.setTimeout(params, 30000);

				NetworkUtility.sharedClient.set(client);
			}
		}

		try
		{
			resp = NetworkUtility.sharedClient.get().execute(post);

			Log.i("NetworkUtility", String.format("Received response from %s", base));

			// Only status 200 has its body read; any other status counts as a failed login.
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				output = EntityUtils.toString(resp.getEntity());

				final String errStart = "<error id=\"4096\">";
				final String errEnd = "</error>";

				// A 200 reply that contains both the start and the end of this error element is
				// treated as rejected credentials.
				if (output.contains(errStart) && output.contains(errEnd))
				{
					if (Log.isLoggable("NetworkUtility", Log.VERBOSE))
						Log.v("NetworkUtility", "Authentication failed. Reason: " + resp.getStatusLine());

					authToken = null;

					NetworkUtility.notifyResult(authToken, handler, context);
				}
				else
				{
					if (Log.isLoggable("NetworkUtility", Log.VERBOSE))
						Log.v("NetworkUtility", "Authentication successful.");

					try
					{
						final XPath xpath = XPathFactory.newInstance().newXPath();
						final StringReader reader = new StringReader(output);
						// Takes the text of the first key element under the first session root.
						// When no such node exists, this yields an empty string, which is treated as null.
						authToken = (String) xpath.evaluate("/session[1]/key[1]/text()", new InputSource(reader), XPathConstants.STRING);
						reader.close();
						if (authToken != null && authToken.length() == 0)
							authToken = null;

						NetworkUtility.notifyResult(authToken, handler, context);
					}
					catch (final XPathExpressionException e)
					{
						Log.e("NetworkUtility", "XPath Error", e);

						authToken = null;

						NetworkUtility.notifyResult(authToken, handler, context);
					}
				}
			}
			else
			{
				// The status line is logged so that the rejected request can be told apart from a
				// transport error.
				Log.e("NetworkUtility", "Authentication failed. Reason: " + resp.getStatusLine());

				authToken = null;

				NetworkUtility.notifyResult(authToken, handler, context);
			}
		}
		catch (final IOException e)
		{
			// Connection failures, timeouts and errors while reading the body all end here with a
			// null token.
			Log.e("NetworkUtility", "IOException while trying to authenticate.", e);

			authToken = null;

			NetworkUtility.notifyResult(authToken, handler, context);
		}

		// The caller receives the same value that was posted through the handler, if one was
		// given.
		return authToken;
	}

	private static void notifyResult (final String authtoken,
									  final Handler handler,
									  final Context context)
	{
		// Both values are needed because AuthResultRunnable casts the context to
		// AuthenticatorActivity, and the handler runs the task on its own thread.
		if (handler != null && context != null)
		{
			handler.post(new AuthResultRunnable(context, authtoken));
		}
	}
}
