/*
 * Builds scene nodes from fixed rectangles of one shared texture atlas. setAtlas stores the atlas
 * in a static field. Each builder method then passes that atlas, along with hard-coded integers,
 * to the injected RegionFactory and hands the result to the injected NodeFactory. background wraps
 * a single region in a sprite node, while the other six builders gather several regions with
 * createRegions and wrap them in an indexed node. The three static fields are the only shared
 * state, and setAtlas has to run before any builder, because every region is created from whatever
 * atlas the field holds at call time.
 */
package de.torvetec.application.audiotoolsketch.assets;

import de.torvetec.scene.node.TransformableNode;
import de.torvetec.scene.node.NodeFactory;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.Sized;
import de.torvetec.scene.node.RegionFactory;
import de.torvetec.inject.Injections;

/**
 * Every member is static, so the class keeps no per-instance state and final only prevents
 * subclassing. Callers use it as a set of factory functions.
 */
public final class SpriteSheets {

    /**
     * Starts as null and changes only through setAtlas. A builder called before setAtlas passes
     * null as the atlas argument to createRegion. Reassigning the field later does not change the
     * reference already handed to regions that were built earlier; it only affects builds made
     * afterwards.
     */
    private static Sized atlas = null;
    /**
     * Resolved once through Injections while the class initialises, so whatever NodeFactory
     * binding exists at that moment is the one every builder uses. Unlike layout it is not final,
     * although nothing in this class reassigns it.
     */
    private static NodeFactory animationBuilder = Injections.getInstance(NodeFactory.class);
    /**
     * Also resolved once during class initialisation, so the RegionFactory binding has to be in
     * place before any member of this class is first touched, including setAtlas.
     */
    private static final RegionFactory layout = Injections.getInstance(RegionFactory.class);

    /**
     * Returns a sprite node for the single largest region. It starts at (1, 1), has 0 as its
     * fourth and fifth arguments, and has 1280, 696, 1280, 696 as its sixth to ninth, which is the
     * same pair twice. Each call asks both factories again, since nothing here caches a result.
     */
    public static TransformableNode background() {
        // The region is built first and then wrapped; createSprite receives only the region, so
        // the atlas reaches the node solely through that region.
        return animationBuilder.createSprite(layout.createRegion(atlas, 1, 1, 0, 0, 1280, 696, 1280, 696));
    }

    /**
     * Replaces the shared atlas for all later builds without any checking, so null is accepted
     * too. Call it before the first builder, and again whenever later nodes should come from a
     * different atlas.
     */
    public static void setAtlas(Sized atlas) {
        // Assignment goes through the class name because the parameter shadows the static field; a
        // bare atlas = atlas would assign the parameter to itself and leave the field unchanged.
        SpriteSheets.atlas = atlas;
    }

    /**
     * Builds an indexed node from ten regions that all share the trailing six arguments 0, 0, 46,
     * 54, 46, 54, so they differ only in their first two coordinates. The lines are not in
     * coordinate order: the first is at 236, 943 and the last at 1, 944. Line order alone
     * therefore sets the sequence passed to createRegions, and moving a line changes which region
     * sits at each position.
     */
    public static IndexedNode digits() {
        return animationBuilder.createIndexed(layout.createRegions(
                layout.createRegion(atlas, 236, 943, 0, 0, 46, 54, 46, 54),
                layout.createRegion(atlas, 190, 861, 0, 0, 46, 54, 46, 54),
                layout.createRegion(atlas, 145, 753, 0, 0, 46, 54, 46, 54),
                layout.createRegion(atlas, 145, 698, 0, 0, 46, 54, 46, 54),
                layout.createRegion(atlas, 189, 944, 0, 0, 46, 54, 46, 54),
                layout.createRegion(atlas, 143, 862, 0, 0, 46, 54, 46, 54),
                layout.createRegion(atlas, 142, 944, 0, 0, 46, 54, 46, 54),
                layout.createRegion(atlas, 95, 944, 0, 0, 46, 54, 46, 54),
                layout.createRegion(atlas, 48, 944, 0, 0, 46, 54, 46, 54),
                layout.createRegion(atlas, 1, 944, 0, 0, 46, 54, 46, 54)));
    }

