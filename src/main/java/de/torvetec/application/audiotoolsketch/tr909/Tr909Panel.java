/*
 * Builds a drum machine panel by placing sprite nodes at fixed pixel positions and keeping the
 * nodes other code reacts to in public final fields. The constructor runs once, in a set order:
 * background first, then sixteen step buttons, the step row, two animated nodes, the pedal row,
 * the pad rows and the drum layout, and last the small buttons, which are bundled into one
 * Controls object. Step nodes are kept in steps so that StepGrid can attach one light to each.
 * padRows supplies the outer and inner pads that PatternControls uses for pattern and bank
 * selection.
 */
package de.torvetec.application.audiotoolsketch.tr909;

import de.torvetec.application.audiotoolsketch.assets.SpriteSheets;
import de.torvetec.application.audiotoolsketch.drumlayout.Controls;
import de.torvetec.application.audiotoolsketch.drumlayout.DrumLayout;
import de.torvetec.application.audiotoolsketch.drumlayout.PadRows;
import de.torvetec.application.audiotoolsketch.drumlayout.PedalRow;
import de.torvetec.application.audiotoolsketch.drumlayout.Sprites;
import de.torvetec.application.audiotoolsketch.drumlayout.StepRow;
import de.torvetec.scene.node.BlendMode;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.ui.ElementPlacer;

public final class Tr909Panel extends ElementPlacer {

    /**
     * Indexed by step 0 to 15; every entry is filled by the constructor loop and later wrapped by
     * one StepLight.
     */
    public final IndexedNode[] steps = new IndexedNode[16];

    public final StepRow stepRow;
    public final IndexedNode jumpNode;
    public final IndexedNode walkNode;

    public final DrumLayout drumLayout;

    public final PedalRow pedalRow;
    public final PadRows padRows;

    public final Controls controls;


    public Tr909Panel() {
        super(81);

        moveNode(SpriteSheets.background(), 0, 0);


        // Even and odd steps use different shape offsets and x bases, so the gaps alternate
        // between 70 and 74 px instead of a flat 72: step 0 sits at x 65, step 1 at 135 and step 2
        // at 209, all at y 523.
        for (int i = 0; i < 16; i++) {
            if ((i & 1) == 0) {
                steps[i] = moveShapeRecorded(SpriteSheets.hitFrames(), i * 72 + 65, 523, Sprites.stepOffsets);
            }
            else {
                steps[i] = moveShapeRecorded(SpriteSheets.hitFrames(), i * 72 + 63, 523, Sprites.leftKnobRect);
            }
        }
        stepRow = StepRow.create(this);

        jumpNode = moveShapeRecorded(SpriteSheets.jumpFrames(), 95, 262, Sprites.bigRect);
        walkNode = moveShapeRecorded(SpriteSheets.walkFrames(), 1134, 379, Sprites.largeOffsets);


        pedalRow = PedalRow.create(this);
        padRows = PadRows.create(this);

        drumLayout = DrumLayout.create(this);


        // The remaining small buttons share y 386 and, except previous and next, the same stick
        // shape; they stay local because only the Controls object built at the end keeps them.
        IndexedNode shiftLeftButton = moveShapeRecorded(SpriteSheets.deathFrames(), 159, 386, Sprites.stickRect);
        IndexedNode shiftRightButton = moveShapeRecorded(SpriteSheets.deathFrames(), 195, 386, Sprites.stickRect);

        IndexedNode pitchUpButton = moveShapeRecorded(SpriteSheets.deathFrames(), 676, 386, Sprites.stickRect);
        IndexedNode pitchDownButton = moveShapeRecorded(SpriteSheets.slideFrames(), 1048, 386, Sprites.stickRect);


        // Previous and next are plain shapes rather than recorded ones, and they are drawn with
        // screen blending.
        IndexedNode previousButton = moveShape(SpriteSheets.digits(), 71, 396);
        IndexedNode nextButton = moveShape(SpriteSheets.digits(), 103, 396);

        previousButton.setBlendMode(BlendMode.SCREEN);
        nextButton.setBlendMode(BlendMode.SCREEN);


        shiftLeftButton.setFlags(1);
        shiftRightButton.setFlags(1);


        // Bank buttons sit 36 px apart from x 886 to 994, in the order left, right, up, down, and
        // the Controls array repeats that order.
        IndexedNode bankLeftButton = moveShapeRecorded(SpriteSheets.slideFrames(), 886, 386, Sprites.stickRect);
        IndexedNode bankRightButton = moveShapeRecorded(SpriteSheets.slideFrames(), 922, 386, Sprites.stickRect);
        IndexedNode bankUpButton = moveShapeRecorded(SpriteSheets.slideFrames(), 958, 386, Sprites.stickRect);
        IndexedNode bankDownButton = moveShapeRecorded(SpriteSheets.slideFrames(), 994, 386, Sprites.stickRect);


        // Argument order matters: pitch up, pitch down, shift left, shift right, then the
        // previous/next pair, then the four bank buttons.
        controls = new Controls(
            pitchUpButton,
            pitchDownButton,
            shiftLeftButton,
            shiftRightButton,
            new IndexedNode[]{previousButton, nextButton},
            new IndexedNode[]{
                bankLeftButton,
                bankRightButton,
                bankUpButton,
                bankDownButton
            });
    }
}
