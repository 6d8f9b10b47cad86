/*
 * Builds drawable nodes from fixed rectangles of one sprite atlas. Each accessor asks the injected
 * RegionFactory for regions made from hard-coded pixel numbers. It then hands them to the injected
 * NodeFactory, which wraps a single region as a TransformableNode or a list of regions as an
 * IndexedNode. The atlas is static state shared by all accessors and set through setAtlas. Both
 * factories are fetched from Injections when the class loads. Every accessor calls the factories
 * again each time it runs, and an IndexedNode's frame index follows the order of the arguments.
 */
package de.torvetec.application.audiotoolsketch.assets;

import de.torvetec.scene.node.TransformableNode;
import de.torvetec.scene.node.NodeFactory;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.Sized;
import de.torvetec.scene.node.RegionFactory;
import de.torvetec.inject.Injections;

/**
 * Static table of fixed regions in one shared atlas. Every accessor reads the atlas field at call
 * time, so the pixel numbers below only line up with the atlas image they were laid out for. In
 * each createRegion call here, the two offset values plus the last two values never exceed the two
 * values before them. For example, 3 + 72 = 75 <= 76 and 20 + 121 = 141 <= 149 for the hero
 * frames. Keep that relation when editing an entry.
 */
public final class Tr808SpriteRegions {
    /**
     * Starts as null and is only replaced by setAtlas. Any accessor called before setAtlas passes
     * null to createRegion.
     */
    private static Sized atlas = null;

    /**
     * Resolved once, when the class is initialised. Injections must already be able to supply a
     * NodeFactory before the first use of this class.
     */
    private static NodeFactory frameFactory = Injections.getInstance(NodeFactory.class);
    /**
     * Resolved at class initialisation, like frameFactory. This field is final, so the factory
     * cannot be swapped later.
     */
    private static final RegionFactory spriteLoader 
            = Injections.getInstance(RegionFactory.class);

    /**
     * Single full-size region starting at (1, 1). Its 697-pixel height ends at row 697, so the
     * rows used by the other entries begin at 699 or lower in the image.
     */
    public static TransformableNode background() {
        // Zero offsets and the same width and height for box and content mean the region is the
        // plain 1280 by 697 rectangle with no padding. Like icon, it is returned as one sprite
        // through createSprite rather than as an indexed set of frames.
        return frameFactory.createSprite(spriteLoader.createRegion(atlas, 1, 1, 0, 0, 1280, 697, 1280, 697));
    }
    /**
     * Must be called before any accessor, because the accessors read this field each time and do
     * not check it. Calling it again affects only regions created afterwards.
     */
    public static void setAtlas(Sized atlas) {
        // Assigning null here returns the class to its starting state, in which every accessor
        // passes null to createRegion. Nodes built before a later call keep whatever regions they
        // were given.
        Tr808SpriteRegions.atlas = atlas;
    }

    /**
     * Square 48 by 48 region on row 943, directly right of the walk strip. The walk strip's first
     * entry ends at 424 + 46 = 470, and this one starts at 471.
     */
    public static TransformableNode icon() {
        // Box and content are both 48 by 48 with zero offsets, so the sprite is drawn with no
        // padding. Its columns 471 to 518 are followed by a 1-pixel gap before buttonFrames' first
        // cell at x = 520 (471 + 48 + 1 = 520).
        return frameFactory.createSprite(spriteLoader.createRegion(atlas, 471, 943, 0, 0, 48, 48, 48, 48));
    }