    /**
     * Builds an indexed node from 101 regions, each with 64 and 78 as its sixth and seventh
     * arguments. The fourth, fifth, eighth and ninth arguments change from line to line. For
     * example, the first entry has 13, 42 with 14, 32, and the twentieth entry, at 358, 759, has
     * 0, 30 with 18, 6.
     */
    public static IndexedNode walkFrames() {
        // The ninth argument starts at 32, drops to 6 in the middle stretch of the list and climbs
        // back to 32 in the last two entries. In the first entry, 13 + 14 = 27 stays under 64 and
        // 42 + 32 = 74 stays under 78. In the entry at 316, 890, the sum 46 + 18 reaches 64
        // exactly. Editing a number in one line therefore shifts that pair relative to its
        // neighbours.
        return animationBuilder.createIndexed(layout.createRegions(
                layout.createRegion(atlas, 190, 808, 13, 42, 64, 78, 14, 32),
                layout.createRegion(atlas, 175, 808, 12, 41, 64, 78, 14, 32),
                layout.createRegion(atlas, 224, 760, 11, 42, 64, 78, 14, 30),
                layout.createRegion(atlas, 209, 729, 9, 41, 64, 78, 16, 30),
                layout.createRegion(atlas, 209, 698, 8, 40, 64, 78, 16, 30),
                layout.createRegion(atlas, 205, 808, 7, 39, 64, 78, 16, 30),
                layout.createRegion(atlas, 250, 804, 5, 40, 64, 78, 18, 28),
                layout.createRegion(atlas, 239, 756, 4, 39, 64, 78, 18, 28),
                layout.createRegion(atlas, 226, 727, 4, 38, 64, 78, 18, 28),
                layout.createRegion(atlas, 226, 698, 3, 36, 64, 78, 18, 28),
                layout.createRegion(atlas, 242, 916, 3, 37, 64, 78, 18, 26),
                layout.createRegion(atlas, 223, 916, 2, 35, 64, 78, 18, 26),
                layout.createRegion(atlas, 164, 917, 0, 34, 64, 78, 20, 26),
                layout.createRegion(atlas, 62, 999, 1, 34, 64, 78, 18, 24),
                layout.createRegion(atlas, 22, 999, 0, 33, 64, 78, 20, 24),
                layout.createRegion(atlas, 144, 999, 0, 33, 64, 78, 20, 22),
                layout.createRegion(atlas, 123, 999, 0, 32, 64, 78, 20, 22),
                layout.createRegion(atlas, 184, 999, 0, 30, 64, 78, 18, 22),
                layout.createRegion(atlas, 164, 841, 0, 30, 64, 78, 18, 20),
                layout.createRegion(atlas, 358, 759, 0, 30, 64, 78, 18, 6),
                layout.createRegion(atlas, 350, 744, 0, 28, 64, 78, 18, 6),
                layout.createRegion(atlas, 331, 744, 0, 27, 64, 78, 18, 6),
                layout.createRegion(atlas, 340, 837, 0, 26, 64, 78, 18, 6),
                layout.createRegion(atlas, 334, 870, 0, 23, 64, 78, 18, 8),
                layout.createRegion(atlas, 315, 870, 0, 22, 64, 78, 18, 8),
                layout.createRegion(atlas, 297, 879, 0, 20, 64, 78, 20, 10),
                layout.createRegion(atlas, 339, 764, 1, 19, 64, 78, 18, 10),
                layout.createRegion(atlas, 336, 782, 1, 18, 64, 78, 18, 10),
                layout.createRegion(atlas, 330, 800, 2, 17, 64, 78, 18, 10),
                layout.createRegion(atlas, 322, 751, 2, 15, 64, 78, 18, 12),
                layout.createRegion(atlas, 296, 866, 3, 14, 64, 78, 18, 12),
                layout.createRegion(atlas, 302, 834, 3, 11, 64, 78, 18, 14),
                layout.createRegion(atlas, 296, 851, 4, 10, 64, 78, 18, 14),
                layout.createRegion(atlas, 319, 785, 6, 10, 64, 78, 16, 14),
                layout.createRegion(atlas, 314, 734, 7, 7, 64, 78, 16, 16),
                layout.createRegion(atlas, 305, 752, 7, 6, 64, 78, 16, 16),
                layout.createRegion(atlas, 291, 785, 8, 6, 64, 78, 16, 16),
                layout.createRegion(atlas, 283, 821, 9, 5, 64, 78, 16, 16),
                layout.createRegion(atlas, 283, 973, 11, 3, 64, 78, 14, 18),
                layout.createRegion(atlas, 261, 916, 12, 2, 64, 78, 14, 18),
                layout.createRegion(atlas, 244, 838, 13, 2, 64, 78, 14, 18),
                layout.createRegion(atlas, 259, 833, 15, 1, 64, 78, 12, 18),
                layout.createRegion(atlas, 256, 785, 16, 1, 64, 78, 12, 18),
                layout.createRegion(atlas, 245, 717, 19, 1, 64, 78, 10, 18),
                layout.createRegion(atlas, 245, 698, 20, 0, 64, 78, 10, 18),
                layout.createRegion(atlas, 287, 916, 21, 0, 64, 78, 10, 18),
                layout.createRegion(atlas, 256, 698, 23, 0, 64, 78, 8, 18),
                layout.createRegion(atlas, 258, 755, 24, 0, 64, 78, 8, 18),
                layout.createRegion(atlas, 263, 736, 27, 0, 64, 78, 6, 18),
                layout.createRegion(atlas, 265, 698, 28, 0, 64, 78, 6, 18),
                layout.createRegion(atlas, 267, 755, 30, 0, 64, 78, 4, 18),
                layout.createRegion(atlas, 263, 717, 30, 0, 64, 78, 6, 18),
                layout.createRegion(atlas, 256, 717, 31, 0, 64, 78, 6, 18),
                layout.createRegion(atlas, 254, 736, 31, 0, 64, 78, 8, 18),
                layout.createRegion(atlas, 245, 736, 33, 0, 64, 78, 8, 18),
                layout.createRegion(atlas, 276, 916, 32, 0, 64, 78, 10, 18),
                layout.createRegion(atlas, 275, 887, 34, 0, 64, 78, 10, 18),
                layout.createRegion(atlas, 265, 852, 35, 1, 64, 78, 10, 18),
                layout.createRegion(atlas, 243, 785, 35, 1, 64, 78, 12, 18),
                layout.createRegion(atlas, 298, 973, 36, 1, 64, 78, 12, 18),
                layout.createRegion(atlas, 229, 838, 36, 2, 64, 78, 14, 18),
                layout.createRegion(atlas, 316, 716, 37, 4, 64, 78, 14, 16),
                layout.createRegion(atlas, 214, 839, 39, 3, 64, 78, 14, 18),
                layout.createRegion(atlas, 226, 791, 38, 5, 64, 78, 16, 16),
                layout.createRegion(atlas, 209, 791, 39, 6, 64, 78, 16, 16),
                layout.createRegion(atlas, 192, 791, 40, 6, 64, 78, 16, 16),
                layout.createRegion(atlas, 313, 801, 41, 9, 64, 78, 16, 14),
                layout.createRegion(atlas, 311, 818, 42, 10, 64, 78, 16, 14),
                layout.createRegion(atlas, 298, 916, 41, 10, 64, 78, 18, 14),
                layout.createRegion(atlas, 301, 770, 42, 11, 64, 78, 18, 14),
                layout.createRegion(atlas, 320, 769, 43, 14, 64, 78, 18, 12),
                layout.createRegion(atlas, 283, 838, 44, 15, 64, 78, 18, 12),
                layout.createRegion(atlas, 328, 816, 44, 17, 64, 78, 18, 10),
                layout.createRegion(atlas, 321, 833, 45, 18, 64, 78, 18, 10),
                layout.createRegion(atlas, 315, 849, 45, 19, 64, 78, 18, 10),
                layout.createRegion(atlas, 258, 774, 44, 20, 64, 78, 20, 10),
                layout.createRegion(atlas, 316, 890, 46, 22, 64, 78, 18, 8),
                layout.createRegion(atlas, 297, 890, 46, 23, 64, 78, 18, 8),
                layout.createRegion(atlas, 339, 775, 46, 26, 64, 78, 18, 6),
                layout.createRegion(atlas, 336, 793, 46, 27, 64, 78, 18, 6),
                layout.createRegion(atlas, 305, 899, 46, 28, 64, 78, 18, 6),
                layout.createRegion(atlas, 286, 899, 46, 30, 64, 78, 18, 6),
                layout.createRegion(atlas, 145, 841, 46, 30, 64, 78, 18, 20),
                layout.createRegion(atlas, 165, 999, 46, 30, 64, 78, 18, 22),
                layout.createRegion(atlas, 102, 999, 44, 32, 64, 78, 20, 22),
                layout.createRegion(atlas, 81, 999, 44, 33, 64, 78, 20, 22),
                layout.createRegion(atlas, 1, 999, 44, 33, 64, 78, 20, 24),
                layout.createRegion(atlas, 43, 999, 45, 34, 64, 78, 18, 24),
                layout.createRegion(atlas, 143, 917, 43, 34, 64, 78, 20, 26),
                layout.createRegion(atlas, 204, 916, 44, 35, 64, 78, 18, 26),
                layout.createRegion(atlas, 185, 917, 43, 37, 64, 78, 18, 26),
                layout.createRegion(atlas, 309, 992, 43, 36, 64, 78, 18, 28),
                layout.createRegion(atlas, 290, 992, 42, 38, 64, 78, 18, 28),
                layout.createRegion(atlas, 256, 887, 41, 39, 64, 78, 18, 28),
                layout.createRegion(atlas, 237, 887, 40, 40, 64, 78, 18, 28),
                layout.createRegion(atlas, 192, 760, 41, 39, 64, 78, 16, 30),
                layout.createRegion(atlas, 192, 729, 40, 40, 64, 78, 16, 30),
                layout.createRegion(atlas, 192, 698, 38, 41, 64, 78, 16, 30),
                layout.createRegion(atlas, 209, 760, 39, 42, 64, 78, 14, 30),
                layout.createRegion(atlas, 145, 808, 38, 41, 64, 78, 14, 32),
                layout.createRegion(atlas, 160, 808, 36, 42, 64, 78, 14, 32)));
    }

