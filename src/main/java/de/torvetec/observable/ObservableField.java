package de.torvetec.observable;

import de.torvetec.signal.Signal;

import com.a.a.c.e;

public final class ObservableField<T> {

  public final Signal<ObservableField<T>> listeners = new Signal<>();
  private e<T, T> converter;
  private T value;

  private ObservableField(T value, e<T, T> converter) {
    this.value = value;
    this.converter = converter;
  }

  public static <T> ObservableField<T> of(T value) {
    return new ObservableField<>(value, null);
  }

  public static <T> ObservableField<T> of(T value, e<T, T> converter) {
    return new ObservableField<>(value, converter);
  }

  public final T getValue() {
    return value;
  }

  public final void setValue(T value) {
    if (converter != null) {
      value = converter.a(value);
    }
    // Compares references, so an equal but distinct object still counts as a change and notifies
    // listeners.
    if (this.value != value) {
      this.value = value;
      listeners.emit(this);
    }
  }
}
