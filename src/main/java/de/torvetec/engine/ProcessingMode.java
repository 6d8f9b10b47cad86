package de.torvetec.engine;

/**
 * Processing mode.
 */
enum ProcessingMode {
    /**
     * The order of the constants matters if ordinals are used.
     */
    Nothing,
    Loop
}
