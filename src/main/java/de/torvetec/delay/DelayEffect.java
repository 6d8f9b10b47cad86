/*
 * Base for effects that turn one input buffer into one output buffer, and that run only when both
 * ports are connected. A relayed boolean, pingPongParam, chooses on each call between the
 * subclass's processBlock and copyRange of the input into the output. onParameter stores that
 * choice in the pingPong field and forwards every other parameter to onParamUpdated, so subclasses
 * handle only their own parameters.
 */
package de.torvetec.delay;

import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.AudioInput;
import de.torvetec.engine.AudioOutput;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.engine.ScheduledBlockProcessor;
import de.torvetec.mapping.BooleanMapping;

public abstract class DelayEffect extends ScheduledBlockProcessor {

    private boolean pingPong;
    public final AudioOutput outputPort = createAudioOutput();
    public final AudioInput inputPort = createAudioInput();
    public final ProcessorParameter<Boolean> pingPongParam = createRelay(BooleanMapping.getInstance(), true);

    public DelayEffect(AudioEngine engine) {
        super(engine);
    }

    @Override
    protected final void onParameter(ProcessorParameter parameter) {
        if (pingPongParam == parameter) {
            pingPong = pingPongParam.getValue();
        } else {
            onParamUpdated(parameter);
        }
    }

    @Override
    protected final void process(int offset, int limit) {
        if ( !inputPort.isConnected() || !outputPort.isConnected() ) return;
        final AudioBuffer input = inputPort.getBuffer(), output = outputPort.getBuffer();
        assert input != null;
        // pingPong starts false, so the input goes through copyRange until the parameter is first
        // delivered.
        if (pingPong) {
            processBlock(output, input, offset, limit);
        } else {
            output.copyRange(input, offset, limit);
        }
    }

    protected abstract void onParamUpdated(ProcessorParameter parameter);
    protected abstract void processBlock(AudioBuffer output, AudioBuffer input, int offset, int limit);

}
