/*
 * Holds one value of any type and emits its listeners signal with itself whenever a set actually
 * changes it; an optional converter rewrites each incoming value before that comparison.
 */
package de.torvetec.observable;

import de.torvetec.signal.Signal;

import com.google.common.base.Function;

public final class ObservableField<T> {

  public final Signal<ObservableField<T>> listeners = new Signal<>();
  private Function<T, T> converter;
  private T value;

  private ObservableField(T value, Function<T, T> converter) {
    this.value = value;
    this.converter = converter;
  }

  public static <T> ObservableField<T> of(T value) {
    return new ObservableField<>(value, null);
  }

  public static <T> ObservableField<T> of(T value, Function<T, T> converter) {
    return new ObservableField<>(value, converter);
  }

  public final T getValue() {
    return value;
  }

  public final void setValue(T value) {
    if (converter != null) {
      value = converter.apply(value);
    }
    // The comparison is by identity, so an equal but distinct object still counts as a change and
    // notifies.
    if (this.value != value) {
      this.value = value;
      listeners.emit(this);
    }
  }
}
