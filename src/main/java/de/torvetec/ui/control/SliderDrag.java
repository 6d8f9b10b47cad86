/*
 * Drives a controller node from a Double binding in [0,1] and turns pointer drags back into values
 * through a ValueMapping. refresh places the controller at the mapped coordinate. A begin event
 * targeting the event source jumps the value to the pointer, while one on the controller records a
 * grab offset so it does not jump. Move events then convert the pointer, taken into the
 * controller's container coordinates, back into a value with that offset.
 */
package de.torvetec.ui.control;

import de.torvetec.callback.ActionEvent;
import de.torvetec.callback.EventTarget;
import de.torvetec.callback.UIEvent;
import de.torvetec.callback.UIEventHandler;
import de.torvetec.ui.binding.AbstractBinding;
import de.torvetec.ui.binding.DoubleValueBinding;
import de.torvetec.ui.binding.ScaledValueBinding;
import de.torvetec.geometry.Point;
import de.torvetec.mapping.Mapping;
import de.torvetec.observable.ObservableField;
import de.torvetec.observable.ObservableValue;
import de.torvetec.scene.node.Container;
import de.torvetec.scene.node.TransformableNode;

public final
    class     SliderDrag<

              M

>   extends   BaseBinding<M, Double>

    implements UIEventHandler
{
    /**
     * Scratch point overwritten at the start of each event and then transformed in place.
     */
    private final Point point = new Point();
    private boolean dragging;
    private final ValueMapping mapping;
    private double offset;
    private final EventTarget source;
    private final TransformableNode controller;

    private SliderDrag(
            AbstractBinding<M, Double> binding,
            EventTarget source,
            TransformableNode target,
            ValueMapping mapping)
    {
        super(binding);

        this.source = source;
        this.controller = target;
        this.mapping = mapping;

        this.source.addListener(this);
        // Both nodes report to this handler; handle tells them apart by the event target.
        this.controller.addListener(this);

        refresh();
    }

    public static<T>
    SliderDrag<ObservableValue<T>> create(
            ObservableValue<T> source,
            EventTarget eventSource,
            TransformableNode target,
            ValueMapping mapping)
    {
        return new SliderDrag<>(
                DoubleValueBinding.<T>create().setSource(source),
                eventSource,
                target,
                mapping);
    }
    
    public static<T>
    SliderDrag<ObservableField<T>> create(
            ObservableField<T> source,
            Mapping<T> converter,
            EventTarget eventSource,
            TransformableNode target,
            ValueMapping mapping)
    {
        return new SliderDrag<>(
                ScaledValueBinding.create(converter, source.getValue()).setSource(source),
                eventSource,
                target,
                mapping);
    }

    @Override
    protected final void refresh()
    {
        Double value = binding.getValue();
        if(value != null)
        {
            assert 0. <= value;
            assert 1. >= value;
            // Example with min 20, max 220 and padding 19: value 0.5 gives 0.5*200 + 20 - 19 =
            // 101, rounded when integerSteps is set.
            double position = value * (mapping.max - mapping.min) + mapping.min - mapping.padding;
            mapping.track.setCoordinate(controller, mapping.integerSteps ? Math.round(position) : position);
        }
    }

    @Override
    public final void handle(UIEvent event)
    {
        switch(event.type)
        {
          case ACTION_BEGIN:

            ActionEvent actionEvent = (ActionEvent) event;
            point.x = actionEvent.position.x;
            point.y = actionEvent.position.y;

            if(actionEvent.target == source)
            {
                Container parent = controller.getContainer();
                assert parent != null;
                parent.applyTransform(point);

                // Zero offset makes the value follow the pointer exactly, so a press on the event
                // source jumps the value there.
                offset = 0;
                binding.setValue(mapping.valueAt(point, offset));
            }
            else
            {
                controller.applyTransform(point);
                // The offset is the grab coordinate minus padding: a grab at controller coordinate
                // 25 gives 6, which valueAt adds to min so the value follows the pointer without a
                // jump.
                offset = mapping.track.coordinateOf(point) - mapping.padding;
            }

            dragging = true;

            break;

          case ACTION_MOVE:

            actionEvent = (ActionEvent) event;
            if(dragging)
            {
                point.x = actionEvent.position.x;
                point.y = actionEvent.position.y;

                Container parent = controller.getContainer();
                assert parent != null;
                parent.applyTransform(point);
                // Moves reuse the offset fixed at begin, so the grab position stays constant
                // through a drag.
                binding.setValue(mapping.valueAt(point, offset));
            }

            break;

          case ACTION_END: dragging = false; break;

          case ACTION_DOUBLE: binding.refresh(); break;

          default:
        }
    }

}
