/*
 * Builds sprites and frame sequences from one shared sprite-sheet texture whenever a getter is
 * called. A caller first passes the texture to setTexture. Each getter then cuts regions from that
 * static texture through the injected RegionFactory and wraps them with the injected NodeFactory,
 * either as a single sprite or as an indexed sequence of frames. Nothing is cached: every getter
 * call asks both factories again, so the result reflects whatever texture is set at that moment.
 * All state is static and shared by every caller.
 */
package de.torvetec.application.audiotoolsketch.assets;

import de.torvetec.inject.Injections;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.NodeFactory;
import de.torvetec.scene.node.RegionFactory;
import de.torvetec.scene.node.Sized;
import de.torvetec.scene.node.TransformableNode;

/**
 * Has no instance state, because every member is static. The fields are shared by all callers, and
 * each setTexture call affects every getter call made after it.
 */
public final class SpriteSheet {

    /**
     * Starts as null, and only setTexture changes it. Every getter reads it at call time and
     * passes it to createRegion without a check. So setTexture must run before the first getter
     * call, or a getter hands null to the region factory.
     */
    private static Sized texture = null;

    /**
     * Looked up once, during class initialization, which Java runs on the first call of any static
     * method in this class. The injection setup must therefore already supply a NodeFactory at
     * that point. Unlike registry it is not final, but nothing in this class reassigns it.
     */
    private static NodeFactory factory = Injections.getInstance(NodeFactory.class);
    /**
     * Looked up at class initialization just as factory is, with both lookups running in
     * declaration order. They run before even setTexture's body executes, so a first call to
     * setTexture also needs both injections to be available.
     */
    private static final RegionFactory registry = Injections.getInstance(RegionFactory.class);

    /**
     * Returns the background sprite.
     */
    public static TransformableNode getBackground() {
        // Cuts one region and wraps it with createSprite rather than createIndexed, so the result
        // is a single sprite, not a frame sequence. Its nine numbers are 1 and 1, then 0 and 0,
        // then 1280 and 697 twice. The last two pairs repeat each other here, unlike most
        // animation frames below.
        return factory.createSprite(registry.createRegion(texture, 1, 1, 0, 0, 1280, 697, 1280, 697));
    }

    /**
     * Sets the sprite sheet texture that all regions are cut from.
     */
    public static void setTexture(Sized texture) {
        // Only swaps the shared reference. Nodes built before this call keep the regions they were
        // cut from, and only getter calls made afterwards use the new texture. Null is accepted
        // and is then passed on by later getters.
        SpriteSheet.texture = texture;
    }

    /**
     * Returns the toolbar icon sprite.
     */
    public static TransformableNode getToolbarIcon() {
        // Built the same way as getBackground, as a single sprite from one region whose last two
        // pairs are both 46 and 48.
        return factory.createSprite(registry.createRegion(texture, 1, 851, 0, 0, 46, 48, 46, 48));
    }

