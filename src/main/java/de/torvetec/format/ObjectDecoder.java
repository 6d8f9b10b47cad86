/*
 * Single-method contract that turns a DataObject into a value of type A.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;

public interface ObjectDecoder<A> {

    public A read(DataObject input);
}
