/*
 * Places the twenty-two panel buttons of the drum device through an ElementPlacer and keeps the
 * returned nodes in public final fields. The constructor is private, so fromLayout is the only way
 * to get an instance. fromLayout calls makeButton once per button with a column and a row, then
 * passes the results into the constructor by position. makeButton chooses the sprite from the row
 * and turns the grid cell into a placement, attaching the shared knob bounds.
 */
package de.torvetec.application.audiotoolsketch.device.drums.layout;

import de.torvetec.application.audiotoolsketch.assets.Tr808SpriteRegions;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.ui.ElementPlacer;

/**
 * Domain buttons available.
 */
public final class PanelControls {
	/**
	 * Power sits alone at column 0, row 0; mute, solo and arm fill column 1, rows 0 to 2.
	 */
	public final IndexedNode powerButton;
	public final IndexedNode muteButton;
	public final IndexedNode soloButton;
	public final IndexedNode armButton;
	
	public final IndexedNode pageButton;
	public final IndexedNode playButton;
	public final IndexedNode stopButton;
	public final IndexedNode recordButton;
	
	public final IndexedNode loopButton;
	public final IndexedNode tapButton;
	public final IndexedNode undoButton;
	public final IndexedNode clearButton;
	public final IndexedNode shiftButton;
	
	public final IndexedNode copyButton;
	public final IndexedNode pasteButton;
	public final IndexedNode fillButton;
	public final IndexedNode swingButton;
	public final IndexedNode tempoButton;
	public final IndexedNode menuButton;
	public final IndexedNode muteAllButton;
	public final IndexedNode resetButton;
	public final IndexedNode saveButton;
	
	/**
	 * Every parameter is an IndexedNode bound only by position, so the argument order in
	 * fromLayout must follow this list; a swap compiles but wires the wrong button.
	 */
	private PanelControls(final IndexedNode powerButton, final IndexedNode muteButton, final IndexedNode soloButton, final IndexedNode armButton,
		final IndexedNode pageButton, final IndexedNode playButton, final IndexedNode stopButton, final IndexedNode recordButton,
		final IndexedNode loopButton, final IndexedNode tapButton, final IndexedNode undoButton, final IndexedNode clearButton,
		final IndexedNode shiftButton, final IndexedNode copyButton, final IndexedNode pasteButton, final IndexedNode fillButton,
		final IndexedNode swingButton, final IndexedNode tempoButton, final IndexedNode menuButton, final IndexedNode muteAllButton,
		final IndexedNode resetButton, final IndexedNode saveButton) {
		
		this.powerButton = powerButton;
		this.muteButton = muteButton;
		this.soloButton = soloButton;
		this.armButton = armButton;
		
		this.pageButton = pageButton;
		this.playButton = playButton;
		this.stopButton = stopButton;
		this.recordButton = recordButton;
		
		this.loopButton = loopButton;
		this.tapButton = tapButton;
		this.undoButton = undoButton;
		this.clearButton = clearButton;
		this.shiftButton = shiftButton;
		
		this.copyButton = copyButton;
		this.pasteButton = pasteButton;
		this.fillButton = fillButton;
		this.swingButton = swingButton;
		this.tempoButton = tempoButton;
		this.menuButton = menuButton;
		this.muteAllButton = muteAllButton;
		this.resetButton = resetButton;
		this.saveButton = saveButton;
	}
	
	/**
	 * Instantiates the track controls from the specified layout.
	 */
	public static PanelControls fromLayout(final ElementPlacer layout) {
		/* create controls with sprite definition and place */
		return new PanelControls(
			/* power */
			makeButton(layout, 0, 0),
			makeButton(layout, 1, 0), /* mute */
			makeButton(layout, 1, 1), /* solo */
			makeButton(layout, 1, 2), /* arm */
			makeButton(layout, 2, 0), /* page */
			makeButton(layout, 2, 1), /* play */
			makeButton(layout, 2, 2), /* stop */
			makeButton(layout, 3, 0), /* record */
			makeButton(layout, 3, 1), /* loop */
			makeButton(layout, 4, 0), /* tap */
			makeButton(layout, 4, 1), /* undo */
			makeButton(layout, 5, 0), /* clear */
			makeButton(layout, 5, 1), /* shift */
			makeButton(layout, 6, 0), /* copy */
			makeButton(layout, 7, 0), /* paste */
			makeButton(layout, 8, 0), /* fill */
			makeButton(layout, 9, 0), /* swing */
			makeButton(layout, 9, 1), /* tempo */
			makeButton(layout, 9, 2), /* menu */
			makeButton(layout, 10, 0), /* muteAll */
			makeButton(layout, 10, 2), /* reset */
			makeButton(layout, 11, 0)); /* save */
	}
	
	/* ============================ PRIVATE ============================ */
	
	private static IndexedNode makeButton(final ElementPlacer layout, final int column, final int row) {
		// Row 0 uses the debris sprite and every other row the bullets sprite. The first
		// coordinate is column * 96 + 102 and the second is row * 75 + 82, so play (column 2, row
		// 1) lands at 294, 157 and save (column 11, row 0) at 1158, 82.
		return layout.moveShapeRecorded(
			/* create a button with the appropriate sprite */
			row == 0 ? Tr808SpriteRegions.debris() : Tr808SpriteRegions.bullets(), column * 96 + 102, row * 75 + 82,
			Bounds.knobBounds);
	}
}
