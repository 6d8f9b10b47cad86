/*
 * Two-state toggle linking a Boolean binding to an indexed node: refresh shows frame 1 for true
 * and frame 0 for false, and a begin-action event on the node flips the bound value. handle never
 * sets the index itself, so the frame changes only when refresh runs again after the binding
 * reports the change; all other event types are ignored.
 */
package de.torvetec.ui.control;

import de.torvetec.callback.UIEvent;
import de.torvetec.callback.UIEventHandler;
import de.torvetec.ui.binding.AbstractBinding;
import de.torvetec.ui.binding.ObjectValueBinding;
import de.torvetec.observable.ObservableValue;
import de.torvetec.scene.node.IndexedNode;

public final
    class     BooleanToggle<

              M

>   extends   BaseBinding<M, Boolean>

    implements UIEventHandler
{
    private final IndexedNode inputSource;

    private BooleanToggle(
            AbstractBinding<M, Boolean> binding,
            IndexedNode inputSource)
    {
        super(binding);

        this.inputSource = inputSource;
        this.inputSource.addListener(this);

        // Syncs the frame with the initial value once inputSource is assigned; the super
        // constructor does not call refresh.
        refresh();
    }

    public static
    BooleanToggle<ObservableValue<Boolean>> create(
            ObservableValue<Boolean> source,
            IndexedNode inputSource)
    {
        return new BooleanToggle<>(
                ObjectValueBinding.<Boolean>create().setSource(source),
                inputSource);
    }

    @Override
    protected final void refresh()
    {
        Boolean value = binding.getValue();
        if(value != null)
            inputSource.setIndex(value ? 1 : 0);
    }

    @Override
    public final void handle(UIEvent event)
    {
        switch(event.type)
        {
          case ACTION_BEGIN:

            Boolean value = binding.getValue();
            // A null value is left as is, so a toggle never invents a state.
            if(value != null) binding.setValue(!value);

            break;

          default:
        }
    }

}
