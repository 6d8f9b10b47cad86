/*
 * Lifecycle of an audio output: open it, close it, query its state.
 */
package de.torvetec.audio.driver;

public interface AudioDriver
{
    void open();
    void close();
    boolean isOpen();
}
