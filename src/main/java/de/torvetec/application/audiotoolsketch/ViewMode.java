/*
 * Lists the two view modes: Transport (ordinal 0) and Device (ordinal 1).
 */
package de.torvetec.application.audiotoolsketch;

public enum ViewMode {
	Transport,
	
	Device,
}
