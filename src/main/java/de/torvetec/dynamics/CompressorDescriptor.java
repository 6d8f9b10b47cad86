/*
 * Serializes a compressor task's settings into an OutputFormat. It puts the processor's gain in
 * argument slot 0 and its enabled flag in slot 1 of a single call, then tags the result with the
 * node's id and the label "Output".
 */
package de.torvetec.dynamics;

import de.torvetec.format.Call;
import de.torvetec.format.OutputFormat;
import de.torvetec.registry.tasks.ArgsBuilder;
import de.torvetec.registry.tasks.CallFactory;

public final class CompressorDescriptor extends CallFactory<CompressorNode, OutputFormat>
{
    // =====================================================================
    //  Instance
    // =====================================================================

    private static final CompressorDescriptor INSTANCE = new CompressorDescriptor();

    // =========================================================================
    //  Tree Building API 
    // =========================================================================

    public static OutputFormat buildOutput(CompressorNode node)
    {
        String id = node.id;
        
        ArgsBuilder argsBuilder = new ArgsBuilder();
        
        // The slot numbers are the positions a reader must use to restore these parameters. Gain
        // is stored as a double and enabled as a boolean.
        Call processor = createCall(node.processor, argsBuilder
            .addDouble(node.processor.gainParam, 0)
            .addBoolean(node.processor.enabledParam, 1)
            .build());
        
        return new OutputFormat(id, "Output", processor);
    }
}
