/*
 * Reacts to StepPosition changes by choosing which column and row effects to animate. It compares
 * the tracker's field values with the position computed from the track. If they differ, it picks
 * the effect mapped to each differing field and rewinds the animator node. ToggleListener then
 * drives those effects as the node's children signal fires. If both match, it resets the animator
 * and updates both bindings instead.
 */
package de.torvetec.application.audiotoolsketch.ui.step;

import de.torvetec.inject.Injections;
import de.torvetec.observable.ObservableField;
import de.torvetec.scene.Node;
import de.torvetec.scene.NodeFactory;
import de.torvetec.signal.Listener;
import de.torvetec.ui.control.ClickListener;
import de.torvetec.ui.control.ValueBinding;

public final class TransitionController implements Listener<StepPosition> {

    private final StepPosition tracker;
    private final ValueBinding<ObservableField<Integer>, Integer> leftMapper;
    private final ValueBinding<ObservableField<Integer>, Integer> rightMapper;
    private final Node animator;
    private final Listener<Node> animatorListener = new ToggleListener(this);

    /**
     * Effect mapped to the changed column
     */
    ClickListener leftEffect;
    /**
     * Effect mapped to the changed row
     */
    ClickListener rightEffect;

    /**
     * Flag indicating toggle state
     */
    boolean toggled;

    public TransitionController(StepPosition tracker,
            ValueBinding<ObservableField<Integer>, Integer> columnMapper,
            ValueBinding<ObservableField<Integer>, Integer> rowMapper) {
        this.tracker = tracker;
        this.tracker.changes.connect(this);
        this.leftMapper = columnMapper;
        this.rightMapper = rowMapper;
        this.animator = Injections.getInstance(NodeFactory.class).createNode(120, 0);
        this.animator.getChildren().connect(animatorListener);
    }

    @Override
    public final void onValue(StepPosition reference) {
        assert this.tracker.equals(reference);
        Integer currentColumn = this.tracker.column.getValue();
        Integer currentRow = this.tracker.row.getValue();
        // A field that no longer matches the computed position gets its mapped effect. For
        // example, a column field of 3 with the track at column 5 selects the effect mapped to 3,
        // while a matching field leaves its effect null.
        boolean sameColumn = currentColumn.equals(this.tracker.computeColumn());
        boolean sameRow = currentRow.equals(this.tracker.computeRow());
        leftEffect = sameColumn ? null : leftMapper.findListener(currentColumn);
        rightEffect = sameRow ? null : rightMapper.findListener(currentRow);
        if (sameColumn && sameRow) {
            this.animator.reset();
            this.leftMapper.update();
            this.rightMapper.update();
        } else {
            // Starting from false means the effects are released before they are pressed.
            this.toggled = false;
            this.animator.rewind();
        }
    }
}
