/*
 * An object creator that builds TimeEventPatternStop events from the given pool object info.
 */
package de.torvetec.j.pattern;

import de.torvetec.pool.ObjectCreator;
import de.torvetec.pool.ObjectInfo;

final class StopPatternFactory implements ObjectCreator<TimeEventPatternStop> {

	@Override
	public TimeEventPatternStop create(final ObjectInfo info) {
		return new TimeEventPatternStop(info);
	}
}
