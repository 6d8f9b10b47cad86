/*
 * An object creator that builds TimeEventPatternStart events from the given pool object info.
 */
package de.torvetec.j.pattern;

import de.torvetec.pool.ObjectCreator;
import de.torvetec.pool.ObjectInfo;

final class StartPatternFactory implements ObjectCreator<TimeEventPatternStart> {

	@Override
	public TimeEventPatternStart create(final ObjectInfo info) {
		return new TimeEventPatternStart(info);
	}

}
