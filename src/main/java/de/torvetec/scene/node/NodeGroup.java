/*
 * Marker type for the containers returned by the group factory methods.
 */
package de.torvetec.scene.node;

public interface NodeGroup extends Container{

}
