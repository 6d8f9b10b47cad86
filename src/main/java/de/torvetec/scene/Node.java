/*
 * Declares node operations, including two accessors that return Signal objects typed to Node.
 */
package de.torvetec.scene;

import de.torvetec.signal.Signal;

public interface Node {
  void clear();
  
  void setFrame(int x);
  
  void refresh();
  
  void reset();
  
  void rewind();
  
  boolean isEnabled();

  Signal<Node> getChildren();
  
  Signal<Node> getSiblings();
}
