/*
 * Bundles slider values for an indicator display: an array named lamps plus seventeen separately
 * named values, all kept in final fields. The constructor only assigns, so lamps refers to the
 * caller's array itself, and later writes to that array by the caller show through this field.
 */
package de.torvetec.application.audiotoolsketch.device.drums.layout;

import de.torvetec.ui.slider.SliderValue;

public final class IndicatorSet {
	public final SliderValue[] lamps;
	
	public final SliderValue led1;
	public final SliderValue led2;
	public final SliderValue led3;
	public final SliderValue led4;
	public final SliderValue led5;
	public final SliderValue led6;
	public final SliderValue led7;
	public final SliderValue led8;
	public final SliderValue led9;
	public final SliderValue led10;
	public final SliderValue led11;
	public final SliderValue led12;
	public final SliderValue led13;
	public final SliderValue led14;
	public final SliderValue led15;
	public final SliderValue led16;
	public final SliderValue led17;
	
	/**
	 * All parameters after lamps share the type SliderValue, so a swapped argument still compiles;
	 * led1 through led17 are matched to their fields by position alone.
	 */
	public IndicatorSet(
		final SliderValue[] lamps,
		final SliderValue led1,
		final SliderValue led2,
		final SliderValue led3,
		final SliderValue led4,
		final SliderValue led5,
		final SliderValue led6,
		final SliderValue led7,
		final SliderValue led8,
		final SliderValue led9,
		final SliderValue led10,
		final SliderValue led11,
		final SliderValue led12,
		final SliderValue led13,
		final SliderValue led14,
		final SliderValue led15,
		final SliderValue led16,
		final SliderValue led17) {
		this.lamps = lamps;
		this.led1 = led1;
		this.led2 = led2;
		this.led3 = led3;
		this.led4 = led4;
		this.led5 = led5;
		this.led6 = led6;
		this.led7 = led7;
		this.led8 = led8;
		this.led9 = led9;
		this.led10 = led10;
		this.led11 = led11;
		this.led12 = led12;
		this.led13 = led13;
		this.led14 = led14;
		this.led15 = led15;
		this.led16 = led16;
		this.led17 = led17;
	}
}
