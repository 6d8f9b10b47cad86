/*
 * Maps a Double binding in [0,1] to an indexed node and lets pointer drags change it. refresh
 * scales the value to a frame index and caches it in value. A begin event records the pointer
 * position and that cached value. Move events then set a new value from the total displacement
 * since the press, so small moves do not accumulate rounding.
 */
package de.torvetec.ui.control;

import de.torvetec.callback.ActionEvent;
import de.torvetec.callback.UIEvent;
import de.torvetec.callback.UIEventHandler;
import de.torvetec.ui.binding.AbstractBinding;
import de.torvetec.ui.binding.DoubleValueBinding;
import de.torvetec.geometry.Point;
import de.torvetec.observable.ObservableValue;
import de.torvetec.scene.node.IndexedNode;

public final
class    DragValue<

         M>

extends  BaseBinding<M, Double>
implements UIEventHandler
{
    private final IndexedNode inputSource;

    private boolean dragging;
    private double value, startValue, startX, startY;

    private DragValue(
            AbstractBinding<M, Double> binding,
            IndexedNode inputSource)
    {
        super(binding);

        this.inputSource = inputSource;
        this.inputSource.addListener(this);

        refresh();
    }

    public static<T>
    DragValue<ObservableValue<T>> create(
            ObservableValue<T> source,
            IndexedNode inputSource)
    {
        return new DragValue<>(
                DoubleValueBinding.<T>create().setSource(source),
                inputSource);
    }

    @Override
    protected final void refresh()
    {
        Double value = binding.getValue();
        if(value != null)
        {
            int max = inputSource.getFrameCount();
            // Example: value 0.5 with 40 frames gives index 20; the cast truncates, so 0.49 gives
            // 19.6 and then 19.
            inputSource.setIndex((int) (value * max)); this.value= value;
        }
    }

    @Override
    public final void handle(UIEvent event)
    {
        switch(event.type)
        {
          case ACTION_BEGIN:

            Point position = ((ActionEvent) event).position;
            startX = position.x; startY = position.y;
            startValue = value; dragging = true;

            break;

          case ACTION_MOVE:

            ActionEvent actionEvent = (ActionEvent) event;
            if(dragging)
            {
                position = actionEvent.position;
                double dx = startX - position.x, dy = startY - position.y;
                // Upward and rightward motion raise the value: start 0.5, pointer 20 px up and 10
                // px right gives 0.5 + 20*0.007 + 10*0.005 = 0.69, then clamped to [0,1].
                if((value = startValue + dy * 0.007 - dx * 0.005) < 0.) value = 0.; else if(value > 1.) value = 1.;
                binding.setValue(value);
            }

            break;

          // Move events after this are ignored until the next begin.
          case ACTION_END: dragging = false; break;

          case ACTION_DOUBLE: binding.refresh(); break;

          default:
        }
    }
}
