/*
 * Builds a whole screen in its constructor by calling the inherited ElementPlacer methods in a
 * fixed order: background first, then knobs, slider paths, panel controls, toggles, sequence
 * buttons, button rows, levers and a display. Each group of created nodes is handed to a small
 * holder type and kept in a public final field. Every icon node is set to SCREEN blending after it
 * is placed. Most buttons share one row at y 410, 36 apart, with their icons placed about 9 to the
 * left and 35 or 36 above.
 */
package de.torvetec.application.audiotoolsketch.screen;

import de.torvetec.application.audiotoolsketch.assets.Tr808SpriteRegions;
import de.torvetec.application.audiotoolsketch.device.drums.layout.Bounds;
import de.torvetec.application.audiotoolsketch.device.drums.layout.HandleArrays;
import de.torvetec.application.audiotoolsketch.device.drums.layout.IndicatorSet;
import de.torvetec.application.audiotoolsketch.device.drums.layout.PanelControls;
import de.torvetec.application.audiotoolsketch.device.drums.layout.SequenceControls;
import de.torvetec.application.audiotoolsketch.device.drums.layout.SoundHandles;
import de.torvetec.application.audiotoolsketch.device.drums.layout.StepControls;
import de.torvetec.ui.ElementPlacer;
import de.torvetec.scene.node.BlendMode;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.TransformableNode;
import de.torvetec.ui.slider.SliderValue;

public final class MainScreen extends ElementPlacer
{
    public final IndexedNode[] knobs;
    public final TransformableNode[] knobLabels;
    public final IndicatorSet cells;
    public final PanelControls binder;
    public final SoundHandles buttonRow;
    public final SequenceControls keyPad;
    public final HandleArrays stepGroup;
    public final StepControls lever;
    public final IndexedNode display;

