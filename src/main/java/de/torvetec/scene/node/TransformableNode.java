package de.torvetec.scene.node;

/**
 * A Node which can apply Transformation.
 */
public interface TransformableNode extends Transformable<TransformableNode>, Node {

}