    /**
     * Returns the walk frames.
     */
    public static IndexedNode getWalkFrames() {
        // Passes 101 regions to createRegions in listed order, and createIndexed turns that list
        // into one indexed node. Reordering, inserting or removing a line therefore changes which
        // frame each index shows. Every walk frame has 87 and 89 as its fifth and sixth values,
        // while the other numbers vary per frame, so an added frame should keep that pair. For
        // example, the first frame passes 118, 900, 19, 43 and ends with 19, 39; the last passes
        // 91, 980, 48, 43 and ends the same way.
        return factory.createIndexed(registry.createRegions(
                registry.createRegion(texture, 118, 900, 19, 43,87,89, 19,39),
                registry.createRegion(texture, 111, 940, 18, 42,87,89, 19,39),
                registry.createRegion(texture, 98, 900, 17, 41,87,89, 19,39),
                registry.createRegion(texture, 76, 900, 14, 40,87,89, 21,39),
                registry.createRegion(texture, 77, 699, 13, 40,87,89, 21,37),
                registry.createRegion(texture, 135, 978, 11, 39,87,89, 23,37),
                registry.createRegion(texture, 120, 850, 10, 39,87,89, 23,35),
                registry.createRegion(texture, 77, 773, 9, 38,87,89, 23,35),
                registry.createRegion(texture, 123, 699, 7, 38,87,89, 25,33),
                registry.createRegion(texture, 101, 735, 6, 36,87,89, 25,33),
                registry.createRegion(texture, 101, 769, 5, 35,87,89, 25,33),
                registry.createRegion(texture, 131, 818, 3, 35,87,89, 27,31),
                registry.createRegion(texture, 144, 850, 4, 33,87,89, 25,31),
                registry.createRegion(texture, 149, 699, 2, 33,87,89, 27,29),
                registry.createRegion(texture, 183, 727, 2, 33,87,89, 27,27),
                registry.createRegion(texture, 182, 757, 1, 31,87,89, 27,27),
                registry.createRegion(texture, 188, 785, 1, 30,87,89, 27,25),
                registry.createRegion(texture, 170, 847, 1, 30,87,89, 27,23),
                registry.createRegion(texture, 233, 699, 1, 28,87,89, 27,23),
                registry.createRegion(texture, 179, 900, 0, 28,87,89, 29,21),
                registry.createRegion(texture, 244, 769, 0, 28,87,89, 27,19),
                registry.createRegion(texture, 229, 912, 0, 26,87,89, 29,19),
                registry.createRegion(texture, 219, 934, 0, 24,87,89, 29,19),
                registry.createRegion(texture, 261, 699, 1, 22,87,89, 27,19),
                registry.createRegion(texture, 239, 723, 1, 21,87,89, 27,19),
                registry.createRegion(texture, 238, 749, 1, 19,87,89, 27,19),
                registry.createRegion(texture, 272, 762, 2, 19,87,89, 27,17),
                registry.createRegion(texture, 296, 826, 2, 17,87,89, 27,17),
                registry.createRegion(texture, 277, 845, 2, 16,87,89, 27,17),
                registry.createRegion(texture, 278, 808, 3, 14,87,89, 27,17),
                registry.createRegion(texture, 317, 699, 5, 14,87,89, 25,15),
                registry.createRegion(texture, 309, 716, 6, 12,87,89, 25,15),
                registry.createRegion(texture, 308, 733, 6, 11,87,89, 25,15),
                registry.createRegion(texture, 199, 998, 7, 10,87,89, 25,13),
                registry.createRegion(texture, 354, 729, 10, 9,87,89, 23,13),
                registry.createRegion(texture, 344, 745, 10, 7,87,89, 23,13),
                registry.createRegion(texture, 221, 982, 13, 6,87,89, 21,13),
                registry.createRegion(texture, 221, 968, 14, 5,87,89, 21,13),
                registry.createRegion(texture, 243, 954, 16, 5,87,89, 19,13),
                registry.createRegion(texture, 227, 1010, 17, 4,87,89, 19,13),
                registry.createRegion(texture, 243, 982, 20, 4,87,89, 17,13),
                registry.createRegion(texture, 243, 968, 21, 3,87,89, 17,13),
                registry.createRegion(texture, 326, 749, 22, 1,87,89, 17,15),
                registry.createRegion(texture, 247, 1010, 24, 2,87,89, 15,13),
                registry.createRegion(texture, 263, 946, 27, 2,87,89, 13,13),
                registry.createRegion(texture, 286, 863, 30, 1,87,89, 11,13),
                registry.createRegion(texture, 279, 885, 31, 1,87,89, 11,13),
                registry.createRegion(texture, 271, 982, 34, 1,87,89, 9,13),
                registry.createRegion(texture, 263, 1010, 35, 1,87,89, 9,13),
                registry.createRegion(texture, 273, 1010, 38, 1,87,89, 7,13),
                registry.createRegion(texture, 334, 732, 41, 0,87,89, 5,15),
                registry.createRegion(texture, 271, 996, 42, 1,87,89, 7,13),
                registry.createRegion(texture, 261, 996, 42, 1,87,89, 9,13),
                registry.createRegion(texture, 261, 982, 44, 1,87,89, 9,13),
                registry.createRegion(texture, 277, 907, 44, 1,87,89, 11,13),
                registry.createRegion(texture, 267, 932, 46, 1,87,89, 11,13),
                registry.createRegion(texture, 261, 968, 46, 2,87,89, 13,13),
                registry.createRegion(texture, 245, 996, 47, 2,87,89, 15,13),
                registry.createRegion(texture, 310, 769, 47, 1,87,89, 17,15),
                registry.createRegion(texture, 259, 907, 48, 3,87,89, 17,13),
                registry.createRegion(texture, 249, 932, 50, 4,87,89, 17,13),
                registry.createRegion(texture, 225, 996, 50, 4,87,89, 19,13),
                registry.createRegion(texture, 221, 954, 50, 5,87,89, 21,13),
                registry.createRegion(texture, 369, 699, 52, 5,87,89, 21,13),
                registry.createRegion(texture, 363, 714, 53, 6,87,89, 21,13),
                registry.createRegion(texture, 340, 765, 53, 7,87,89, 23,13),
                registry.createRegion(texture, 330, 780, 54, 8,87,89, 23,13),
                registry.createRegion(texture, 122, 886, 54, 10,87,89, 25,13),
                registry.createRegion(texture, 300, 753, 55, 10,87,89, 25,15),
                registry.createRegion(texture, 306, 808, 56, 12,87,89, 25,15),
                registry.createRegion(texture, 212, 831, 55, 14,87,89, 27,15),
                registry.createRegion(texture, 268, 827, 56, 14,87,89, 27,17),
                registry.createRegion(texture, 240, 829, 57, 15,87,89, 27,17),
                registry.createRegion(texture, 176, 882, 58, 17,87,89, 27,17),
                registry.createRegion(texture, 148, 882, 58, 19,87,89, 27,17),
                registry.createRegion(texture, 216, 779, 59, 19,87,89, 27,19),
                registry.createRegion(texture, 251, 887, 59, 21,87,89, 27,19),
                registry.createRegion(texture, 232, 867, 59, 22,87,89, 27,19),
                registry.createRegion(texture, 221, 847, 59, 24,87,89, 27,19),
                registry.createRegion(texture, 221, 892, 58, 26,87,89, 29,19),
                registry.createRegion(texture, 212, 811, 59, 28,87,89, 27,19),
                registry.createRegion(texture, 204, 870, 59, 28,87,89, 27,21),
                registry.createRegion(texture, 211, 725, 59, 28,87,89, 27,23),
                registry.createRegion(texture, 210, 755, 59, 30,87,89, 27,23),
                registry.createRegion(texture, 205, 699, 59, 30,87,89, 27,25),
                registry.createRegion(texture, 177, 699, 58, 31,87,89, 27,27),
                registry.createRegion(texture, 155, 729, 58, 33,87,89, 27,27),
                registry.createRegion(texture, 127, 733, 57, 33,87,89, 27,29),
                registry.createRegion(texture, 103, 818, 56, 33,87,89, 27,31),
                registry.createRegion(texture, 75, 819, 56, 35,87,89, 27,31),
                registry.createRegion(texture, 47, 819, 55, 36,87,89, 27,31),
                registry.createRegion(texture, 159, 978, 55, 36,87,89, 25,33),
                registry.createRegion(texture, 155, 935, 54, 38,87,89, 25,33),
                registry.createRegion(texture, 99, 699, 55, 38,87,89, 23,35),
                registry.createRegion(texture, 77, 737, 54, 39,87,89, 23,35),
                registry.createRegion(texture, 131, 940, 52, 39,87,89, 23,37),
                registry.createRegion(texture, 111, 980, 51, 40,87,89, 23,37),
                registry.createRegion(texture, 78, 851, 51, 40,87,89, 21,39),
                registry.createRegion(texture, 91, 940, 51, 41,87,89, 19,39),
                registry.createRegion(texture, 100, 851, 49, 42,87,89, 19,39),
                registry.createRegion(texture, 91, 980, 48, 43,87,89, 19,39)
        ));
    }

