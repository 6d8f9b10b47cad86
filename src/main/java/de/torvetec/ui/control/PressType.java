/*
 * Press kinds reported to ActionListener; ValueBinding acts only on Press.
 */
package de.torvetec.ui.control;

public enum PressType
{
    Press,
    ShiftPress,
    Double,
    Long
}