    /**
     * Ten frames of 46 by 54 on row 943, each one step of 47 pixels (46 plus a 1-pixel gap) left
     * of the previous one. The list runs from x = 424 down to x = 1, so index 0 is the rightmost
     * cell. Reordering the entries changes which index shows which frame.
     */
    public static IndexedNode walkFrames() {
        // All ten entries use zero offsets and the same size for box and content, so each frame
        // fills its 46 by 54 box. For example, entry 3 sits at 424 − 3 × 47 = 283 and entry 9 at
        // 424 − 9 × 47 = 1, the same left column that background starts from. Row 943 follows the
        // hero frames' lower row, which starts at 821 and ends at 821 + 121 − 1 = 941.
        return frameFactory.createIndexed(spriteLoader.createRegions(
            spriteLoader.createRegion(atlas, 424, 943, 0, 0, 46, 54, 46, 54),
            spriteLoader.createRegion(atlas, 377, 943, 0, 0, 46, 54, 46, 54),
            spriteLoader.createRegion(atlas, 330, 943, 0, 0, 46, 54, 46, 54),
            spriteLoader.createRegion(atlas, 283, 943, 0, 0, 46, 54, 46, 54),
            spriteLoader.createRegion(atlas, 236, 943, 0, 0, 46, 54, 46, 54),
            spriteLoader.createRegion(atlas, 189, 943, 0, 0, 46, 54, 46, 54),
            spriteLoader.createRegion(atlas, 142, 943, 0, 0, 46, 54, 46, 54),
            spriteLoader.createRegion(atlas, 95, 943, 0, 0, 46, 54, 46, 54),
            spriteLoader.createRegion(atlas, 48, 943, 0, 0, 46, 54, 46, 54),
            spriteLoader.createRegion(atlas, 1, 943, 0, 0, 46, 54, 46, 54)
        ));
    }

