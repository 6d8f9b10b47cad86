package de.torvetec.engine;

/**
 *  Defines the direction of data flow for a connector.
 */
public enum PortType
{
	/**
	 * Fixes the direction of data flow for a connector.
	 */
	INPUT, OUTPUT;
}
