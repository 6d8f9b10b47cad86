/*
 * Bundles the session token, project and draft XML passed to ExportTask, whose background step
 * reads all three fields.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.format.ProjectFormat;

final class TrackExportRequest {

	public final String sessionToken;
	public final ProjectFormat track;
	public final String draftXml;

	TrackExportRequest(String sessionToken, ProjectFormat track, String draftXml) {
		this.sessionToken = sessionToken;
		this.track = track;
		this.draftXml = draftXml;
	}

}
