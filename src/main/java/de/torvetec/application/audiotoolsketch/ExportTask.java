/*
 * Runs a track export on a background thread. It creates a track from the draft XML, reads three
 * upload URLs from the XML reply, and posts the JSON-encoded project to the session URL. If URLs
 * for them came back, it then posts two bundled JPEG assets as a snapshot and a cover. The result
 * is true only if the first two requests succeed, since image failures are only logged. The
 * Boolean is handed to the activity on completion, while cancellation only clears the activity's
 * task.
 */
package de.torvetec.application.audiotoolsketch;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Charsets;

import de.torvetec.format.ProjectFormat;
import de.torvetec.data.DataObject;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;

// Sends a song to the cloud.
final class ExportTask extends AsyncTask<TrackExportRequest, Void, Boolean> {
	private AudiotoolSketchActivity activity;

	ExportTask(AudiotoolSketchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only requests[0] is read, so an empty array throws ArrayIndexOutOfBoundsException, which the
	 * catch-all turns into a false result.
	 */
	private Boolean exportSong(TrackExportRequest... requests) {
		try {

			// Extract input parameters.
			TrackExportRequest request = requests[0];
			String sessionToken = request.sessionToken;
			ProjectFormat track = request.track;
			String draftXml = request.draftXml;

			// Apply the timeout.
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			// All three limits are 3000 ms: connection setup, waiting for data on the socket, and
			// waiting for a connection from the manager's pool.
			HttpConnectionParams.setConnectionTimeout(params, 3000);
			HttpConnectionParams.setSoTimeout(params, 3000);
			ConnManagerParams.setTimeout(params, 3000L);

			AudiotoolSketchActivity.logger.info("Creating a new track on the server ...");
			HttpPost httpPost;
			StringEntity stringEntity;
			HttpResponse httpResponse;
			String response;
			// The base URL comes from the system property de.torvetec.export.base, falling back to
			// the public API host, and "/tracks/new/" is appended; a base ending in a slash would
			// yield a doubled slash.
			httpPost = new HttpPost(System.getProperty("de.torvetec.export.base", "https://api.audiotool.com") + "/tracks/new/");
			stringEntity = new StringEntity(draftXml, Charsets.UTF_8.name());
			// Every request of the export carries the same session token in this header.
			httpPost.addHeader("X-Cular-Session", sessionToken);
			httpPost.addHeader("Content-Type", "text/xml");
			httpPost.setEntity(stringEntity);
			AudiotoolSketchActivity.logger.info("Draft XML:");
			AudiotoolSketchActivity.logger.info(draftXml);

			// Perform the request and parse the response.
			AudiotoolSketchActivity.logger.fine("Executing the Http request.");
			httpResponse = httpClient.execute(httpPost);
			// The body is read before the status check so that an error reply can be logged in
			// full.
			response = EntityUtils.toString(httpResponse.getEntity());
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				AudiotoolSketchActivity.logger.severe("Request did not terminate correct.");
				AudiotoolSketchActivity.logger.severe(response);
				return false;
			}
			XPath xPath = XPathFactory.newInstance().newXPath();
			// Each query parses the reply anew from its own StringReader, because a reader is
			// consumed by one parse; with XPathConstants.STRING a missing element yields an empty
			// string rather than null.
			String sessionUploadUrl = (String) xPath.evaluate("/track[1]/sessionUploadURL[1]/text()", new InputSource(new StringReader(response)), XPathConstants.STRING);
			String coverUploadUrl = (String) xPath.evaluate("/track[1]/coverUploadURL[1]/text()", new InputSource(new StringReader(response)), XPathConstants.STRING);
			String snapshotUploadUrl = (String) xPath.evaluate("/track[1]/snapshotUploadURL[1]/text()", new InputSource(new StringReader(response)), XPathConstants.STRING);
			// Only the session URL is required; an empty cover or snapshot URL merely skips that
			// upload further down.
			if (TextUtils.isEmpty(sessionUploadUrl)) {
				AudiotoolSketchActivity.logger.severe("The sessionUploadURL was not part of the XML response.");
				return false;
			}

			// Create the JSON format to update the track.
			DataObject dataObject = ProjectFormat.encode(track);

			// Send the song configuration to the server.
			AudiotoolSketchActivity.logger.info("Uploading the JSON format ...");
			// The second request goes to the URL returned by the server, used as given.
			httpPost = new HttpPost(sessionUploadUrl);
			stringEntity = new StringEntity(dataObject.toJsonString(), Charsets.UTF_8.name());
			httpPost.addHeader("X-Cular-Session", sessionToken);
			httpPost.addHeader("Content-Type", "application/json");
			httpPost.setEntity(stringEntity);

			// Perform the request and parse the response.
			AudiotoolSketchActivity.logger.fine("Executing the Http request.");
			httpResponse = httpClient.execute(httpPost);
			response = EntityUtils.toString(httpResponse.getEntity());
			// Success needs both status 200 and the text "yey" in the body, so a 200 reply without
			// that marker still fails the export.
			if (httpResponse.getStatusLine().getStatusCode() != 200 || !response.contains("yey")) {
				AudiotoolSketchActivity.logger.severe("Request did not terminate correct.");
				AudiotoolSketchActivity.logger.severe(response);
				return false;
			}

			// Send a snapshot to the server; a failure here is only logged.
			if (!TextUtils.isEmpty(snapshotUploadUrl)) {
				AudiotoolSketchActivity.logger.info("Uploading a snapshot ...");
				InputStream inputStream = null;
				try {

					// Create the HTTP request with the snapshot image.
					inputStream = this.activity.getResources().getAssets().open("snapshot.sketch.jpg", AssetManager.ACCESS_STREAMING);
					httpPost = new HttpPost(snapshotUploadUrl);
					// The declared content length is the fixed 34120 bytes, not measured from the
					// asset, so it has to stay in step with that file.
					InputStreamEntity inputStreamEntity = new InputStreamEntity(inputStream, 34120L);
					httpPost.addHeader("X-Cular-Session", sessionToken);
					httpPost.addHeader("Content-Type", "image/jpeg");
					httpPost.setEntity(inputStreamEntity);

					// Execute the HTTP request.
					AudiotoolSketchActivity.logger.fine("Executing the Http request.");
					httpResponse = httpClient.execute(httpPost);
					response = EntityUtils.toString(httpResponse.getEntity());
					// A failed snapshot is only logged, and the cover upload still follows.
					if (httpResponse.getStatusLine().getStatusCode() != 200 || !response.contains("yey")) {
						AudiotoolSketchActivity.logger.severe("Request did not terminate correct.");
						AudiotoolSketchActivity.logger.severe(response);
					}

				} finally {
					// This runs even when open or execute throws; the stream is still null if open
					// failed, which closeQuietly accepts.
					com.google.common.io.Closeables.closeQuietly(inputStream);
				}
			}

			// Send a cover to the server; a failure here is only logged.
			if (!TextUtils.isEmpty(coverUploadUrl)) {
				AudiotoolSketchActivity.logger.info("Uploading a cover ...");
				InputStream inputStream = null;
				try {

					// Create the HTTP request with the cover image.
					inputStream = this.activity.getResources().getAssets().open("cover.sketch.jpg", AssetManager.ACCESS_STREAMING);
					httpPost = new HttpPost(coverUploadUrl);
					// As with the snapshot, the length is the fixed 15955 bytes of the cover
					// asset.
					InputStreamEntity inputStreamEntity = new InputStreamEntity(inputStream, 15955L);
					httpPost.addHeader("X-Cular-Session", sessionToken);
					httpPost.addHeader("Content-Type", "image/jpeg");
					httpPost.setEntity(inputStreamEntity);

					// Execute the HTTP request.
					AudiotoolSketchActivity.logger.fine("Executing the Http request.");
					httpResponse = httpClient.execute(httpPost);
					response = EntityUtils.toString(httpResponse.getEntity());
					if (httpResponse.getStatusLine().getStatusCode() != 200 || !response.contains("yey")) {
						AudiotoolSketchActivity.logger.severe("Request did not terminate correct.");
						AudiotoolSketchActivity.logger.severe(response);
					}

				} finally {
					com.google.common.io.Closeables.closeQuietly(inputStream);
				}
			}

			// Done :-)
			AudiotoolSketchActivity.logger.info("Export complete!");
			// True here even if the snapshot or cover upload failed.
			return true;

		} catch (Exception exception) {
			// Any exception from network, parsing or encoding lands here, is logged under the
			// activity's tag and yields false below.
			Log.e("AudiotoolSketchActivity", "Could not export song.", exception);
		}
		return false;
	}

	@Override
	protected final Boolean doInBackground(TrackExportRequest... requests) {
		// Runs off the UI thread, so no views may be touched from exportSong.
		return this.exportSong(requests);
	}

	@Override
	protected final void onCancelled() {
		// When the task is cancelled, onPostExecute is not called, so this is where the activity
		// drops its reference to the task.
		AudiotoolSketchActivity.clearExportTask(this.activity);
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		// Runs on the UI thread; false covers every failure path, including exceptions.
		AudiotoolSketchActivity.onExportFinished(this.activity, result);
	}
}
