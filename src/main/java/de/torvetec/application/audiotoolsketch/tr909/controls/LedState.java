/*
 * Three step states; StepLight maps each of them to a button frame.
 */
package de.torvetec.application.audiotoolsketch.tr909.controls;

public enum LedState
{
    Off,
    Active,
    Accent;
}
