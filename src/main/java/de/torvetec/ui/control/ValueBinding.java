/*
 * Links a binding to input sources and click listeners that are each registered with one value,
 * like a radio group. A Press from a registered source sets the bound value to that source's
 * value. Each change then releases the previously pressed listener and presses the one mapped to
 * the new value. update re-sends press or release to every listener.
 */
package de.torvetec.ui.control;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import de.torvetec.ui.binding.AbstractBinding;
import de.torvetec.ui.binding.ReferenceValueBinding;
import de.torvetec.observable.ObservableField;

import java.util.Map;

public final
class    ValueBinding<

         M, V>

extends  BaseBinding<M,V>
implements ActionListener
{
    private ValueSupplier<V> supplier;
    private ClickListener current;
    /**
     * Guava's BiMap rejects a value already bound to another key with IllegalArgumentException, so
     * each value may have only one listener and one input source.
     */
    private final HashBiMap<ClickListener, V> listenerMap = HashBiMap.create();
    private final HashBiMap<InputSource, V> inputMap = HashBiMap.create();

    private ValueBinding(AbstractBinding<M, V> binding) { super(binding); refresh(); }

    public static<V>
    ValueBinding<ObservableField<V>, V> create(ObservableField<V> source)
    {
        return new ValueBinding<>(ReferenceValueBinding.<V>create().setSource(source));
    }

    private void updateCurrent(V value)
    {
        if(current != null) current.onRelease();
        // A value without a listener leaves current null, so nothing stays pressed.
        current = findListener(value);
        if(current != null) current.onPress();
    }

    public final ClickListener findListener(V value)
    {
        BiMap<V, ClickListener> listeners = listenerMap.inverse();
        return listeners.containsKey(value) ? listeners.get(value) : null;
    }

    public final ValueBinding<M,V> register(InputSource device, ClickListener listener, V value)
    {
        // Registering a device or listener again replaces its earlier value.
        inputMap.put(device, value);
        listenerMap.put(listener, value);
        device.bind(this);

        // - Update state with initial value -------------------------------------------
        if(binding.hasSource() && value.equals(binding.getValue()))
            updateCurrent(value);

        return this;
    }

    public final ValueBinding<M,V> registerInput(Control pushButton, V value)
    {
        return register(pushButton, pushButton, value);
    }

    @Override
    protected final void refresh()
    {
        V value = binding.getValue();
        // A null value keeps the current listener pressed.
        if(value != null) updateCurrent(value);
    }

    @Override
    public final void onAction(InputSource device, PressType type)
    {
        // Only plain Press is acted on; ShiftPress, Double, Long and unregistered devices are
        // ignored.
        if(binding.hasSource() && type.equals(PressType.Press) && inputMap.containsKey(device))
        {
            ValueSupplier<V> supplier = this.supplier;
            V value;
            if(supplier != null)
            {
                // current and mapped values are read, but the supplier decides
                binding.getValue();
                inputMap.get(device);
                value = supplier.get();
            }
            else value = inputMap.get(device);

            // A null from the supplier or the map leaves the binding unchanged.
            if(value != null) binding.setValue(value);
        }
    }

    // - Synchronization -----------------------------------------------------------------

    /** Re-syncs the pressed state of all listeners with the current value.*/
    @SuppressWarnings("unchecked")
    public final void update()
    {
        if(listenerMap.isEmpty() || inputMap.isEmpty() || !binding.hasSource())
            return;

        V value = binding.getValue();
        // Unlike updateCurrent, this loop leaves current unchanged.
        for(@SuppressWarnings("rawtypes") Map.Entry listener : listenerMap.entrySet())
        {
            if(listener.getValue().equals(value))
            {
                ((ClickListener) listener.getKey()).onPress();
            }
            else ((ClickListener) listener.getKey()).onRelease();
        }
    }
}
