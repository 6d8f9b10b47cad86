/*
 * Turns a delay node into its serialized form. The DelayLine parameters are packed into a Call in
 * fixed slots (pingPong 0, beats, beatDivision 2, feedback 3, mix 4) and wrapped with the node id
 * and the name "Delay". DelayRenderer reads the same slots back, so the two orders must change
 * together.
 */
package de.torvetec.delay.impl;

import de.torvetec.format.Call;
import de.torvetec.format.StompboxDelayModelFormat;
import de.torvetec.registry.tasks.ArgsBuilder;
import de.torvetec.registry.tasks.CallFactory;

public final class DelayDescriptor extends CallFactory<DelayNode, StompboxDelayModelFormat> {

    private static final DelayDescriptor INSTANCE = new DelayDescriptor();
    public static StompboxDelayModelFormat createDescriptor(DelayNode s) {
        final String i = s.id; final Call c = createCall(s.processor,new ArgsBuilder()
            .addBoolean(((DelayLine)s.processor).pingPongParam,0)
            .addInt(((DelayLine)s.processor).beats)
            .addDouble(((DelayLine)s.processor).beatDivision,2)
            .addDouble(((DelayLine)s.processor).feedback,3)
            .addDouble(((DelayLine)s.processor).mix,4)
            .build()
        );
        return new StompboxDelayModelFormat(i,"Delay",c);
    }


}