    /**
     * Returns the idle frames.
     */
    public static IndexedNode getIdleFrames() {
        // Follows the same pattern as getWalkFrames: 101 regions in listed order, each with 57 and
        // 58 as its fifth and sixth values. The list opens with 217, 913, 16, 26 ending 11, 20 and
        // closes with 207, 943, 29, 26, also ending 11, 20. The first and last frames therefore
        // share both their fourth value and their last pair.
        return factory.createIndexed(registry.createRegions(
                registry.createRegion(texture, 217, 913, 16, 26,57,58, 11,20),
                registry.createRegion(texture, 209, 977, 15, 26,57,58, 11,20),
                registry.createRegion(texture, 197, 977, 15, 25,57,58, 11,20),
                registry.createRegion(texture, 195, 956, 14, 25,57,58, 11,20),
                registry.createRegion(texture, 185, 978, 14, 24,57,58, 11,20),
                registry.createRegion(texture, 270, 789, 13, 25,57,58, 11,18),
                registry.createRegion(texture, 266, 808, 13, 25,57,58, 11,18),
                registry.createRegion(texture, 258, 789, 12, 24,57,58, 11,18),
                registry.createRegion(texture, 260, 866, 10, 23,57,58, 13,18),
                registry.createRegion(texture, 249, 847, 10, 22,57,58, 13,18),
                registry.createRegion(texture, 263, 847, 9, 22,57,58, 13,18),
                registry.createRegion(texture, 296, 780, 9, 23,57,58, 13,16),
                registry.createRegion(texture, 282, 780, 9, 22,57,58, 13,16),
                registry.createRegion(texture, 303, 699, 8, 21,57,58, 13,16),
                registry.createRegion(texture, 295, 716, 8, 20,57,58, 13,16),
                registry.createRegion(texture, 349, 714, 8, 21,57,58, 13,14),
                registry.createRegion(texture, 340, 730, 8, 20,57,58, 13,14),
                registry.createRegion(texture, 328, 765, 9, 19,57,58, 11,14),
                registry.createRegion(texture, 343, 699, 7, 18,57,58, 13,14),
                registry.createRegion(texture, 281, 973, 7, 19,57,58, 13,12),
                registry.createRegion(texture, 307, 998, 9, 18,57,58, 11,12),
                registry.createRegion(texture, 277, 946, 7, 17,57,58, 13,12),
                registry.createRegion(texture, 275, 960, 7, 16,57,58, 13,12),
                registry.createRegion(texture, 305, 985, 9, 15,57,58, 11,12),
                registry.createRegion(texture, 295, 999, 9, 14,57,58, 11,12),
                registry.createRegion(texture, 281, 1009, 8, 13,57,58, 13,12),
                registry.createRegion(texture, 279, 996, 8, 12,57,58, 13,12),
                registry.createRegion(texture, 173, 1012, 8, 13,57,58, 13,10),
                registry.createRegion(texture, 182, 871, 10, 12,57,58, 11,10),
                registry.createRegion(texture, 60, 891, 11, 11,57,58, 11,8),
                registry.createRegion(texture, 165, 969, 13, 10,57,58, 9,8),
                registry.createRegion(texture, 155, 969, 13, 10,57,58, 9,8),
                registry.createRegion(texture, 97, 809, 14, 9,57,58, 9,8),
                registry.createRegion(texture, 279, 921, 14, 7,57,58, 9,10),
                registry.createRegion(texture, 87, 809, 14, 8,57,58, 9,8),
                registry.createRegion(texture, 315, 1011, 15, 6,57,58, 9,10),
                registry.createRegion(texture, 305, 1012, 16, 6,57,58, 9,10),
                registry.createRegion(texture, 295, 1012, 16, 5,57,58, 9,10),
                registry.createRegion(texture, 269, 921, 17, 5,57,58, 9,10),
                registry.createRegion(texture, 259, 921, 17, 4,57,58, 9,10),
                registry.createRegion(texture, 322, 796, 17, 4,57,58, 9,10),
                registry.createRegion(texture, 320, 785, 18, 4,57,58, 9,10),
                registry.createRegion(texture, 312, 796, 19, 3,57,58, 9,10),
                registry.createRegion(texture, 310, 785, 19, 3,57,58, 9,10),
                registry.createRegion(texture, 300, 769, 20, 3,57,58, 9,10),
                registry.createRegion(texture, 209, 913, 22, 4,57,58, 7,8),
                registry.createRegion(texture, 77, 809, 21, 4,57,58, 9,8),
                registry.createRegion(texture, 291, 877, 23, 2,57,58, 7,10),
                registry.createRegion(texture, 289, 899, 24, 2,57,58, 7,10),
                registry.createRegion(texture, 291, 943, 24, 2,57,58, 7,10),
                registry.createRegion(texture, 183, 969, 24, 4,57,58, 7,8),
                registry.createRegion(texture, 287, 932, 25, 2,57,58, 7,10),
                registry.createRegion(texture, 279, 932, 26, 2,57,58, 7,10),
                registry.createRegion(texture, 127, 792, 27, 2,57,58, 7,10),
                registry.createRegion(texture, 112, 891, 26, 4,57,58, 9,8),
                registry.createRegion(texture, 175, 969, 28, 4,57,58, 7,8),
                registry.createRegion(texture, 302, 797, 27, 3,57,58, 9,10),
                registry.createRegion(texture, 292, 797, 28, 3,57,58, 9,10),
                registry.createRegion(texture, 282, 797, 28, 3,57,58, 9,10),
                registry.createRegion(texture, 236, 799, 29, 4,57,58, 9,10),
                registry.createRegion(texture, 226, 799, 30, 4,57,58, 9,10),
                registry.createRegion(texture, 216, 799, 30, 4,57,58, 9,10),
                registry.createRegion(texture, 217, 1012, 31, 5,57,58, 9,10),
                registry.createRegion(texture, 207, 1012, 32, 5,57,58, 9,10),
                registry.createRegion(texture, 197, 1012, 32, 6,57,58, 9,10),
                registry.createRegion(texture, 187, 1012, 33, 6,57,58, 9,10),
                registry.createRegion(texture, 102, 891, 33, 8,57,58, 9,8),
                registry.createRegion(texture, 194, 871, 34, 7,57,58, 9,10),
                registry.createRegion(texture, 92, 891, 34, 9,57,58, 9,8),
                registry.createRegion(texture, 82, 891, 35, 10,57,58, 9,8),
                registry.createRegion(texture, 72, 891, 35, 10,57,58, 9,8),
                registry.createRegion(texture, 48, 891, 34, 11,57,58, 11,8),
                registry.createRegion(texture, 170, 871, 36, 12,57,58, 11,10),
                registry.createRegion(texture, 159, 1012, 35, 13,57,58, 13,10),
                registry.createRegion(texture, 207, 964, 35, 12,57,58, 13,12),
                registry.createRegion(texture, 185, 999, 35, 13,57,58, 13,12),
                registry.createRegion(texture, 295, 972, 37, 14,57,58, 11,12),
                registry.createRegion(texture, 293, 986, 37, 15,57,58, 11,12),
                registry.createRegion(texture, 193, 943, 36, 16,57,58, 13,12),
                registry.createRegion(texture, 181, 956, 36, 17,57,58, 13,12),
                registry.createRegion(texture, 289, 959, 37, 18,57,58, 11,12),
                registry.createRegion(texture, 179, 922, 36, 19,57,58, 13,12),
                registry.createRegion(texture, 335, 715, 36, 18,57,58, 13,14),
                registry.createRegion(texture, 357, 699, 37, 19,57,58, 11,14),
                registry.createRegion(texture, 121, 803, 35, 20,57,58, 13,14),
                registry.createRegion(texture, 107, 803, 35, 21,57,58, 13,14),
                registry.createRegion(texture, 294, 736, 35, 20,57,58, 13,16),
                registry.createRegion(texture, 289, 699, 35, 21,57,58, 13,16),
                registry.createRegion(texture, 281, 719, 34, 22,57,58, 13,16),
                registry.createRegion(texture, 280, 738, 34, 23,57,58, 13,16),
                registry.createRegion(texture, 240, 810, 34, 22,57,58, 13,18),
                registry.createRegion(texture, 267, 719, 33, 22,57,58, 13,18),
                registry.createRegion(texture, 266, 743, 33, 23,57,58, 13,18),
                registry.createRegion(texture, 254, 808, 34, 24,57,58, 11,18),
                registry.createRegion(texture, 246, 789, 33, 25,57,58, 11,18),
                registry.createRegion(texture, 274, 866, 33, 25,57,58, 11,18),
                registry.createRegion(texture, 209, 892, 32, 24,57,58, 11,20),
                registry.createRegion(texture, 205, 922, 31, 25,57,58, 11,20),
                registry.createRegion(texture, 193, 922, 31, 25,57,58, 11,20),
                registry.createRegion(texture, 181, 935, 30, 26,57,58, 11,20),
                registry.createRegion(texture, 207, 943, 29, 26,57,58, 11,20)
        ));
    }