    /**
     * Builds an indexed node from another 101 regions, each with 34 and 43 as its sixth and
     * seventh arguments. The ninth argument starts at 19 and falls to 5 at the entries at 274,
     * 1018 and 263, 1018. It returns to 19 in the last two entries, much like the rise and fall of
     * the ninth argument in walkFrames.
     */
    public static IndexedNode jumpFrames() {
        // Worked example from the first entry: 7 + 8 = 15 stays within 34, and 21 + 19 = 40 stays
        // within 43. The entry at 272, 698 has the largest eighth argument in its stretch, 12,
        // paired with 0 in the fourth place, so 0 + 12 = 12. As with the other lists, inserting or
        // removing a line shifts every later region one position along.
        return animationBuilder.createIndexed(layout.createRegions(
                layout.createRegion(atlas, 205, 839, 7, 21, 34, 43, 8, 19),
                layout.createRegion(atlas, 281, 998, 6, 21, 34, 43, 8, 19),
                layout.createRegion(atlas, 276, 869, 6, 22, 34, 43, 8, 17),
                layout.createRegion(atlas, 194, 841, 4, 20, 34, 43, 10, 19),
                layout.createRegion(atlas, 294, 752, 3, 21, 34, 43, 10, 17),
                layout.createRegion(atlas, 280, 803, 3, 21, 34, 43, 10, 17),
                layout.createRegion(atlas, 280, 785, 3, 20, 34, 43, 10, 17),
                layout.createRegion(atlas, 272, 833, 2, 20, 34, 43, 10, 17),
                layout.createRegion(atlas, 269, 803, 2, 19, 34, 43, 10, 17),
                layout.createRegion(atlas, 292, 734, 2, 19, 34, 43, 10, 17),
                layout.createRegion(atlas, 307, 698, 1, 18, 34, 43, 10, 17),
                layout.createRegion(atlas, 305, 716, 1, 17, 34, 43, 10, 17),
                layout.createRegion(atlas, 303, 734, 1, 17, 34, 43, 10, 17),
                layout.createRegion(atlas, 272, 698, 0, 16, 34, 43, 12, 17),
                layout.createRegion(atlas, 286, 883, 0, 17, 34, 43, 10, 15),
                layout.createRegion(atlas, 285, 867, 0, 17, 34, 43, 10, 15),
                layout.createRegion(atlas, 285, 851, 0, 16, 34, 43, 10, 15),
                layout.createRegion(atlas, 308, 785, 0, 15, 34, 43, 10, 15),
                layout.createRegion(atlas, 302, 802, 0, 14, 34, 43, 10, 15),
                layout.createRegion(atlas, 290, 771, 0, 15, 34, 43, 10, 13),
                layout.createRegion(atlas, 380, 706, 0, 14, 34, 43, 10, 7),
                layout.createRegion(atlas, 380, 698, 0, 13, 34, 43, 10, 7),
                layout.createRegion(atlas, 367, 730, 0, 12, 34, 43, 10, 7),
                layout.createRegion(atlas, 372, 714, 0, 11, 34, 43, 10, 7),
                layout.createRegion(atlas, 367, 722, 0, 10, 34, 43, 10, 7),
                layout.createRegion(atlas, 274, 1018, 0, 11, 34, 43, 10, 5),
                layout.createRegion(atlas, 369, 706, 0, 9, 34, 43, 10, 7),
                layout.createRegion(atlas, 287, 935, 0, 8, 34, 43, 12, 7),
                layout.createRegion(atlas, 274, 935, 0, 8, 34, 43, 12, 7),
                layout.createRegion(atlas, 369, 698, 1, 8, 34, 43, 10, 7),
                layout.createRegion(atlas, 356, 730, 1, 7, 34, 43, 10, 7),
                layout.createRegion(atlas, 275, 906, 0, 5, 34, 43, 12, 9),
                layout.createRegion(atlas, 361, 714, 2, 6, 34, 43, 10, 7),
                layout.createRegion(atlas, 356, 844, 2, 4, 34, 43, 10, 9),
                layout.createRegion(atlas, 348, 854, 3, 4, 34, 43, 10, 9),
                layout.createRegion(atlas, 345, 844, 3, 3, 34, 43, 10, 9),
                layout.createRegion(atlas, 340, 827, 3, 3, 34, 43, 10, 9),
                layout.createRegion(atlas, 337, 854, 4, 3, 34, 43, 10, 9),
                layout.createRegion(atlas, 334, 844, 4, 2, 34, 43, 10, 9),
                layout.createRegion(atlas, 331, 714, 6, 2, 34, 43, 8, 9),
                layout.createRegion(atlas, 365, 810, 7, 2, 34, 43, 8, 9),
                layout.createRegion(atlas, 358, 800, 7, 1, 34, 43, 8, 9),
                layout.createRegion(atlas, 355, 782, 8, 1, 34, 43, 8, 9),
                layout.createRegion(atlas, 360, 820, 8, 1, 34, 43, 8, 9),
                layout.createRegion(atlas, 307, 931, 10, 0, 34, 43, 6, 11),
                layout.createRegion(atlas, 300, 931, 11, 0, 34, 43, 6, 11),
                layout.createRegion(atlas, 340, 708, 11, 0, 34, 43, 6, 9),
                layout.createRegion(atlas, 340, 698, 12, 0, 34, 43, 6, 9),
                layout.createRegion(atlas, 338, 734, 12, 0, 34, 43, 6, 9),
                layout.createRegion(atlas, 338, 724, 13, 0, 34, 43, 6, 9),
                layout.createRegion(atlas, 345, 718, 15, 0, 34, 43, 4, 9),
                layout.createRegion(atlas, 348, 751, 14, 0, 34, 43, 6, 9),
                layout.createRegion(atlas, 341, 751, 15, 0, 34, 43, 6, 9),
                layout.createRegion(atlas, 331, 734, 16, 0, 34, 43, 6, 9),
                layout.createRegion(atlas, 331, 724, 16, 0, 34, 43, 6, 9),
                layout.createRegion(atlas, 276, 821, 17, 0, 34, 43, 6, 11),
                layout.createRegion(atlas, 269, 821, 18, 0, 34, 43, 6, 11),
                layout.createRegion(atlas, 359, 831, 17, 1, 34, 43, 8, 9),
                layout.createRegion(atlas, 356, 810, 18, 1, 34, 43, 8, 9),
                layout.createRegion(atlas, 351, 821, 18, 1, 34, 43, 8, 9),
                layout.createRegion(atlas, 349, 800, 19, 2, 34, 43, 8, 9),
                layout.createRegion(atlas, 347, 811, 20, 2, 34, 43, 8, 9),
                layout.createRegion(atlas, 329, 879, 19, 2, 34, 43, 10, 9),
                layout.createRegion(atlas, 318, 879, 19, 3, 34, 43, 10, 9),
                layout.createRegion(atlas, 326, 860, 20, 3, 34, 43, 10, 9),
                layout.createRegion(atlas, 315, 860, 21, 3, 34, 43, 10, 9),
                layout.createRegion(atlas, 310, 906, 21, 4, 34, 43, 10, 9),
                layout.createRegion(atlas, 299, 906, 22, 4, 34, 43, 10, 9),
                layout.createRegion(atlas, 356, 722, 22, 6, 34, 43, 10, 7),
                layout.createRegion(atlas, 288, 906, 22, 5, 34, 43, 10, 9),
                layout.createRegion(atlas, 358, 706, 23, 7, 34, 43, 10, 7),
                layout.createRegion(atlas, 358, 698, 23, 8, 34, 43, 10, 7),
                layout.createRegion(atlas, 350, 714, 23, 8, 34, 43, 10, 7),
                layout.createRegion(atlas, 261, 935, 22, 8, 34, 43, 12, 7),
                layout.createRegion(atlas, 347, 706, 24, 9, 34, 43, 10, 7),
                layout.createRegion(atlas, 263, 1018, 24, 11, 34, 43, 10, 5),
                layout.createRegion(atlas, 347, 698, 24, 10, 34, 43, 10, 7),
                layout.createRegion(atlas, 355, 751, 24, 11, 34, 43, 10, 7),
                layout.createRegion(atlas, 345, 736, 24, 12, 34, 43, 10, 7),
                layout.createRegion(atlas, 345, 728, 24, 13, 34, 43, 10, 7),
                layout.createRegion(atlas, 355, 792, 24, 14, 34, 43, 10, 7),
                layout.createRegion(atlas, 279, 771, 24, 15, 34, 43, 10, 13),
                layout.createRegion(atlas, 300, 818, 24, 14, 34, 43, 10, 15),
                layout.createRegion(atlas, 291, 802, 24, 15, 34, 43, 10, 15),
                layout.createRegion(atlas, 329, 698, 24, 16, 34, 43, 10, 15),
                layout.createRegion(atlas, 318, 698, 24, 17, 34, 43, 10, 15),
                layout.createRegion(atlas, 265, 871, 24, 17, 34, 43, 10, 15),
                layout.createRegion(atlas, 270, 717, 22, 16, 34, 43, 12, 17),
                layout.createRegion(atlas, 296, 698, 23, 17, 34, 43, 10, 17),
                layout.createRegion(atlas, 294, 716, 23, 17, 34, 43, 10, 17),
                layout.createRegion(atlas, 283, 753, 23, 18, 34, 43, 10, 17),
                layout.createRegion(atlas, 269, 785, 22, 19, 34, 43, 10, 17),
                layout.createRegion(atlas, 285, 698, 22, 19, 34, 43, 10, 17),
                layout.createRegion(atlas, 283, 716, 21, 20, 34, 43, 10, 17),
                layout.createRegion(atlas, 281, 735, 21, 20, 34, 43, 10, 17),
                layout.createRegion(atlas, 272, 753, 20, 21, 34, 43, 10, 17),
                layout.createRegion(atlas, 270, 735, 20, 21, 34, 43, 10, 17),
                layout.createRegion(atlas, 183, 841, 19, 20, 34, 43, 10, 19),
                layout.createRegion(atlas, 276, 851, 20, 22, 34, 43, 8, 17),
                layout.createRegion(atlas, 263, 998, 20, 21, 34, 43, 8, 19),
                layout.createRegion(atlas, 272, 998, 19, 21, 34, 43, 8, 19)));
    }

