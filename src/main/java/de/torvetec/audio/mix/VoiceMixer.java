package de.torvetec.audio.mix;

import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioInput;
import de.torvetec.engine.AudioOutput;

import java.util.BitSet;

public final class VoiceMixer {

    /**
     * Mixes the voices into output.
     *
     * @param output  each enabled voice will be mixed into this output
     * @param inputs the inputs
     * @param enabled true for each enabled input, otherwise false
     * @param start start offset
     * @param end end offset (exclusive)
     * @param firstIsCopy if true the first enabled voice will be copied to the buffer, otherwise
     *                    it will be added to the existing content
     * @return true if no voice has been copied into the buffer yet, otherwise false
     */
    public static boolean mixVoices(
            final AudioOutput output,
            final AudioInput[] inputs,
            final BitSet enabled,
            final int start,
            final int end,
            boolean firstIsCopy
    ) {
        assert !enabled.isEmpty();
        assert output.isConnected();

        final AudioBuffer buffer = output.getBuffer();

        // Enabled bits index into inputs; bits at or beyond inputs.length are never visited.
        for (int voiceNo = 0, n = inputs.length; voiceNo < n; ++voiceNo) {
            if (!enabled.get(voiceNo)) continue;

            final AudioInput voice = inputs[voiceNo];
            assert voice.isConnected();

            final AudioBuffer voiceBuffer = voice.getBuffer();
            assert voiceBuffer != null;

            // Copying the first voice overwrites whatever the buffer held, so stale content from
            // an earlier block does not leak into the mix.
            if (firstIsCopy) {
                buffer.copyRange(
                        voiceBuffer,
                        start,
                        end);

                firstIsCopy = false;

            } else {
                buffer.addRange(
                        voiceBuffer,
                        start,
                        end);
            }
        }

        // Lets a caller chain several calls on one buffer: passing the result back in keeps only
        // the very first enabled voice as a copy.
        return firstIsCopy;
    }

}
