/*
 * Shows and sets a meter choice as one cell of a 3x3 pad grid. refresh reads the delay line's
 * beats and beatDivision, picks a cell, moves the LED node onto it and latches the matching
 * ToggleSwitch. It runs once at construction and again whenever either value changes. Presses or
 * drags over the grid go the other way, turning the cell under the pointer into a division and a
 * beat count.
 */
package de.torvetec.application.audiotoolsketch.controller;

import de.torvetec.application.audiotoolsketch.layout2.ToggleSwitch;
import de.torvetec.callback.ActionEvent;
import de.torvetec.callback.EventTarget;
import de.torvetec.callback.EventType;
import de.torvetec.callback.UIEvent;
import de.torvetec.callback.UIEventHandler;
import de.torvetec.delay.impl.DelayLine;
import de.torvetec.geometry.Point;
import de.torvetec.scene.node.TransformableNode;
import de.torvetec.signal.Listener;

final class PadSelector implements UIEventHandler, Listener
{
	private final DelayLine sequencerModel;
	private final EventTarget ledController;
	private final TransformableNode ledGrid;
	
	private final ToggleSwitch[] padSlots;
	private ToggleSwitch selectedPad;
	
	private final Point origin;
	
	PadSelector(final DelayLine sequencerModel, final ToggleSwitch[] padSlots, final EventTarget ledController, final TransformableNode ledGrid)
	{
		this.sequencerModel = sequencerModel;
		this.padSlots = padSlots;
		this.ledController = ledController;
		this.ledGrid = ledGrid;
		
		this.ledController.addListener(this);
		
		// The node's starting position is the top-left cell; it must be read before refresh moves
		// the node, since every cell offset is measured from it.
		this.origin = new Point(ledGrid.getX(), ledGrid.getY());
		
		sequencerModel.beats.listeners.connect(this);
		sequencerModel.beatDivision.listeners.connect(this);
		
		this.refresh();
	}
	
	private void refresh()
	{
		// -1 means no cell matches, which hides the LED node. With BEAT_DIVISIONS[0], beats 1..7
		// map to cells 0..6; with BEAT_DIVISIONS[2], 3, 4 and 6 beats map to cells 5, 7 and 8, so
		// cell 5 also stands for six beats of the first division.
		int index = -1;
		
		if(this.sequencerModel.beatDivision.getValue().equals(DelayLine.BEAT_DIVISIONS[0]))
		{
			final int beats = this.sequencerModel.beats.getValue();
			                     
			if(8 > beats)
			{
				index = beats - 1;
			}
		}
		else if(this.sequencerModel.beatDivision.getValue().equals(DelayLine.BEAT_DIVISIONS[2]))
		{
			final int beats = this.sequencerModel.beats.getValue();
			
			if(3 == beats)
			{
			 	index = 5;
			}
			else if(4 == beats)
			{
				index = 7;
			}
			else if(6 == beats)
			{
				index = 8;
			}
		}
		
		if(null != this.selectedPad)
		{
			this.selectedPad.setState(false);
		}
		
		// The old pad was switched off above, so when nothing matches no pad stays lit.
		if(-1 == index)
		{
			this.ledGrid.setVisible(false);
		}
		else
		{
			// Cells are 55 wide and 40 high, three to a row. Cell 7, for example, is column 1 and
			// row 2, which places the node at the origin plus 55 and plus 80.
			final int x = index % 3;
			final int y = index / 3;
			
			this.ledGrid.setX(this.origin.x + x * 55);
			this.ledGrid.setY(this.origin.y + y * 40);
				
			if(null != this.selectedPad)
			{
				this.selectedPad.setState(false);
			}
				
			this.selectedPad = this.padSlots[index];
				
			if(null != this.selectedPad)
			{
				this.selectedPad.setState(true);
			}
				
			this.ledGrid.setVisible(true);
		}
	}

	@Override
	public final void handle(final UIEvent event)
	{
		if(event.type == EventType.ACTION_BEGIN || event.type == EventType.ACTION_MOVE)
		{
			final ActionEvent actionEvent = (ActionEvent)event;
			
			if(actionEvent.pressed)
			{
				// The pointer is taken into the grid's space first, as the origin is measured there.
				final Point position = new Point(actionEvent.position.x, actionEvent.position.y);
				this.ledGrid.getContainer().applyTransform(position);
				// The cast truncates toward zero, so a point up to one cell left of or above the
				// origin still lands in column or row 0. Clamping then keeps both values in 0..2
				// and the index in 0..8.
				int x = (int)(position.x - this.origin.x) / 55;
				int y = (int)(position.y - this.origin.y) / 40;
				
				if(x < 0)
				{
					x  = 0;
				}
				else if(x > 2)
				{
					x = 2;
				}
				
				if(y < 0)
				{
					y  = 0;
				}
				else if(y > 2)
				{
					y = 2;
				}
				
				final int index = x + y * 3;
				
				// Cells 0..6 set BEAT_DIVISIONS[0] with index plus one beats, so cell 4 gives 5
				// beats. Each setter fires onValue, so refresh runs after the division change and
				// again after the beats change.
				if(7 > index)
				{
					this.sequencerModel.beatDivision.setValue(DelayLine.BEAT_DIVISIONS[0]);
					this.sequencerModel.beats.setValue(index + 1);
				}
				else if(7 == index)
				{
					this.sequencerModel.beatDivision.setValue(DelayLine.BEAT_DIVISIONS[2]);
					this.sequencerModel.beats.setValue(4);
				}
				else if(8 == index)
				{
					this.sequencerModel.beatDivision.setValue(DelayLine.BEAT_DIVISIONS[2]);
					this.sequencerModel.beats.setValue(6);
				}
				else
				{
					throw new RuntimeException("Index out of scope.");
				}
			}
		}
	}

	@Override
	public final void onValue(Object o1)
	{
		this.refresh();
	}
}
