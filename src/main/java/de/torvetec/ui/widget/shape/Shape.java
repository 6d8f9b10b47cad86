/*
 * Widget geometry: containment test, view creation and placement of a node relative to an anchor.
 */
package de.torvetec.ui.widget.shape;

import de.torvetec.scene.node.Node;
import de.torvetec.ui.slider.SliderValue;

public interface Shape
{
    boolean containsPoint(double x, double y);
    
    Node createView();

    void placeRelativeTo(Node node, Node anchor);
    void placeRelativeTo(Node node, SliderValue anchor);
}
