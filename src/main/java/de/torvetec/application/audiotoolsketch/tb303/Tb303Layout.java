/*
 * Builds the whole panel screen in its constructor. It places the background and creates the mixer
 * panel, then positions groups of sprite nodes and hands each group to a panel object that is
 * published as a final field. Tb303Panel, ControlHandler and SlotSelectors only read these fields,
 * so the nodes passed to each panel constructor decide what those classes drive. Controls in a row
 * are spaced 36 px apart. Many icon and digit nodes are set to SCREEN blending. The class has no
 * methods besides the constructor, so every node exists once it returns.
 */
package de.torvetec.application.audiotoolsketch.tb303;

import de.torvetec.application.audiotoolsketch.assets.SpriteSheet;
import de.torvetec.application.audiotoolsketch.layout.GroupPanel;
import de.torvetec.application.audiotoolsketch.layout.KeyboardPanel;
import de.torvetec.application.audiotoolsketch.layout.MixerPanel;
import de.torvetec.application.audiotoolsketch.layout.ShapeConstants;
import de.torvetec.application.audiotoolsketch.layout.StepPanel;
import de.torvetec.application.audiotoolsketch.layout.TrackPanel;
import de.torvetec.scene.node.BlendMode;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.TransformableNode;
import de.torvetec.ui.ElementPlacer;

public final class Tb303Layout extends ElementPlacer {
    public final MixerPanel controls;
    // Tone panel

    public final GroupPanel stepGrid;

    public final TrackPanel topControls;

    public final KeyboardPanel bottomControls;
    // Keyboard / pad pattern input

    public final StepPanel sideControls;