    /**
     * Frames share the same 48 by 50 pair, while the offsets and the last pair vary per entry.
     * Because of this, each frame is placed differently within the same box. The position in the
     * list is the frame index, so insertions shift every later index.
     */
    public static IndexedNode glyphs() {
        // Across the list, the vertical offset falls from 18 to 0 and climbs back to 18. The
        // horizontal offset runs from 9 down to 3, later up to 24, and ends near 21. As a result,
        // each index moves the content a small step within the shared box. Content sizes range
        // from 10 to 22 on each axis. For example, the entry at (948, 921) gives 24 + 20 = 44 <=
        // 48 across and 14 + 10 = 24 <= 50 down. When changing an offset, recheck the sum against
        // the 48 by 50 box.
        return frameFactory.createIndexed(spriteLoader.createRegions(
            spriteLoader.createRegion(atlas, 336, 998, 9, 18, 48, 50, 18, 22),
            spriteLoader.createRegion(atlas, 317, 998, 9, 18, 48, 50, 18, 22),
            spriteLoader.createRegion(atlas, 279, 998, 9, 17, 48, 50, 18, 22),
            spriteLoader.createRegion(atlas, 106, 998, 7, 17, 48, 50, 20, 22),
            spriteLoader.createRegion(atlas, 873, 804, 7, 18, 48, 50, 20, 20),
            spriteLoader.createRegion(atlas, 873, 783, 7, 18, 48, 50, 20, 20),
            spriteLoader.createRegion(atlas, 886, 720, 6, 17, 48, 50, 20, 20),
            spriteLoader.createRegion(atlas, 590, 699, 4, 17, 48, 50, 22, 20),
            spriteLoader.createRegion(atlas, 588, 745, 4, 16, 48, 50, 22, 20),
            spriteLoader.createRegion(atlas, 902, 928, 4, 17, 48, 50, 22, 18),
            spriteLoader.createRegion(atlas, 907, 699, 4, 17, 48, 50, 22, 18),
            spriteLoader.createRegion(atlas, 905, 741, 4, 16, 48, 50, 22, 18),
            spriteLoader.createRegion(atlas, 935, 942, 4, 17, 48, 50, 22, 16),
            spriteLoader.createRegion(atlas, 925, 925, 3, 16, 48, 50, 22, 16),
            spriteLoader.createRegion(atlas, 905, 908, 3, 15, 48, 50, 22, 16),
            spriteLoader.createRegion(atlas, 917, 775, 3, 16, 48, 50, 22, 14),
            spriteLoader.createRegion(atlas, 930, 714, 3, 15, 48, 50, 22, 14),
            spriteLoader.createRegion(atlas, 928, 908, 3, 16, 48, 50, 22, 12),
            spriteLoader.createRegion(atlas, 915, 895, 3, 15, 48, 50, 22, 12),
            spriteLoader.createRegion(atlas, 917, 803, 3, 16, 48, 50, 22, 10),
            spriteLoader.createRegion(atlas, 958, 932, 4, 15, 48, 50, 20, 10),
            spriteLoader.createRegion(atlas, 915, 882, 3, 13, 48, 50, 22, 12),
            spriteLoader.createRegion(atlas, 915, 869, 3, 13, 48, 50, 22, 12),
            spriteLoader.createRegion(atlas, 915, 856, 3, 13, 48, 50, 22, 12),
            spriteLoader.createRegion(atlas, 930, 699, 3, 11, 48, 50, 22, 14),
            spriteLoader.createRegion(atlas, 928, 735, 3, 10, 48, 50, 22, 14),
            spriteLoader.createRegion(atlas, 917, 760, 3, 10, 48, 50, 22, 14),
            spriteLoader.createRegion(atlas, 892, 878, 3, 8, 48, 50, 22, 16),
            spriteLoader.createRegion(atlas, 892, 861, 3, 8, 48, 50, 22, 16),
            spriteLoader.createRegion(atlas, 894, 762, 3, 6, 48, 50, 22, 18),
            spriteLoader.createRegion(atlas, 892, 825, 4, 5, 48, 50, 22, 18),
            spriteLoader.createRegion(atlas, 914, 1004, 4, 5, 48, 50, 22, 18),
            spriteLoader.createRegion(atlas, 914, 985, 4, 5, 48, 50, 22, 18),
            spriteLoader.createRegion(atlas, 577, 810, 4, 3, 48, 50, 22, 20),
            spriteLoader.createRegion(atlas, 871, 888, 6, 3, 48, 50, 20, 20),
            spriteLoader.createRegion(atlas, 871, 867, 6, 3, 48, 50, 20, 20),
            spriteLoader.createRegion(atlas, 871, 846, 6, 2, 48, 50, 20, 20),
            spriteLoader.createRegion(atlas, 85, 998, 6, 0, 48, 50, 20, 22),
            spriteLoader.createRegion(atlas, 64, 998, 7, 0, 48, 50, 20, 22),
            spriteLoader.createRegion(atlas, 260, 998, 9, 0, 48, 50, 18, 22),
            spriteLoader.createRegion(atlas, 241, 998, 9, 0, 48, 50, 18, 22),
            spriteLoader.createRegion(atlas, 222, 998, 9, 0, 48, 50, 18, 22),
            spriteLoader.createRegion(atlas, 423, 998, 11, 0, 48, 50, 16, 22),
            spriteLoader.createRegion(atlas, 406, 998, 11, 0, 48, 50, 16, 22),
            spriteLoader.createRegion(atlas, 389, 998, 12, 0, 48, 50, 16, 22),
            spriteLoader.createRegion(atlas, 500, 992, 14, 0, 48, 50, 14, 22),
            spriteLoader.createRegion(atlas, 485, 992, 14, 0, 48, 50, 14, 22),
            spriteLoader.createRegion(atlas, 577, 722, 16, 0, 48, 50, 12, 22),
            spriteLoader.createRegion(atlas, 577, 699, 16, 0, 48, 50, 12, 22),
            spriteLoader.createRegion(atlas, 577, 745, 18, 0, 48, 50, 10, 22),
            spriteLoader.createRegion(atlas, 871, 909, 18, 0, 48, 50, 10, 20),
            spriteLoader.createRegion(atlas, 572, 943, 18, 0, 48, 50, 12, 22),
            spriteLoader.createRegion(atlas, 528, 991, 19, 0, 48, 50, 12, 22),
            spriteLoader.createRegion(atlas, 515, 992, 19, 0, 48, 50, 12, 22),
            spriteLoader.createRegion(atlas, 470, 998, 19, 0, 48, 50, 14, 22),
            spriteLoader.createRegion(atlas, 455, 998, 20, 0, 48, 50, 14, 22),
            spriteLoader.createRegion(atlas, 440, 998, 20, 0, 48, 50, 14, 22),
            spriteLoader.createRegion(atlas, 372, 998, 19, 0, 48, 50, 16, 22),
            spriteLoader.createRegion(atlas, 355, 998, 20, 0, 48, 50, 16, 22),
            spriteLoader.createRegion(atlas, 203, 998, 19, 0, 48, 50, 18, 22),
            spriteLoader.createRegion(atlas, 184, 998, 20, 0, 48, 50, 18, 22),
            spriteLoader.createRegion(atlas, 165, 998, 21, 0, 48, 50, 18, 22),
            spriteLoader.createRegion(atlas, 146, 998, 21, 0, 48, 50, 18, 22),
            spriteLoader.createRegion(atlas, 43, 998, 20, 0, 48, 50, 20, 22),
            spriteLoader.createRegion(atlas, 886, 699, 21, 2, 48, 50, 20, 20),
            spriteLoader.createRegion(atlas, 884, 741, 21, 2, 48, 50, 20, 20),
            spriteLoader.createRegion(atlas, 873, 762, 22, 2, 48, 50, 20, 20),
            spriteLoader.createRegion(atlas, 577, 789, 21, 2, 48, 50, 22, 20),
            spriteLoader.createRegion(atlas, 590, 720, 21, 3, 48, 50, 22, 20),
            spriteLoader.createRegion(atlas, 914, 966, 21, 5, 48, 50, 22, 18),
            spriteLoader.createRegion(atlas, 891, 987, 22, 5, 48, 50, 22, 18),
            spriteLoader.createRegion(atlas, 912, 947, 22, 5, 48, 50, 22, 18),
            spriteLoader.createRegion(atlas, 892, 844, 22, 7, 48, 50, 22, 16),
            spriteLoader.createRegion(atlas, 894, 798, 23, 7, 48, 50, 22, 16),
            spriteLoader.createRegion(atlas, 894, 781, 23, 8, 48, 50, 22, 16),
            spriteLoader.createRegion(atlas, 915, 815, 23, 10, 48, 50, 22, 14),
            spriteLoader.createRegion(atlas, 937, 1004, 23, 10, 48, 50, 22, 14),
            spriteLoader.createRegion(atlas, 915, 843, 23, 12, 48, 50, 22, 12),
            spriteLoader.createRegion(atlas, 915, 830, 23, 12, 48, 50, 22, 12),
            spriteLoader.createRegion(atlas, 520, 980, 23, 14, 48, 50, 22, 10),
            spriteLoader.createRegion(atlas, 948, 921, 24, 14, 48, 50, 20, 10),
            spriteLoader.createRegion(atlas, 917, 790, 23, 14, 48, 50, 22, 12),
            spriteLoader.createRegion(atlas, 892, 895, 23, 15, 48, 50, 22, 12),
            spriteLoader.createRegion(atlas, 572, 966, 23, 15, 48, 50, 22, 12),
            spriteLoader.createRegion(atlas, 937, 989, 23, 15, 48, 50, 22, 14),
            spriteLoader.createRegion(atlas, 937, 974, 23, 16, 48, 50, 22, 14),
            spriteLoader.createRegion(atlas, 937, 959, 23, 16, 48, 50, 22, 14),
            spriteLoader.createRegion(atlas, 907, 718, 23, 15, 48, 50, 22, 16),
            spriteLoader.createRegion(atlas, 891, 1006, 23, 16, 48, 50, 22, 16),
            spriteLoader.createRegion(atlas, 891, 968, 22, 15, 48, 50, 22, 18),
            spriteLoader.createRegion(atlas, 889, 949, 22, 16, 48, 50, 22, 18),
            spriteLoader.createRegion(atlas, 882, 909, 22, 17, 48, 50, 22, 18),
            spriteLoader.createRegion(atlas, 879, 930, 21, 17, 48, 50, 22, 18),
            spriteLoader.createRegion(atlas, 577, 768, 21, 16, 48, 50, 22, 20),
            spriteLoader.createRegion(atlas, 871, 825, 22, 17, 48, 50, 20, 20),
            spriteLoader.createRegion(atlas, 870, 993, 22, 17, 48, 50, 20, 20),
            spriteLoader.createRegion(atlas, 870, 972, 21, 18, 48, 50, 20, 20),
            spriteLoader.createRegion(atlas, 22, 998, 21, 17, 48, 50, 20, 22),
            spriteLoader.createRegion(atlas, 1, 998, 20, 17, 48, 50, 20, 22),
            spriteLoader.createRegion(atlas, 127, 998, 21, 17, 48, 50, 18, 22),
            spriteLoader.createRegion(atlas, 298, 998, 21, 18, 48, 50, 18, 22)
        ));
    }

