/*
 * Task wrapper holding one CompressorProcessor, which is created in the constructor with the same
 * engine passed to the Task base.
 */
package de.torvetec.dynamics;

import de.torvetec.engine.AudioEngine;
import de.torvetec.registry.tasks.Task;

public final class CompressorNode extends Task
{

    // =====================================================================
    //  Construction
    // =====================================================================

    CompressorNode(AudioEngine engine)
    {
        super(engine);
        
        // The constructor is package-private, so code outside this package cannot call it
        // directly; CompressorFactory creates nodes here.
        processor = new CompressorProcessor(engine);
    }
    
    // =========================================================================
    //  Public API 
    // =========================================================================

    public final CompressorProcessor processor;
}