    public Tb303Layout() {
        super(0);
        moveNode(SpriteSheet.getBackground(), 0, 0);

        controls = MixerPanel.create(this);

        // Seven step selectors and four bank selectors; SlotSelectors reads seven buttons and four
        // sliders from stepGrid.
        final IndexedNode[] stepStates = new IndexedNode[7];
        final TransformableNode[] stepLabels = new TransformableNode[7];
        final IndexedNode[] bankStates = new IndexedNode[4];
        final TransformableNode[] bankLabels = new TransformableNode[4];

        int x, y;

        y = 236;
        for (int i = 0; i < 7; ++i) {
            // Step buttons sit 36 px apart from x 276, so i = 6 lands at 492; each label is placed
            // 4 px left of and 26 px above its button.
            x = 276 + (36 * i);

            stepStates[i] = moveShapeRecorded(SpriteSheet.getCrouchFrames(), x, y, ShapeConstants.tallRect);
            stepLabels[i] = placeNode(SpriteSheet.getToolbarIcon(), x - 4, y - 26, false);
            stepLabels[i].setBlendMode(BlendMode.SCREEN);

        }

        y = 236;
        for (int i = 0; i < 4; ++i) {
            // The bank row uses the same 36 px pitch from x 759, giving 759, 795, 831 and 867, on
            // the same y as the steps.
            x = 759 + (36 * i);

            bankStates[i] = moveShapeRecorded(SpriteSheet.getCrouchFrames(), x, y, ShapeConstants.tallRect);
            bankLabels[i] = placeNode(SpriteSheet.getToolbarIcon(), x - 4, y - 26, false);
            bankLabels[i].setBlendMode(BlendMode.SCREEN);
        }

        // Each label array is filled in the same loop iteration as its state array, so entry i of
        // both belongs to the same control.
        stepGrid = new GroupPanel(stepStates, stepLabels, bankStates, bankLabels);

        final IndexedNode[] trackDigits = new IndexedNode[2];

        // Two digit nodes 26 px apart at y 385; the right-hand pair further down uses the same
        // spacing and y.
        trackDigits[0] = moveShape(SpriteSheet.getHurtFrames(), 119, 385);
        trackDigits[1] = moveShape(SpriteSheet.getHurtFrames(), 145, 385);

        // The nodes below are placed relative to this anchor: gridProps lands at (863, 397) and
        // randomIcon at (804, 399).
        x = 1096;
        y = 278;
        final IndexedNode gridRight = moveShapeRecorded(SpriteSheet.getJumpFrames(), 46, 460, ShapeConstants.squareRect);
        final IndexedNode reverseBinding = moveShapeRecorded(SpriteSheet.getJumpFrames(), 113, 460, ShapeConstants.squareRect);
        final IndexedNode gridProps = moveShapeRecorded(SpriteSheet.getJumpFrames(), x - 233, y + 119, ShapeConstants.wideShape);
        final TransformableNode randomIcon = moveNode(SpriteSheet.getToolbarIcon(), x - 292, y + 121);

        // The offsets put these three at x 564, 600 and 636 on y 236, which continues the 36 px
        // pitch of the step row on the same line.
        final IndexedNode locked = moveShapeRecorded(SpriteSheet.getCrouchFrames(), x - 532, y - 42, ShapeConstants.tallRect);
        final IndexedNode shiftButton = moveShapeRecorded(SpriteSheet.getCrouchFrames(), x - 496, y - 42, ShapeConstants.tallRect);
        final IndexedNode altButton = moveShapeRecorded(SpriteSheet.getCrouchFrames(), x - 460, y - 42, ShapeConstants.tallRect);

        final IndexedNode translucency = moveShapeRecorded(SpriteSheet.getJumpFrames(), 80, 546, ShapeConstants.smallSquare);

        gridRight.setFlags(1);
        reverseBinding.setFlags(1);

        randomIcon.setBlendMode(BlendMode.SCREEN);
        trackDigits[0].setBlendMode(BlendMode.SCREEN);
        trackDigits[1].setBlendMode(BlendMode.SCREEN);

        // TrackPanel takes its nodes by position, and ControlHandler and Tb303Panel later reach
        // them through topControls fields, so the order of this call decides which node each of
        // those fields means.
        topControls = new TrackPanel(trackDigits, gridRight, reverseBinding, gridProps, randomIcon,
                locked, shiftButton, altButton, translucency);

        // KeyboardPanel places its own nodes on this placer; ControlHandler reads 13 entries of
        // its keyButtons.
        bottomControls = KeyboardPanel.build(this);

        // New anchor for the right-hand block: gridProps2 lands at (1009, 397) and gridRight2 at
        // (950, 399), level with gridProps and randomIcon.
        x = 1168;
        y = 396;
        final IndexedNode[] stepDigits = new IndexedNode[2];

        stepDigits[0] = moveShape(SpriteSheet.getHurtFrames(), 1166, 385);
        stepDigits[1] = moveShape(SpriteSheet.getHurtFrames(), 1192, 385);

        final IndexedNode gridProps2 = moveShapeRecorded(SpriteSheet.getJumpFrames(), x - 159, y + 1, ShapeConstants.wideShape);
        final TransformableNode gridRight2 = placeNode(SpriteSheet.getToolbarIcon(), x - 218, y + 3, false);

        x = 804;
        y = 463;

        final IndexedNode[] stepButtons = new IndexedNode[4];
        final TransformableNode[] stepLabelsi = new TransformableNode[4];

        for (int i = 0; i < 4; ++i) {
            // Four buttons 73 px apart from x 804 (804, 877, 950, 1023), each 40 px below its
            // label at y 463.
            stepButtons[i] = moveShapeRecorded(SpriteSheet.getStandFrames(), x + (73 * i), y + 40, ShapeConstants.slimShape);
            stepLabelsi[i] = placeNode(SpriteSheet.getToolbarIcon(), x + (73 * i), y, false);
        }

        gridRight2.setBlendMode(BlendMode.SCREEN);
        stepLabelsi[0].setBlendMode(BlendMode.SCREEN);
        stepLabelsi[1].setBlendMode(BlendMode.SCREEN);
        stepLabelsi[2].setBlendMode(BlendMode.SCREEN);
        stepLabelsi[3].setBlendMode(BlendMode.SCREEN);
        stepDigits[0].setBlendMode(BlendMode.SCREEN);
        stepDigits[1].setBlendMode(BlendMode.SCREEN);

        // gate and divider share x 1127 and are stacked 80 px apart.
        final IndexedNode gate = moveShapeRecorded(SpriteSheet.getJumpFrames(), 1127, 467, ShapeConstants.panelShape);
        final IndexedNode divider = moveShapeRecorded(SpriteSheet.getJumpFrames(), 1127, 547, ShapeConstants.panelShape);

        gate.setFlags(1);
        divider.setFlags(1);

        // Each step button is passed directly before its label, in pair order 0 to 3.
        sideControls = new StepPanel(stepDigits, gridProps2, gridRight2, stepButtons[0],
                stepLabelsi[0], stepButtons[1], stepLabelsi[1], stepButtons[2], stepLabelsi[2],
                stepButtons[3], stepLabelsi[3], gate, divider);
    }
}
