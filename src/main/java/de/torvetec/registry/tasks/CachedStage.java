/*
 * A stage that finishes only after a one-time batch load of its data sources, shared by all
 * instances with the same key. Static state tracks which keys have finished loading and which have
 * a load in flight. A later instance therefore either completes at once or joins the running batch
 * instead of loading again.
 */
package de.torvetec.registry.tasks;

import com.google.common.collect.HashBiMap;

import de.torvetec.inject.Injections;
import de.torvetec.registry.tasks.loader.BatchLoader;
import de.torvetec.registry.tasks.loader.DataSource;
import de.torvetec.signal.Connection;
import de.torvetec.signal.Listener;

import java.util.HashSet;

public abstract class CachedStage<T extends Task> extends Stage<T> implements Listener {

	private static HashSet<Class<? extends CachedStage>> loadedTypes = new HashSet<>();
	private static HashBiMap<Class<? extends CachedStage>, BatchLoader> cachedLoaders = HashBiMap.create();
	private Connection<BatchLoader> subscription = null;

	protected abstract Class<? extends CachedStage<T>> getKey();

	protected abstract DataSource[] getSteps();

	@Override
	public final void onValue(Object value) {
		// Disconnect before complete(), since complete() calls onFinish(), which clears
		// subscription.
		subscription.disconnect();

		cachedLoaders.remove(getKey());
		loadedTypes.add(getKey());

		complete();
	}

	@Override
	protected final void onStart() {
		if (loadedTypes.contains(getKey())) {
			complete();
		} else {
			if (!cachedLoaders.containsKey(getKey())) {
				BatchLoader batch = Injections.getInstance(BatchLoader.class);

				batch.loadAll(getSteps());
				cachedLoaders.put(getKey(), batch);
			}

			subscription = cachedLoaders.get(getKey()).finished.connect(this);
		}
	}

	@Override
	protected final void onFinish() {
		subscription = null;
	}

}
