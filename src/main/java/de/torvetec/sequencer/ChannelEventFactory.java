/*
 * Pool creator that builds a new ChannelEvent bound to the given pool info; it is exposed as
 * ChannelEvent.FACTORY.
 */
package de.torvetec.sequencer;

import de.torvetec.pool.ManagedObject;
import de.torvetec.pool.ObjectCreator;
import de.torvetec.pool.ObjectInfo;

final class ChannelEventFactory implements ObjectCreator
{
	@Override
	public final ManagedObject create(ObjectInfo info)
	{
		return new ChannelEvent(info);
	}
}
