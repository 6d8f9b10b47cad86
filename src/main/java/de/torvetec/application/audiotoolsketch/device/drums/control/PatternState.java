/*
 * Off is declared first, so its ordinal is 0 and Active's is 1.
 */
package de.torvetec.application.audiotoolsketch.device.drums.control;

/**
 * Two-state switch.
 */
public enum PatternState {
	Off,
	Active }
