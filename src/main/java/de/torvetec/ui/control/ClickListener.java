/*
 * Receives press and release, which ValueBinding sends to mark the selected value.
 */
package de.torvetec.ui.control;

public interface ClickListener
{
    void onPress();

    void onRelease();
}
