package de.torvetec.j.pattern;

/**
 * Items held by a PatternList.
 */
public interface Tickable {

	/**
	 * Called for every item by PatternList.tickAll().
	 */
	void tick();
}