    /**
     * Frames are all 20 by 20 with zero offsets, taken from scattered atlas cells. The list order,
     * not the atlas position, defines the index. The final entry (850, 888) is out of the
     * surrounding pattern, and moving it changes the last index.
     */
    public static IndexedNode bullets() {
        // Every entry fills its box exactly (0 + 20 = 20 on both axes), so the rule in the class
        // comment holds with no slack. Cells in one column sit 21 rows apart, for example 909,
        // 888, 867, 846, which is 20 rows plus a 1-pixel gap. The x values shift by a few pixels
        // from column to column (850, 852, 865, 863), so each entry has to be edited on its own
        // rather than derived from a fixed step.
        return frameFactory.createIndexed(spriteLoader.createRegions(
            spriteLoader.createRegion(atlas, 868, 951, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 858, 930, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 849, 993, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 844, 699, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 808, 846, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 795, 930, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 787, 825, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 781, 720, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 745, 867, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 742, 951, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 850, 909, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 850, 867, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 850, 846, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 852, 804, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 852, 783, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 865, 720, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 865, 699, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 863, 741, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 852, 762, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 850, 825, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 849, 972, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 847, 951, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 837, 930, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 829, 909, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 829, 888, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 829, 867, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 829, 846, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 831, 804, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 831, 783, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 844, 720, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 842, 741, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 831, 762, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 829, 825, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 828, 993, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 828, 972, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 826, 951, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 816, 930, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 808, 909, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 808, 888, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 808, 867, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 810, 804, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 810, 783, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 823, 720, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 823, 699, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 821, 741, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 810, 762, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 808, 825, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 807, 993, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 807, 972, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 805, 951, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 787, 909, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 787, 888, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 787, 867, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 787, 846, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 789, 804, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 789, 783, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 802, 720, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 802, 699, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 800, 741, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 789, 762, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 786, 993, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 786, 972, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 784, 951, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 774, 930, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 766, 909, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 766, 888, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 766, 867, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 766, 846, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 768, 804, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 768, 783, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 781, 699, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 779, 741, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 768, 762, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 766, 825, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 765, 993, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 765, 972, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 763, 951, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 753, 930, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 745, 909, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 745, 888, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 745, 846, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 747, 804, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 747, 783, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 760, 720, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 760, 699, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 758, 741, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 747, 762, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 745, 825, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 744, 993, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 744, 972, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 732, 930, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 724, 909, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 724, 888, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 724, 867, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 724, 846, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 726, 804, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 726, 783, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 739, 720, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 739, 699, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 737, 741, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 850, 888, 0, 0, 20, 20, 20, 20)
        ));
    }

