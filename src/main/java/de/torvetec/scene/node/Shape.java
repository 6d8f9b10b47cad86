package de.torvetec.scene.node;

/**
 * A Shape is a Node which can be transformed.
 */
public interface Shape extends Transformable<Shape>, Node {

}
