/*
 * Handles a successful load: it maps the request back to its name and data source, passes the
 * bytes to that source, then counts down and emits the owner's finished at zero.
 */
package de.torvetec.registry.tasks.loader;

import de.torvetec.resource.Loader;
import de.torvetec.signal.Listener;

final class DataListener implements Listener {

	private BatchLoader owner;

	DataListener(BatchLoader owner) {
		this.owner = owner;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onValue(Object value) {
		final Loader<byte[]> request = (Loader<byte[]>) value;
		final String name = owner.namesByRequest.get(request);
		final DataSource step = owner.loaders.get(name);
		final byte[] data = request.getResult();

		assert data != null;
		step.setData(data);

		if (--owner.pending == 0) {
			owner.finished.emit(owner);
		}

		assert owner.pending >= 0;
	}
}