    /**
     * Same 20 by 20, zero-offset layout as bullets, drawn from a different set of cells. Index
     * order is the list order, with the entry at (723, 972) last.
     */
    public static IndexedNode debris() {
        // Cells in a column are again 21 rows apart, as in (703, 909), (703, 888), (703, 867),
        // giving 20 rows plus a 1-pixel gap. Some columns here use rows that differ from the
        // bullets grid, for example (639, 997) and (639, 976) or (598, 915) and (598, 894). This
        // means the rows cannot be assumed to match bullets when adding or moving entries. Every
        // entry still uses zero offsets with a 20 by 20 box, so the size rule holds with no slack.
        return frameFactory.createIndexed(spriteLoader.createRegions(
            spriteLoader.createRegion(atlas, 726, 762, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 724, 825, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 718, 699, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 682, 846, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 669, 930, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 661, 825, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 655, 720, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 619, 871, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 616, 957, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 600, 766, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 723, 993, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 721, 951, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 711, 930, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 703, 909, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 703, 888, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 703, 867, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 703, 846, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 705, 804, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 705, 783, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 718, 720, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 716, 741, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 705, 762, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 703, 825, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 702, 993, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 702, 972, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 700, 951, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 690, 930, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 682, 909, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 682, 888, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 682, 867, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 684, 804, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 684, 783, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 697, 720, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 697, 699, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 695, 741, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 684, 762, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 682, 825, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 681, 993, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 681, 972, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 679, 951, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 661, 909, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 661, 888, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 661, 867, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 661, 846, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 663, 804, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 663, 783, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 676, 720, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 676, 699, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 674, 741, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 663, 762, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 660, 993, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 660, 972, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 658, 951, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 648, 930, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 640, 909, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 640, 888, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 640, 867, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 640, 846, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 642, 804, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 642, 783, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 655, 699, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 653, 741, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 642, 762, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 640, 825, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 639, 997, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 639, 976, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 637, 955, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 627, 934, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 619, 913, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 619, 892, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 619, 850, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 621, 804, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 621, 783, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 634, 720, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 634, 699, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 632, 741, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 621, 762, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 619, 829, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 618, 999, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 618, 978, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 606, 936, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 598, 915, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 598, 894, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 598, 873, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 598, 852, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 600, 808, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 600, 787, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 613, 720, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 613, 699, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 611, 741, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 598, 831, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 597, 999, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 597, 978, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 595, 957, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 585, 936, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 577, 915, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 577, 894, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 577, 873, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 577, 852, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 577, 831, 0, 0, 20, 20, 20, 20),
            spriteLoader.createRegion(atlas, 723, 972, 0, 0, 20, 20, 20, 20)
        ));
    }

