/*
 * Runs when a loader succeeds. It decodes the loader's byte result as UTF-8 text, parses that text
 * with the injected DataParser, and builds SketchSettings from the parsed object. It then loads
 * those settings into the session and passes the session to the storage's callback.
 */
package de.torvetec.application.audiotoolsketch;

import com.google.common.base.Charsets;

import de.torvetec.inject.Injections;
import de.torvetec.data.DataParser;
import de.torvetec.resource.Loader;
import de.torvetec.signal.Listener;

final class ProjectLoadListener implements Listener {
	private SketchLoadListener storage;
	ProjectLoadListener(SketchLoadListener storage, Session session) {
		this.storage = storage;
		this.session = session;
	}
	
	private Session session;
	
	@Override
	public final void onValue(Object value) {
		// Deserialize
		@SuppressWarnings("unchecked") Loader<byte[]> loader = (Loader<byte[]>) value;
		byte[] data = loader.getResult();
		// Decodes the bytes with the UTF-8 charset.
		String dataString = new String(data, Charsets.UTF_8);
		
		DataParser parser = Injections.getInstance(DataParser.class);
		
		// Load
		SketchSettings params = SketchSettings.fromConfig(parser.parseObject(dataString));
		this.session.load(params);
		
		// The callback runs only after load returns, so it receives a session that already has the
		// parsed settings applied.
		this.storage.callback.onValue(this.session);
	}
}
