/*
 * Ties a slider control to drum selection. On a touch begin it can set a boolean processor
 * parameter, and then it tells the model to select its drum sound. Each instance registers as a
 * listener on its source while being built, so creating one is enough to wire it; construction
 * goes only through the two create methods.
 */
package de.torvetec.application.audiotoolsketch.device.drums.control;

import de.torvetec.application.audiotoolsketch.device.drummachine.SequencerScene;
import de.torvetec.application.audiotoolsketch.device.drums.layout.DrumSound;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.callback.EventType;
import de.torvetec.callback.UIEvent;
import de.torvetec.callback.UIEventHandler;
import de.torvetec.ui.slider.SliderValue;

public final class TouchAction implements UIEventHandler {

	private final SequencerScene model;
	private final SliderValue source;

	private final DrumSound sound;
	private final ProcessorParameter<Boolean> condition;
	private final Boolean value;

	private TouchAction(
		SequencerScene model,
		SliderValue source,

		DrumSound sound,
		ProcessorParameter<Boolean> condition,
		Boolean value
   ) {
		this.model = model;

		this.source = source;
		this.source.addListener(this);

		this.sound = sound;
		this.condition = condition;
		this.value = value;
   }

	/**
	 * Variant without a condition, where handle only selects the drum.
	 */
	public static TouchAction create(
		SequencerScene model,
		SliderValue source,
		DrumSound sound
	) {
		return new TouchAction(model, source, sound, null, null);
	}

	public static TouchAction create(
		SequencerScene model,
		SliderValue source,
		DrumSound sound,

		ProcessorParameter<Boolean> condition,
		Boolean value
	) {
		return new TouchAction(model, source, sound, condition, value);
	}

	@Override
	public final void handle(UIEvent e) {
		// Other event types, such as drags and releases, are ignored.
		if(e.type == EventType.ACTION_BEGIN) {
			// The parameter is set before the selection changes.
			if(condition != null) {
				condition.setValue(value);
			}
			model.selectDrum(sound);
		}
	}
}