    /**
     * Returns the jump frames.
     */
    public static IndexedNode getJumpFrames() {
        // Holds only two frames, which share 74 and 49 as their fifth and sixth values. The first
        // frame passes 0 and 10 as its third and fourth values and ends with 74, 39, so its
        // seventh value equals the shared 74. The second frame passes 10 and 12 and ends with 52,
        // 25.
        return factory.createIndexed(registry.createRegions(
                registry.createRegion(texture, 1, 900, 0, 10,74,49, 74,39),
                registry.createRegion(texture, 135, 792, 10, 12,74,49, 52,25)
        ));
    }

    /**
     * Returns the crouch frames.
     */
    public static IndexedNode getCrouchFrames() {
        // Two frames laid out like getJumpFrames, sharing 40 and 44 as their fifth and sixth
        // values. The first passes 0, 10 and ends with 40, 34, which repeats 40 in the seventh
        // slot. The second passes 9, 11 and ends with 22, 22.
        return factory.createIndexed(registry.createRegions(
                registry.createRegion(texture, 138, 900, 0, 10,40,44, 40,34),
                registry.createRegion(texture, 198, 847, 9, 11,40,44, 22,22)
        ));
    }

    /**
     * Returns the stand frames.
     */
    public static IndexedNode getStandFrames() {
        // Two frames that both pass 0, 0, 45, 76, 45 after their first two numbers (1, 699 and 1,
        // 776). They differ in the final value only: 76 for the first frame, 74 for the second.
        return factory.createIndexed(registry.createRegions(
                registry.createRegion(texture, 1, 699, 0, 0,45, 76, 45, 76),
                registry.createRegion(texture, 1, 776, 0, 0,45, 76, 45, 74)
        ));
    }

