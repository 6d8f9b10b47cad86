/*
 * Fetches bytes for several named data sources and emits finished when the pending count falls to
 * zero as requests deliver data or fail. loadAll starts one request per source and counts it in
 * pending. The two listeners find a request's source through the two maps and count down, and only
 * DataListener hands bytes over.
 */
package de.torvetec.registry.tasks.loader;

import com.google.common.collect.HashBiMap;

import de.torvetec.inject.Injections;
import de.torvetec.resource.Loader;
import de.torvetec.resource.LoaderFactory;
import de.torvetec.signal.Listener;
import de.torvetec.signal.Signal;

public final class BatchLoader {

	int pending;
	public final Signal<BatchLoader> finished = new Signal<>();
	HashBiMap<String, DataSource> loaders = HashBiMap.create();
	HashBiMap<Loader, String> namesByRequest = HashBiMap.create();

	private final Listener<Loader<byte[]>> countdownListener = new CountdownListener(this);
	private final Listener<Loader<byte[]>> dataListener = new DataListener(this);
	
	public final BatchLoader loadAll(DataSource[] steps) {
		assert steps.length > 0;

		final LoaderFactory factory = Injections.getInstance(LoaderFactory.class);

		this.pending = 0;
		for (DataSource source : steps) {
			final String name = source.getName();
			final Loader<byte[]> request = factory.loadBytes(name);

			// Duplicate names make namesByRequest.put throw IllegalArgumentException, because the
			// name is already bound to another request.
			loaders.put(name, source);
			namesByRequest.put(request, name);
			// Failed requests count down as loaded ones do, but hand no data to their source.
			request.getErrorListeners().connect(this.countdownListener);
			request.getLoadedListeners().connect(this.dataListener);

			request.startLoading();
			this.pending++;
		}
		
		return this;
	}

}
