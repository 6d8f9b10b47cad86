/*
 * One object acting as input source and click listener, as registerInput expects.
 */
package de.torvetec.ui.control;

public interface Control extends ClickListener, InputSource {}
