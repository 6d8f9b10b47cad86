/*
 * Method-less type shared by SequentialLoader and CompositeSequencer, letting then() chain them.
 */
package de.torvetec.sequencing;

public interface Sequencer {

}