    /**
     * Returns the hurt frames.
     */
    public static IndexedNode getHurtFrames() {
        // Ten frames whose last seven numbers are identical (0, 0, 29, 39, 29, 39), so the frames
        // differ only in their first two numbers. Those pairs are not sorted, for example 48, 851
        // is followed by 47, 779. Frame order therefore comes from this list alone, and moving a
        // line changes the sequence the indexed node holds.
        return factory.createIndexed(registry.createRegions(
                registry.createRegion(texture, 48, 851, 0, 0, 29, 39, 29, 39),
                registry.createRegion(texture, 47, 779,  0, 0, 29, 39, 29, 39),
                registry.createRegion(texture, 47, 739,  0, 0, 29, 39, 29, 39),
                registry.createRegion(texture, 47, 699,  0, 0, 29, 39, 29, 39),
                registry.createRegion(texture, 61, 980,  0, 0, 29, 39, 29, 39),
                registry.createRegion(texture, 61, 940,  0, 0, 29, 39, 29, 39),
                registry.createRegion(texture, 31, 980,  0, 0, 29, 39, 29, 39),
                registry.createRegion(texture, 31, 940,  0, 0, 29, 39, 29, 39),
                registry.createRegion(texture, 1,  980,  0, 0, 29, 39, 29, 39),
                registry.createRegion(texture, 1,  940,  0, 0, 29, 39, 29, 39)
        ));
    }

    /**
     * Returns the death frames.
     */
    public static IndexedNode getDeathFrames() {
        // Two frames that share 0 as the fourth value, 60 and 28 as the fifth and sixth, and 28 as
        // the last. Besides their first two numbers, they differ in the third value (3 against 4)
        // and the seventh (52 against 54). Like every getter here, it reads the texture at call
        // time, so setTexture must come first.
        return factory.createIndexed(registry.createRegions(
                registry.createRegion(texture, 159, 818, 3, 0, 60, 28, 52, 28),
                registry.createRegion(texture, 127, 763, 4, 0, 60, 28, 54, 28)
        ));
    }
}
