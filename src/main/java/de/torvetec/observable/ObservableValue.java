/*
 * Keeps a typed setting as a normalized double. A Mapping converts typed values to and from that
 * unit form and clamps every write. Listeners are emitted only when the clamped value differs, and
 * reset returns to the normalized initial value.
 */
package de.torvetec.observable;

import de.torvetec.mapping.Mapping;
import de.torvetec.signal.Signal;

public class ObservableValue<T> {

  public final Mapping<T> converter;
  public final Signal<ObservableValue<T>> listeners = new Signal<>();
  private double value;
  private double initialValue;

  public ObservableValue(Mapping<T> converter, T initialValue) {
    this.converter = converter;
    this.initialValue = this.value = converter.toUnit(initialValue);
    assert 0 <= value && value <= 1;
  }

  public static <U> ObservableValue<U> create(Mapping<U> converter, U initialValue) {
    return new ObservableValue<>(converter, initialValue);
  }

  public final void setValue(T value) {
    setNormalized(converter.toUnit(value));
  }

  public final void setNormalized(double value) {
    // Clamping happens before the comparison, so an out-of-range write that clamps to the current
    // value emits nothing.
    double v = converter.clamp(value);
    if (this.value != v) {
      this.value = v;
      notifyChanged();
    }
  }

  protected void notifyChanged() {
    listeners.emit(this);
  }

  public final double getNormalized() {
    return value;
  }

  public final T getValue() {
    return converter.fromUnit(value);
  }

  public final T getMinValue() {
    return converter.fromUnit(0);
  }

  public final void reset() {
    setNormalized(initialValue);
  }
}