    /**
     * Two frames of the same 28 by 36 box. The second uses a 1-pixel vertical offset with 34 rows,
     * so 1 + 34 = 35 stays inside 36.
     */
    public static IndexedNode buttonFrames() {
        // Index 0 fills its whole box. Index 1 comes from a different cell and leaves one empty
        // row above and one below, since 1 + 34 = 35 of 36 rows are used. The first cell's columns
        // 520 to 547 are followed by a 1-pixel gap before toggleFrames' first cell at 549.
        return frameFactory.createIndexed(spriteLoader.createRegions(
            spriteLoader.createRegion(atlas, 520, 943, 0, 0, 28, 36, 28, 36),
            spriteLoader.createRegion(atlas, 568, 980, 0, 1, 28, 36, 28, 34)
        ));
    }

    /**
     * Four frames of a 76 by 149 box. The first two come from x = 220 and the last two from x =
     * 506, each on rows 821 then 699. The second pair has one more pixel of horizontal offset, one
     * less of vertical offset, and a width of 70 instead of 72.
     */
    public static IndexedNode heroRightFrames() {
        // For the second pair: 4 + 70 = 74 <= 76 across and 19 + 121 = 140 <= 149 down. Indices 0
        // and 1 share x = 220 and differ only in row, as do 2 and 3 at x = 506. The two rows do
        // not overlap: 699 + 121 = 820 leaves one row before 821. The same two-pair order is used
        // by the left, up and down accessors, so a given index means the same slot in every
        // direction only while all four lists keep this order.
        return frameFactory.createIndexed(spriteLoader.createRegions(
            spriteLoader.createRegion(atlas, 220, 821, 3, 20, 76, 149, 72, 121),
            spriteLoader.createRegion(atlas, 220, 699, 3, 20, 76, 149, 72, 121),
            spriteLoader.createRegion(atlas, 506, 821, 4, 19, 76, 149, 70, 121),
            spriteLoader.createRegion(atlas, 506, 699, 4, 19, 76, 149, 70, 121)
        ));
    }