    public MainScreen()
    {
        super(0);
        // The background is placed before any other node, at the origin.
        moveNode(Tr808SpriteRegions.background(), 0, 0);

        // Sixteen knobs sit 73 apart on y 502, from x 55 to 1150; each run of four uses its own
        // frame set, so knob 5 (x 420) uses the second set, heroRightFrames.
        IndexedNode[] knobs = new IndexedNode[16];
        for (int i = 0; i < 16; i++)
        {
            knobs[i] = moveShapeRecorded(i < 4 ? Tr808SpriteRegions.heroLeftFrames()
                    : i < 8 ? Tr808SpriteRegions.heroRightFrames()
                    : i < 12 ? Tr808SpriteRegions.heroDownFrames()
                    : Tr808SpriteRegions.heroUpFrames(), i * 73 + 55, 502, Bounds.wideBounds);
        }
        this.knobs = knobs;

        // Twelve label icons sit 96 apart on y 40, from x 125 to 1181.
        TransformableNode[] knobLabels = new TransformableNode[12];
        for (int i = 0; i < 12; i++)
        {
            TransformableNode label = placeNode(Tr808SpriteRegions.icon(), i * 96 + 125, 40, false);
            label.setBlendMode(BlendMode.SCREEN);
            knobLabels[i] = label;
        }
        this.knobLabels = knobLabels;

        SliderValue[] sliders = new SliderValue[12];
        // Twelve full-height paths share the labels' 96 spacing, each 61 to the left of its label:
        // path 0 is at x 64 and label 0 at 125.
        for (int i = 0; i < 12; i++)
        {
            sliders[i] = createPath(i * 96 + 64, 0, Bounds.fullBounds);
        }
        // Seventeen half-height paths: a lower row at y 304 on all twelve columns (x 64 to 1120,
        // same 96 step), plus an upper row at y 224 on the five columns from x 352 to 736. The
        // names s12 to s28 interleave the two rows, so s16 is the upper path above s15.
        SliderValue s12 = createPath(64, 304, Bounds.halfBounds);
        SliderValue s13 = createPath(160, 304, Bounds.halfBounds);
        SliderValue s14 = createPath(256, 304, Bounds.halfBounds);
        SliderValue s15 = createPath(352, 304, Bounds.halfBounds);
        SliderValue s16 = createPath(352, 224, Bounds.halfBounds);
        SliderValue s17 = createPath(448, 304, Bounds.halfBounds);
        SliderValue s18 = createPath(448, 224, Bounds.halfBounds);
        SliderValue s19 = createPath(544, 304, Bounds.halfBounds);
        SliderValue s20 = createPath(544, 224, Bounds.halfBounds);
        SliderValue s21 = createPath(640, 304, Bounds.halfBounds);
        SliderValue s22 = createPath(640, 224, Bounds.halfBounds);
        SliderValue s23 = createPath(736, 304, Bounds.halfBounds);
        SliderValue s24 = createPath(736, 224, Bounds.halfBounds);
        SliderValue s25 = createPath(832, 304, Bounds.halfBounds);
        SliderValue s26 = createPath(928, 304, Bounds.halfBounds);
        SliderValue s27 = createPath(1024, 304, Bounds.halfBounds);
        SliderValue s28 = createPath(1120, 304, Bounds.halfBounds);
        this.cells = new IndicatorSet(sliders,
                s12, s13, s14, s15, s16, s17,
                s18, s19, s20, s21, s22, s23,
                s24, s25, s26, s27, s28);

        // fromLayout receives this while the constructor is still running: knobs, knobLabels and
        // cells are already set, but buttonRow, keyPad, stepGroup, lever and display are still
        // null, so moving this line changes what it can see.
        this.binder = PanelControls.fromLayout(this);

        // Five toggles sit 96 apart on y 264, from x 388 to 772, each 36 to the right of one of
        // the five columns that carry an upper path.
        IndexedNode toggle1 = moveShapeRecorded(Tr808SpriteRegions.toggleFrames(), 388, 264, Bounds.stepBounds);
        IndexedNode toggle2 = moveShapeRecorded(Tr808SpriteRegions.toggleFrames(), 484, 264, Bounds.stepBounds);
        IndexedNode toggle3 = moveShapeRecorded(Tr808SpriteRegions.toggleFrames(), 580, 264, Bounds.stepBounds);
        IndexedNode toggle4 = moveShapeRecorded(Tr808SpriteRegions.toggleFrames(), 676, 264, Bounds.stepBounds);
        IndexedNode toggle5 = moveShapeRecorded(Tr808SpriteRegions.toggleFrames(), 772, 264, Bounds.stepBounds);
        this.buttonRow = new SoundHandles(toggle1, toggle2, toggle3, toggle4, toggle5);

        IndexedNode[] steps = new IndexedNode[2];
        // The two step nodes use moveShape without a bounds shape, unlike the recorded buttons
        // around them; their SCREEN blend is set further down, after the bank icons.
        steps[0] = moveShape(Tr808SpriteRegions.walkFrames(), 71, 396);
        steps[1] = moveShape(Tr808SpriteRegions.walkFrames(), 103, 396);
        IndexedNode playhead = moveShapeRecorded(Tr808SpriteRegions.buttonFrames(), 158, 410, Bounds.tallBounds);
        IndexedNode lengthKnob = moveShapeRecorded(Tr808SpriteRegions.buttonFrames(), 194, 410, Bounds.tallBounds);
        IndexedNode tempoKnob = moveShapeRecorded(Tr808SpriteRegions.buttonFrames(), 1046, 410, Bounds.tallBounds);
        // The pattern icon sits 9 to the left of and 35 above tempoKnob at (1046, 410), the same
        // offset the bank icons use.
        TransformableNode patternSound = moveNode(Tr808SpriteRegions.icon(), 1037, 375);
        patternSound.setBlendMode(BlendMode.SCREEN);
        IndexedNode[] banks = new IndexedNode[4];
        // Four bank buttons sit 36 apart from x 886 to 994, just left of tempoKnob at 1046.
        banks[0] = moveShapeRecorded(Tr808SpriteRegions.buttonFrames(), 886, 410, Bounds.tallBounds);
        banks[1] = moveShapeRecorded(Tr808SpriteRegions.buttonFrames(), 922, 410, Bounds.tallBounds);
        banks[2] = moveShapeRecorded(Tr808SpriteRegions.buttonFrames(), 958, 410, Bounds.tallBounds);
        banks[3] = moveShapeRecorded(Tr808SpriteRegions.buttonFrames(), 994, 410, Bounds.tallBounds);
        TransformableNode[] bankSounds = new TransformableNode[4];
        bankSounds[0] = placeNode(Tr808SpriteRegions.icon(), 877, 375, false);
        bankSounds[1] = placeNode(Tr808SpriteRegions.icon(), 913, 375, false);
        bankSounds[2] = placeNode(Tr808SpriteRegions.icon(), 949, 375, false);
        bankSounds[3] = placeNode(Tr808SpriteRegions.icon(), 985, 375, false);
        bankSounds[0].setBlendMode(BlendMode.SCREEN);
        bankSounds[1].setBlendMode(BlendMode.SCREEN);
        bankSounds[2].setBlendMode(BlendMode.SCREEN);
        bankSounds[3].setBlendMode(BlendMode.SCREEN);
        steps[0].setBlendMode(BlendMode.SCREEN);
        steps[1].setBlendMode(BlendMode.SCREEN);
        // The reset button at x 674 falls in the gap between row one, which ends at 622, and row
        // three, which starts at 726.
        IndexedNode resetButton = moveShapeRecorded(Tr808SpriteRegions.buttonFrames(), 674, 410, Bounds.tallBounds);


        // Only playhead and lengthKnob get flag value 1; tempoKnob, the banks, reset and the row
        // buttons get no setFlags call here.
        playhead.setFlags(1);
        lengthKnob.setFlags(1);

        this.keyPad = new SequenceControls(steps, playhead, lengthKnob, tempoKnob, patternSound, banks, bankSounds, resetButton);

        IndexedNode[] row1 = new IndexedNode[7];
        TransformableNode[] row2 = new TransformableNode[7];
        IndexedNode[] row3 = new IndexedNode[4];
        TransformableNode[] row4 = new TransformableNode[4];
        // Row one holds seven buttons from x 406 to 622, with icons 9 to the left and 36 above at
        // y 374; row three repeats this with four buttons from x 726 to 834. row2 and row4 hold
        // the icons in the same index order as their buttons.
        for (int h = 0; h < 7; h++)
        {
            row1[h] = moveShapeRecorded(Tr808SpriteRegions.buttonFrames(), 406 + h * 36, 410, Bounds.tallBounds);
            TransformableNode lb1 = placeNode(Tr808SpriteRegions.icon(), 397 + h * 36, 374, false);
            lb1.setBlendMode(BlendMode.SCREEN);
            row2[h] = lb1;
        }
        for (int h = 0; h < 4; h++)
        {
            row3[h] = moveShapeRecorded(Tr808SpriteRegions.buttonFrames(), 726 + h * 36, 410, Bounds.tallBounds);
            TransformableNode lb3 = placeNode(Tr808SpriteRegions.icon(), 717 + h * 36, 374, false);
            lb3.setBlendMode(BlendMode.SCREEN);
            row4[h] = lb3;

        }
        this.stepGroup = new HandleArrays(row1, row2, row3, row4);

        IndexedNode leverKnob1 = moveShapeRecorded(Tr808SpriteRegions.buttonFrames(), 246, 410, Bounds.tallBounds);
        IndexedNode leverKnob2 = moveShapeRecorded(Tr808SpriteRegions.buttonFrames(), 282, 410, Bounds.tallBounds);
        IndexedNode leverKnob3 = moveShapeRecorded(Tr808SpriteRegions.buttonFrames(), 318, 410, Bounds.tallBounds);
        IndexedNode leverKnob4 = moveShapeRecorded(Tr808SpriteRegions.buttonFrames(), 354, 410, Bounds.tallBounds);
        // Lever icons sit 8 to the left of their knobs (238 against 246), not 9 as in the other
        // rows, and at y 375.
        TransformableNode leverLabel1 = placeNode(Tr808SpriteRegions.icon(), 238, 375, false);
        TransformableNode leverLabel2 = placeNode(Tr808SpriteRegions.icon(), 274, 375, false);
        TransformableNode leverLabel3 = placeNode(Tr808SpriteRegions.icon(), 310, 375, false);
        TransformableNode leverLabel4 = placeNode(Tr808SpriteRegions.icon(), 346, 375, false);
        leverLabel1.setBlendMode(BlendMode.SCREEN);
        leverLabel2.setBlendMode(BlendMode.SCREEN);
        leverLabel3.setBlendMode(BlendMode.SCREEN);
        leverLabel4.setBlendMode(BlendMode.SCREEN);
        this.lever = new StepControls(leverKnob1, leverKnob2, leverKnob3, leverKnob4, leverLabel1, leverLabel2, leverLabel3, leverLabel4);

        // The display is the last node placed, with glyph frames and the round bounds, to the
        // right of tempoKnob at (1145, 396).
        this.display = moveShapeRecorded(Tr808SpriteRegions.glyphs(), 1145, 396, Bounds.circleShape);
    }


}
