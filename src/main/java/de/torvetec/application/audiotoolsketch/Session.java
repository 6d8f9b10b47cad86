/*
 * Owns the audio engine and the device models of one sketch and wires them into a fixed audio
 * chain. The TB303, TR808 and TR909 outputs feed minimixer channels 0, 1 and 2. The minimixer gain
 * output feeds the delay, whose output returns on the mix node's sidechain port. The mix node then
 * drives the compressor, which becomes the engine output. reset restarts the nodes and reapplies
 * defaults, while load copies saved clock and device state in and then resets the devices.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.delay.impl.DelayLine;
import de.torvetec.delay.impl.DelayNode;
import de.torvetec.dynamics.CompressorNode;
import de.torvetec.devices.tr808.DrumKitWriter;
import de.torvetec.devices.tr808.TR808Model;
import de.torvetec.modules.minimixer.MinimixerBinder;
import de.torvetec.modules.minimixer.MinimixerNode;
import de.torvetec.delay.impl.DelayRenderer;
import de.torvetec.audio.curve.Curves;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.Clock;
import de.torvetec.engine.ConnectionGraph;
import de.torvetec.engine.DelegatingProcessor;
import de.torvetec.format.TimeInfoFormat;
import de.torvetec.inject.Injections;
import de.torvetec.percussion.PatternWriter;
import de.torvetec.percussion.TR909Model;
import de.torvetec.tb303.Sequence;
import de.torvetec.tb303.StateApplier;
import de.torvetec.tb303.TB303Model;

public final class Session {
	public final AudioEngine engine;

	public final CompressorNode transport;
	public final MinimixerNode tracks;
	public final DelayNode drums;
	
	public final TB303Model patterns;
	public final TR909Model mixer;
	public final TR808Model masterBus;
	
	// Construction
	
	Session(AudioEngine engine, CompressorNode transport, MinimixerNode tracks,
			DelayNode drums, TB303Model pattern, TR909Model mixer, TR808Model masterBus) {
		
		this.engine = engine;
		
		this.transport = transport;
		this.tracks = tracks;
		this.drums = drums;

		this.patterns = pattern;
		this.mixer = mixer;
		this.masterBus = masterBus;
		
		// initialize reads every field, so it must run after all the assignments above.
		initialize();
	}
	
	private void initialize() {
		applyDefaults();
		
		ConnectionGraph graph = this.engine.getConnectionGraph();
		
		Sequence patternSequence = this.patterns.sequence;
		// Seeds the first 28 steps, so the sequence needs at least 28 entries. The seed is
		// Math.random() times 268435455 (2^28 - 1), truncated by the cast, so it ranges from 0 to
		// 268435454.
		for (int i = 0, l = 28; i < l; i++) {
			patternSequence.get(i).randomizeSeeded((long) (Math.random() * ((1 << 28) - 1)));
		}
		
		this.patterns.sequencer.seekTo(0);
		this.patterns.reset();

		// The TB303 render buffer feeds channel 0, with the TR808 on channel 1 and the TR909 on
		// channel 2 below.
		graph.createAudioConnection(this.patterns.synth.renderBuffer, this.tracks.channels[0].inputPort);
		
		this.masterBus.reset();
		this.masterBus.stepTrigger.seekTo(0);

		graph.createAudioConnection(this.masterBus.outputs.output, this.tracks.channels[1].inputPort);
		
		this.mixer.reset();
		this.mixer.bassDrum.seekTo(0);
		
		graph.createAudioConnection(this.mixer.mixer.output, this.tracks.channels[2].inputPort);
		
		// The delay takes the minimixer's gain output, and its result comes back on the mix node's
		// sidechain port rather than on a channel.
		graph.createAudioConnection(this.tracks.gainNode.outputPort, this.drums.processor.inputPort);
		graph.createAudioConnection(this.drums.processor.outputPort, this.tracks.mixNode.sidechainPort);
		
		graph.createAudioConnection(this.tracks.mixNode.outputPort, this.transport.processor.inputPort);
		
		this.tracks.reset();
		this.drums.processor.reset();
		this.transport.processor.reset();

		this.engine.setOutput(this.transport.processor.outputPort);
		
		// A new session starts at 125 BPM with the clock stopped.
		this.engine.getClock().tempo.setValue(125d);
		this.engine.getClock().enabled.setValue(false);
		
		// Curves.powerCurve is a static field, so this 0.6 exponent, already set by applyDefaults,
		// applies to every user of the curve, not only this session.
		Curves.powerCurve.exponent.setValue(0.6d);
		
		// Points the injected DelegatingProcessor at this engine, and this happens on every
		// Session construction.
		Injections.getInstance(DelegatingProcessor.class).setTarget(this.engine);
	}
	
	private void applyDefaults() {
		this.tracks.gainNode.gainParam.setValue(1.0d);
		
		this.drums.processor.mix.setValue(1.0d);
		this.drums.processor.feedback.setValue(0.5d);
		
		this.drums.processor.beats.setValue(3);
		this.drums.processor.beatDivision.setValue(DelayLine.BEAT_DIVISIONS[0]);
		
		Curves.powerCurve.exponent.setValue(0.6d);
	}
	
	/**
	 * Prepares the TR808 voices and the TR909, stops the TB303, and restarts the mix node, the
	 * gain node, four channels and the delay. It then resets the clock and reapplies the defaults.
	 */
	public final void reset() {
		this.masterBus.prepareVoices();
		this.mixer.prepare();
		this.patterns.stop();
		
		this.tracks.mixNode.start();
		this.tracks.gainNode.start();

		// Starts four channels, one more than initialize connects, so tracks.channels needs at
		// least 4 entries or this throws ArrayIndexOutOfBoundsException.
		for (int i = 0, l = 4; i < l; i++) {
			this.tracks.channels[i].start();
		}
		
		this.drums.processor.start();
		
		this.engine.getClock().reset();
		
		// Defaults are reapplied last, so the gain, the delay mix, feedback, beats and division,
		// and the curve exponent all revert, even if load changed them.
		applyDefaults();
	}
	
	/**
	 * Clock tempo, length, time signature and loop range are set first, then the shuffle exponent,
	 * then each device's state through its writer singleton. Last, each device is reset.
	 */
	public final void load(SketchSettings params) {
		TimeInfoFormat timeInfo = params.timeInfo;
		
		Clock clock = this.engine.getClock();
		clock.tempo.setValue(timeInfo.bpm);
		clock.setTime(timeInfo.durationInTicks);
		
		clock.setTimeSignature(timeInfo.signatureUpper, timeInfo.signatureLower);

		clock.settings.setEnabled(timeInfo.loopEnabled);
		clock.settings.setStart(timeInfo.loopStart);
		clock.settings.setEnd(timeInfo.loopEnd);
		
		// The shuffle value is widened to double and written to the static power curve, replacing
		// the 0.6 default for every user.
		Curves.powerCurve.exponent.setValue((double) timeInfo.shuffle);
		
		DrumKitWriter.getInstance().handle(this.masterBus, params.tr808);
		PatternWriter.getInstance().handle(this.mixer, params.tr909);
		StateApplier.instance().handle(this.patterns, params.tb303);
		MinimixerBinder.getInstance().handle(this.tracks, params.minimixer);
		DelayRenderer.getInstance().handle(this.drums, params.delay);
		
		this.masterBus.reset();
		this.mixer.reset();
		this.patterns.reset();
		this.tracks.reset();
		this.drums.processor.reset();
	}
}