    /**
     * Same layout as heroRightFrames, with cells at x = 147 and x = 435. The horizontal offsets
     * here are one less (2 and 3 instead of 3 and 4).
     */
    public static IndexedNode heroLeftFrames() {
        // With the smaller offsets, 2 + 72 = 74 and 3 + 70 = 73, both within 76. The cells
        // continue the left-to-right layout of the hero strip: 147 + 72 + 1 = 220 and 435 + 70 + 1
        // = 506 are exactly where heroRightFrames' cells start. So a wider content width here
        // would reach into the right-facing frames.
        return frameFactory.createIndexed(spriteLoader.createRegions(
            spriteLoader.createRegion(atlas, 147, 821, 2, 20, 76, 149, 72, 121),
            spriteLoader.createRegion(atlas, 147, 699, 2, 20, 76, 149, 72, 121),
            spriteLoader.createRegion(atlas, 435, 821, 3, 19, 76, 149, 70, 121),
            spriteLoader.createRegion(atlas, 435, 699, 3, 19, 76, 149, 70, 121)
        ));
    }

    /**
     * Same 76 by 149 layout as the other hero directions, with cells at x = 74 and x = 364.
     */
    public static IndexedNode heroUpFrames() {
        // Both pairs here use a horizontal offset of 3 (3 + 72 = 75 and 3 + 70 = 73, within 76).
        // The vertical offsets are 20 then 19, as in heroRightFrames. Each cell ends one pixel
        // before a heroLeftFrames cell: 74 + 72 + 1 = 147 and 364 + 70 + 1 = 435.
        return frameFactory.createIndexed(spriteLoader.createRegions(
            spriteLoader.createRegion(atlas, 74, 821, 3, 20, 76, 149, 72, 121),
            spriteLoader.createRegion(atlas, 74, 699, 3, 20, 76, 149, 72, 121),
            spriteLoader.createRegion(atlas, 364, 821, 3, 19, 76, 149, 70, 121),
            spriteLoader.createRegion(atlas, 364, 699, 3, 19, 76, 149, 70, 121)
        ));
    }

    /**
     * Same layout as the other hero directions, with cells at x = 1 and x = 293. The first pair
     * uses a vertical offset of 21 rather than 20, so 21 + 121 = 142 <= 149.
     */
    public static IndexedNode heroDownFrames() {
        // These cells open the hero strip. The first pair starts at x = 1, the same column as
        // background and the last walk frame. 1 + 72 + 1 = 74 and 293 + 70 + 1 = 364 are where
        // heroUpFrames' cells begin, so the four directions sit side by side with 1-pixel gaps.
        // Changing any width shifts into the neighbouring direction's pixels.
        return frameFactory.createIndexed(spriteLoader.createRegions(
            spriteLoader.createRegion(atlas, 1, 821, 3, 21, 76, 149, 72, 121),
            spriteLoader.createRegion(atlas, 1, 699, 3, 21, 76, 149, 72, 121),
            spriteLoader.createRegion(atlas, 293, 821, 3, 19, 76, 149, 70, 121),
            spriteLoader.createRegion(atlas, 293, 699, 3, 19, 76, 149, 70, 121)
        ));
    }

    /**
     * Two frames of a 24 by 46 box. The first is offset 1 across with width 22 (1 + 22 = 23). The
     * second is offset 10 down with height 36 (10 + 36 = 46), so it reaches the bottom edge of the
     * box.
     */
    public static IndexedNode toggleFrames() {
        // Frame 0 leaves 10 empty rows below (0 + 36 of 46) and one column on each side (1 + 22 +
        // 1 = 24). Frame 1 fills the full width (0 + 24 = 24). Cell (549, 943) starts one pixel
        // after buttonFrames' first cell ends (520 + 28 + 1 = 549). Its 22 columns end at 570,
        // just before the glyph cell at (572, 943).
        return frameFactory.createIndexed(spriteLoader.createRegions(
            spriteLoader.createRegion(atlas, 549, 943, 1, 0, 24, 46, 22, 36),
            spriteLoader.createRegion(atlas, 543, 980, 0, 10, 24, 46, 24, 36)
        ));
    }
}
