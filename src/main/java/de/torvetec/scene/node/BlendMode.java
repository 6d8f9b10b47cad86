/*
 * Lists the blend modes a node can store through setBlendMode.
 */
package de.torvetec.scene.node;

public enum BlendMode {

    NORMAL,
    ADD,
    SCREEN
}
