package de.torvetec.ui.control;

/**
 * A source of input actions that notifies a bound listener.
 */
public interface InputSource { void bind(ActionListener listener); }