    /**
     * Builds an indexed node from four regions that share 27 and 35 as sixth and seventh
     * arguments. The first two also share 0, 6 and 27, 29 in the fourth, fifth, eighth and ninth
     * places, and the last two share 4, 8 and 19, 21. The list is two pairs that differ only in
     * their first two coordinates.
     */
    public static IndexedNode slideFrames() {
        // Worked numbers: in the first pair, 0 + 27 equals the sixth argument, 27, and 6 + 29
        // equals the seventh, 35. In the second pair, 4 + 19 = 23 and 8 + 21 = 29, both short of
        // 27 and 35.
        return animationBuilder.createIndexed(layout.createRegions(
                layout.createRegion(atlas, 283, 943, 0, 6, 27, 35, 27, 29),
                layout.createRegion(atlas, 237, 857, 0, 6, 27, 35, 27, 29),
                layout.createRegion(atlas, 243, 998, 4, 8, 27, 35, 19, 21),
                layout.createRegion(atlas, 223, 999, 4, 8, 27, 35, 19, 21)));
    }

    /**
     * Builds an indexed node from six regions that share 71 and 89 as sixth and seventh arguments
     * and 8 as fifth. Every entry except the first has 0, 71 and 81 in the fourth, eighth and
     * ninth places. The first has 2 and 69 instead, so 2 + 69 still totals 71.
     */
    public static IndexedNode hitFrames() {
        // The six coordinate pairs form a two-column grid. The first coordinate is 73 or 1, and
        // the second is 862, 780 or 698, each step 82 apart (862 − 780 = 82, 780 − 698 = 82). The
        // list runs down the column at 73 and then down the column at 1, each from 862 to 698.
        return animationBuilder.createIndexed(layout.createRegions(
                layout.createRegion(atlas, 73, 862, 2, 8, 71, 89, 69, 81),
                layout.createRegion(atlas, 73, 780, 0, 8, 71, 89, 71, 81),
                layout.createRegion(atlas, 73, 698, 0, 8, 71, 89, 71, 81),
                layout.createRegion(atlas, 1, 862, 0, 8, 71, 89, 71, 81),
                layout.createRegion(atlas, 1, 780, 0, 8, 71, 89, 71, 81),
                layout.createRegion(atlas, 1, 698, 0, 8, 71, 89, 71, 81)));
    }

    /**
     * Builds an indexed node from two regions whose trailing six arguments match the slideFrames
     * pairs exactly: the first uses 0, 6, 27, 35, 27, 29 and the second 4, 8, 27, 35, 19, 21. Both
     * sit at first-two coordinates that slideFrames does not use.
     */
    public static IndexedNode deathFrames() {
        // Like every other builder, this reads the atlas field at call time, so it depends on
        // setAtlas having run first. Each call also goes through createRegion, createRegions and
        // createIndexed again rather than reusing an earlier result.
        return animationBuilder.createIndexed(layout.createRegions(
                layout.createRegion(atlas, 222, 808, 0, 6, 27, 35, 27, 29),
                layout.createRegion(atlas, 203, 999, 4, 8, 27, 35, 19, 21)));
    }
}
