/*
 * Builds scene nodes from regions of one shared image, which lives in a static field that setSheet
 * fills. Each single-image method asks RegionFactory for one region of that image and wraps it in
 * a sprite from NodeFactory. Each frame method builds several regions in a fixed order, groups
 * them with createRegions, and hands the group to createIndexed to get an IndexedNode. Both
 * factories are looked up through Injections once, when the class is first initialized, so that
 * lookup must be able to supply them before any member here is touched. setSheet must run before
 * any factory method, because every method reads the sheet field at call time and it starts out
 * null.
 */
package de.torvetec.application.audiotoolsketch.assets;

import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.TransformableNode;
import de.torvetec.scene.node.NodeFactory;
import de.torvetec.scene.node.Sized;
import de.torvetec.scene.node.RegionFactory;
import de.torvetec.inject.Injections;

/**
 * Sprites and animation frames cut from the shared sprite sheet.
 */
public final class SpriteRegions {

	/**
	 * Starts null and is set only through setSheet. Every factory method reads this field when it
	 * is called and passes it as the first argument of each createRegion call, so until setSheet
	 * runs they pass null. Replacing it later affects only calls made after the change; the field
	 * is static, so all callers share one sheet.
	 */
	private static Sized sheet = null;
	/**
	 * Resolved once during class initialization. Any first use of the class triggers that, a call
	 * to setSheet included, so the NodeFactory binding in Injections must already be in place by
	 * then. The field is not final, but nothing in this class assigns it after initialization.
	 */
	private static NodeFactory loader = Injections.getInstance(NodeFactory.class);
	/**
	 * Static initializers run in source order, so this lookup happens right after the one for
	 * loader, in the same class initialization. It is final, so every method uses this same
	 * RegionFactory for as long as the class is loaded.
	 */
	private static final RegionFactory drawer = Injections.getInstance(RegionFactory.class);
	
	/**
	 * Builds a single sprite in two steps: first a region of the current sheet, then a sprite node
	 * around it. The last four integers form two equal pairs (1280, 696 and 1280, 696), a pattern
	 * most single-image methods here share.
	 */
	public static TransformableNode background() {
		// Java evaluates the inner createRegion call before createSprite, so the region is created
		// from whatever sheet holds at this moment. A sheet set later does not reach a node that
		// was already returned through this method.
		return loader.createSprite(drawer.createRegion(sheet, 1, 1, 0, 0, 1280, 696, 1280, 696));
	}
	
	/**
	 * Stores the given reference as it is, with no null check in this method. Because the field is
	 * static, the new sheet replaces the old one for every later call from any caller.
	 */
	public static void setSheet(final Sized sheet) {
		SpriteRegions.sheet = sheet;
	}

	/**
	 * Follows the same region-then-sprite path as background. Its trailing pairs also match each
	 * other (120, 108 twice), so only the first two integers, 1 and 883, set it apart from a
	 * same-sized region elsewhere on the sheet.
	 */
	public static TransformableNode logo() {
		return loader.createSprite(drawer.createRegion(sheet, 1, 883, 0, 0, 120, 108, 120, 108));
	}

	/**
	 * Unlike most single sprites here, the last pair (16, 12) differs from the pair before it (18,
	 * 14), and the third integer is 1 instead of 0. arrowDownActive passes the same last four
	 * values, 18, 14, 16, 12, so the two stay alike only as long as both lists of literals are
	 * edited together.
	 */
	public static TransformableNode arrowDown() {
		return loader.createSprite(drawer.createRegion(sheet, 559, 724, 1, 0, 18, 14, 16, 12));
	}

	/**
	 * Its last three integers (184, 16, 184) repeat 184 from the fifth-to-last position.
	 * sliderTrack uses 184 in the same slots but 18 where this one has 16, and 0 where this one
	 * has 1 in the third slot, so the two differ in more than their first two integers.
	 */
	public static TransformableNode scrollBar() {
		return loader.createSprite(drawer.createRegion(sheet, 20, 698, 1, 0, 18, 184, 16, 184));
	}

	/**
	 * Shares its last four integers (18, 14, 16, 12) with arrowDown. It differs in the first two
	 * (552, 737 against 559, 724) and in the fourth (2 against 0). Each method passes its own
	 * literals, so changing one of the two never changes the other.
	 */
	public static TransformableNode arrowDownActive() {
		return loader.createSprite(drawer.createRegion(sheet, 552, 737, 1, 2, 18, 14, 16, 12));
	}

	/**
	 * Has the same trailing six integers (0, 0, 18, 14, 18, 14) as checkboxOn, so the two differ
	 * only in the first two values: 449, 996 here and 447, 981 there. Moving one region on the
	 * sheet means editing just those two numbers in the matching method.
	 */
	public static TransformableNode checkboxOff() {
		return loader.createSprite(drawer.createRegion(sheet, 449, 996, 0, 0, 18, 14, 18, 14));
	}

	/**
	 * All eight integers here follow the equal-pairs pattern (18, 184 twice) with zeros in the
	 * third and fourth slots. Compared with scrollBar, the first two integers (1, 698 against 20,
	 * 698) share the second value and differ in the first.
	 */
	public static TransformableNode sliderTrack() {
		return loader.createSprite(drawer.createRegion(sheet, 1, 698, 0, 0, 18, 184, 18, 184));
	}

	/**
	 * The counterpart of checkboxOff. Apart from the sheet, it passes the same values in every
	 * slot except the first two (447, 981), so both methods build regions of the same size.
	 */
	public static TransformableNode checkboxOn() {
		return loader.createSprite(drawer.createRegion(sheet, 447, 981, 0, 0, 18, 14, 18, 14));
	}

	/**
	 * knobLargeOff passes identical values except for the second integer: 745 here, 698 there.
	 * Both keep 37 first and the pairs 69, 46 twice, so their sprites are built from regions of
	 * matching size.
	 */
	public static TransformableNode knobLargeOn() {
		return loader.createSprite(drawer.createRegion(sheet, 37, 745, 0, 0, 69, 46, 69, 46));
	}

	/**
	 * Uses the same first integer, 37, as both large-knob methods, but its pairs are 58, 44 twice
	 * instead of 69, 46. Its second integer, 792, is larger than either of theirs.
	 */
	public static TransformableNode knobMedium() {
		return loader.createSprite(drawer.createRegion(sheet, 37, 792, 0, 0, 58, 44, 58, 44));
	}

	/**
	 * Matches knobLargeOn in every argument except the second integer, 698 here against 745 there.
	 * This gap of 47 is one more than the repeated 46.
	 */
	public static TransformableNode knobLargeOff() {
		return loader.createSprite(drawer.createRegion(sheet, 37, 698, 0, 0, 69, 46, 69, 46));
	}

	
	/**
	 * Each call asks both factories again and returns a new IndexedNode. Nothing is cached here.
	 * Frames are passed in list order, so reordering the lines reorders the animation.
	 */
	public static IndexedNode dialFrames() {
		// In all four frames the fifth and sixth integers stay 54, 40 while the others vary, for
		// example 19, 11 in the third and fourth slots of frame one against 20, 10 in frame three.
		// createRegions takes the regions as separate arguments, and its result goes straight into
		// createIndexed.
		return loader.createIndexed(
			drawer.createRegions(
				drawer.createRegion(sheet,  402, 747,  19, 11,  54, 40,  14, 14),
				drawer.createRegion(sheet,  413, 713,  20, 11,  54, 40,  12, 14),
				drawer.createRegion(sheet,  389, 749,  20, 10,  54, 40,  12, 16),
				drawer.createRegion(sheet,  411, 730,  20, 11,  54, 40,  12, 14)
			)
		);
	}
	
	/**
	 * Four frames that keep 54, 40 in the fifth and sixth slots, like dialFrames. The last two
	 * integers run 18, 18 then 16, 18, 16, 20 and 16, 18, so only the first frame has a different
	 * seventh value and only the third frame has a different eighth value.
	 */
	public static IndexedNode pulseFrames() {
		return loader.createIndexed(
			drawer.createRegions(
				drawer.createRegion(sheet,  302, 698,  17,  9,  54, 40, 18, 18),
				drawer.createRegion(sheet,  321, 698,  18,  9,  54, 40, 16, 18),
				drawer.createRegion(sheet,  157, 834,  18,  8,  54, 40, 16, 20),
				drawer.createRegion(sheet,  314, 717,  18,  9,  54, 40, 16, 18)
			)
		);
	}
	
	/**
	 * Ten frames, each with 21, 30 in the fifth and sixth slots, in contrast to the 54, 40 used by
	 * the other short animations. The third integer is 0 in every frame except the second, which
	 * has 3 together with last values 15, 26. Seven frames share 992 as their second integer.
	 */
	public static IndexedNode keyFrames() {
		return loader.createIndexed(
			drawer.createRegions(
				drawer.createRegion(sheet,  111, 992,  0,  1,  21, 30, 21, 28),
				drawer.createRegion(sheet,  96,  792,  3,  2,  21, 30, 15, 26),
				drawer.createRegion(sheet,  81,  837,  0,  2,  21, 30, 21, 26),
				drawer.createRegion(sheet,  89,  992,  0,  1,  21, 30, 21, 28),
				drawer.createRegion(sheet,  59,  837,  0,  2,  21, 30, 21, 26),
				drawer.createRegion(sheet,  67,  992,  0,  1,  21, 30, 21, 28),
				drawer.createRegion(sheet,  45,  992,  0,  1,  21, 30, 21, 28),
				drawer.createRegion(sheet,  37,  837,  0,  2,  21, 30, 21, 26),
				drawer.createRegion(sheet,  23,  992,  0,  1,  21, 30, 21, 28),
				drawer.createRegion(sheet,  1,   992,  0,  1,  21, 30, 21, 28)
			)
		);
	}
	
	/**
	 * Nine frames with a constant 54, 40 in the fifth and sixth slots. The first frame ends in 6,
	 * 14, the seven middle frames end in 10, 14, and the last ends in 18, 14. The first frame's
	 * third to eighth integers (22, 11, 54, 40, 6, 14) are the same as ringFrames' first frame,
	 * and only its first integer differs (433 against 426).
	 */
	public static IndexedNode meterFrames() {
		return loader.createIndexed(
			drawer.createRegions(
				drawer.createRegion(sheet,  433, 775,  22, 11,  54, 40, 6,  14),
				drawer.createRegion(sheet,  442, 698,  21, 11,  54, 40, 10, 14),
				drawer.createRegion(sheet,  437, 713,  21, 12,  54, 40, 10, 14),
				drawer.createRegion(sheet,  435, 728,  21, 11,  54, 40, 10, 14),
				drawer.createRegion(sheet,  428, 743,  21, 12,  54, 40, 10, 14),
				drawer.createRegion(sheet,  424, 760,  21, 12,  54, 40, 10, 14),
				drawer.createRegion(sheet,  415, 777,  21, 11,  54, 40, 10, 14),
				drawer.createRegion(sheet,  431, 698,  21, 12,  54, 40, 10, 14),
				drawer.createRegion(sheet,  447, 966,  17, 11,  54, 40, 18, 14)
			)
		);
	}
	
	/**
	 * Nine frames with 54, 40 constant in the fifth and sixth slots. The first frame's third to
	 * eighth integers (20, 9, 54, 40, 10, 18) match spinnerFrames' first frame. The last frame
	 * stands out with 22 as its seventh integer and 15 as its third, where the middle frames use
	 * 14 and 19.
	 */
	public static IndexedNode waveFrames() {
		return loader.createIndexed(
			drawer.createRegions(
				drawer.createRegion(sheet,  289, 999,  20, 9,  54, 40, 10, 18),
				drawer.createRegion(sheet,  313, 755,  19, 9,  54, 40, 14, 18),
				drawer.createRegion(sheet,  307, 774,  19, 10,  54, 40, 14, 18),
				drawer.createRegion(sheet,  299, 793,  19, 9,  54, 40, 14, 18),
				drawer.createRegion(sheet,  298, 814,  19, 10,  54, 40, 14, 18),
				drawer.createRegion(sheet,  292, 833,  19, 10,  54, 40, 14, 18),
				drawer.createRegion(sheet,  278, 961,  19, 9,  54, 40, 14, 18),
				drawer.createRegion(sheet,  291, 858,  19, 10,  54, 40, 14, 18),
				drawer.createRegion(sheet,  37, 864,  15, 9,  54, 40, 22, 18)
			)
		);
	}
	
	/**
	 * Seven frames keeping 54, 40 in the fifth and sixth slots. Like meterFrames, the first frame
	 * ends in 6, 14 and the rest end in 10, 14. Frames one and two share 426 as their first
	 * integer, and frames five and six share 762 as their second.
	 */
	public static IndexedNode ringFrames() {
		return loader.createIndexed(
			drawer.createRegions(
				drawer.createRegion(sheet,  426, 775,  22, 11,  54, 40, 6,  14),
				drawer.createRegion(sheet,  426, 713,  21, 11,  54, 40, 10, 14),
				drawer.createRegion(sheet,  424, 728,  21, 12,  54, 40, 10, 14),
				drawer.createRegion(sheet,  417, 745,  21, 11,  54, 40, 10, 14),
				drawer.createRegion(sheet,  413, 762,  21, 12,  54, 40, 10, 14),
				drawer.createRegion(sheet,  402, 762,  21, 12,  54, 40, 10, 14),
				drawer.createRegion(sheet,  420, 698,  21, 11,  54, 40, 10, 14)
			)
		);
	}
	
	/**
	 * Seven frames with 54, 40 constant in the fifth and sixth slots. The first frame ends in 10,
	 * 18 and the others in 14, 18, the same split as waveFrames' early frames. Only the first
	 * frame has 20 as its third integer; the rest use 19.
	 */
	public static IndexedNode spinnerFrames() {
		return loader.createIndexed(
			drawer.createRegions(
				drawer.createRegion(sheet,  289, 980,  20, 9,  54, 40, 10, 18),
				drawer.createRegion(sheet,  284, 879,  19, 9,  54, 40, 14, 18),
				drawer.createRegion(sheet,  282, 900,  19, 10,  54, 40, 14, 18),
				drawer.createRegion(sheet,  280, 921,  19, 9,  54, 40, 14, 18),
				drawer.createRegion(sheet,  278, 942,  19, 10,  54, 40, 14, 18),
				drawer.createRegion(sheet,  274, 1001, 19, 10,  54, 40, 14, 18),
				drawer.createRegion(sheet,  274, 982,  19, 9,  54, 40, 14, 18)
			)
		);
	}
	
	/**
	 * Passes 201 regions, each with 70, 70 as its fifth and sixth integers, while the third and
	 * fourth drift from frame to frame: 9, 43 in the first frame, down to 0 in the third slot
	 * partway through, and back to 43, 43 in the last. The final line closes createRegion,
	 * createRegions and createIndexed together, so frames added at the end go before those closing
	 * brackets.
	 */
	public static IndexedNode glowFrames() {
		return loader.createIndexed(
			drawer.createRegions(
				drawer.createRegion(sheet,  295, 717,  9, 43,  70, 70, 18, 18),
				drawer.createRegion(sheet,  293, 736,  8, 42,  70, 70, 18, 18),
				drawer.createRegion(sheet,  238, 986,  8, 42,  70, 70, 18, 18),
				drawer.createRegion(sheet,  225, 948,  8, 41,  70, 70, 18, 18),
				drawer.createRegion(sheet,  102, 864,  6, 41,  70, 70, 20, 18),
				drawer.createRegion(sheet,  362, 863,  7, 42,  70, 70, 18, 16),
				drawer.createRegion(sheet,  358, 903,  7, 41,  70, 70, 18, 16),
				drawer.createRegion(sheet,  320, 869,  5, 41,  70, 70, 20, 16),
				drawer.createRegion(sheet,  314, 953,  5, 40,  70, 70, 20, 16),
				drawer.createRegion(sheet,  318, 894,  4, 40,  70, 70, 20, 16),
				drawer.createRegion(sheet,  341, 867,  4, 39,  70, 70, 20, 16),
				drawer.createRegion(sheet,  480, 913,  4, 40,  70, 70, 20, 14),
				drawer.createRegion(sheet,  339, 886,  4, 38,  70, 70, 20, 16),
				drawer.createRegion(sheet,  484, 860,  3, 39,  70, 70, 20, 14),
				drawer.createRegion(sheet,  482, 879,  3, 39,  70, 70, 20, 14),
				drawer.createRegion(sheet,  445, 951,  3, 38,  70, 70, 20, 14),
				drawer.createRegion(sheet,  459, 902,  3, 37,  70, 70, 20, 14),
				drawer.createRegion(sheet,  440, 936,  3, 37,  70, 70, 20, 14),
				drawer.createRegion(sheet,  438, 921,  3, 36,  70, 70, 20, 14),
				drawer.createRegion(sheet,  509, 836,  2, 37,  70, 70, 20, 12),
				drawer.createRegion(sheet,  429, 815,  2, 35,  70, 70, 20, 14),
				drawer.createRegion(sheet,  505, 853,  2, 36,  70, 70, 20, 12),
				drawer.createRegion(sheet,  501, 907,  2, 35,  70, 70, 20, 12),
				drawer.createRegion(sheet,  493, 823,  0, 35,  70, 70, 22, 12),
				drawer.createRegion(sheet,  473, 810,  0, 34,  70, 70, 22, 12),
				drawer.createRegion(sheet,  458, 797,  0, 33,  70, 70, 22, 12),
				drawer.createRegion(sheet,  499, 698,  0, 33,  70, 70, 22, 12),
				drawer.createRegion(sheet,  494, 711,  0, 32,  70, 70, 22, 12),
				drawer.createRegion(sheet,  525, 791,  0, 33,  70, 70, 22, 10),
				drawer.createRegion(sheet,  543, 888,  1, 32,  70, 70, 20, 10),
				drawer.createRegion(sheet,  524, 910,  1, 32,  70, 70, 20, 10),
				drawer.createRegion(sheet,  508, 931,  1, 31,  70, 70, 20, 10),
				drawer.createRegion(sheet,  493, 1007, 1, 30,  70, 70, 20, 10),
				drawer.createRegion(sheet,  493, 996,  1, 30,  70, 70, 20, 10),
				drawer.createRegion(sheet,  489, 985,  1, 29,  70, 70, 20, 10),
				drawer.createRegion(sheet,  487, 974,  1, 29,  70, 70, 20, 10),
				drawer.createRegion(sheet,  487, 963,  1, 28,  70, 70, 20, 10),
				drawer.createRegion(sheet,  487, 952,  1, 28,  70, 70, 20, 10),
				drawer.createRegion(sheet,  548, 787,  1, 27,  70, 70, 20, 10),
				drawer.createRegion(sheet,  566, 698,  0, 27,  70, 70, 22, 10),
				drawer.createRegion(sheet,  492, 724,  0, 25,  70, 70, 22, 12),
				drawer.createRegion(sheet,  485, 739,  0, 24,  70, 70, 22, 12),
				drawer.createRegion(sheet,  481, 754,  0, 24,  70, 70, 22, 12),
				drawer.createRegion(sheet,  463, 769,  0, 23,  70, 70, 22, 12),
				drawer.createRegion(sheet,  503, 875,  2, 23,  70, 70, 20, 12),
				drawer.createRegion(sheet,  428, 834,  2, 21,  70, 70, 20, 14),
				drawer.createRegion(sheet,  501, 894,  2, 22,  70, 70, 20, 12),
				drawer.createRegion(sheet,  423, 853,  2, 20,  70, 70, 20, 14),
				drawer.createRegion(sheet,  421, 872,  2, 19,  70, 70, 20, 14),
				drawer.createRegion(sheet,  419, 891,  3, 19,  70, 70, 20, 14),
				drawer.createRegion(sheet,  417, 910,  3, 18,  70, 70, 20, 14),
				drawer.createRegion(sheet,  407, 1006, 3, 18,  70, 70, 20, 14),
				drawer.createRegion(sheet,  405, 991,  3, 18,  70, 70, 20, 14),
				drawer.createRegion(sheet,  405, 976,  3, 17,  70, 70, 20, 14),
				drawer.createRegion(sheet,  414, 800,  3, 17,  70, 70, 20, 14),
				drawer.createRegion(sheet,  343, 772,  4, 15,  70, 70, 20, 16),
				drawer.createRegion(sheet,  335, 791,  4, 14,  70, 70, 20, 16),
				drawer.createRegion(sheet,  334, 810,  4, 14,  70, 70, 20, 16),
				drawer.createRegion(sheet,  360, 884,  6, 14,  70, 70, 18, 16),
				drawer.createRegion(sheet,  328, 829,  5, 13,  70, 70, 20, 16),
				drawer.createRegion(sheet,  327, 850,  5, 13,  70, 70, 20, 16),
				drawer.createRegion(sheet,  356, 945,  7, 12,  70, 70, 18, 16),
				drawer.createRegion(sheet,  356, 928,  7, 12,  70, 70, 18, 16),
				drawer.createRegion(sheet,  283, 698,  8, 10,  70, 70, 18, 18),
				drawer.createRegion(sheet,  276, 717,  8, 10,  70, 70, 18, 18),
				drawer.createRegion(sheet,  274, 736,  8, 9,  70, 70, 18, 18),
				drawer.createRegion(sheet,  258, 757,  9, 9,  70, 70, 18, 18),
				drawer.createRegion(sheet,  252, 776,  9, 9,  70, 70, 18, 18),
				drawer.createRegion(sheet,  244, 801,  9, 8,  70, 70, 18, 18),
				drawer.createRegion(sheet,  281, 814,  11, 8,  70, 70, 16, 18),
				drawer.createRegion(sheet,  243, 822,  10, 8,  70, 70, 18, 18),
				drawer.createRegion(sheet,  275, 839,  12, 7,  70, 70, 16, 18),
				drawer.createRegion(sheet,  274, 860,  12, 7,  70, 70, 16, 18),
				drawer.createRegion(sheet,  122, 948,  13, 5,  70, 70, 16, 20),
				drawer.createRegion(sheet,  122, 927,  13, 5,  70, 70, 16, 20),
				drawer.createRegion(sheet,  267, 881,  13, 6,  70, 70, 16, 18),
				drawer.createRegion(sheet,  163, 740,  14, 4,  70, 70, 16, 20),
				drawer.createRegion(sheet,  174, 698,  14, 4,  70, 70, 16, 20),
				drawer.createRegion(sheet,  202, 761,  16, 4,  70, 70, 14, 20),
				drawer.createRegion(sheet,  163, 719,  15, 4,  70, 70, 16, 20),
				drawer.createRegion(sheet,  196, 782,  17, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  188, 803,  18, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  174, 826,  18, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  168, 855,  18, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  167, 878,  19, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  156, 901,  19, 2,  70, 70, 14, 20),
				drawer.createRegion(sheet,  154, 924,  20, 2,  70, 70, 14, 20),
				drawer.createRegion(sheet,  193, 985,  22, 2,  70, 70, 12, 20),
				drawer.createRegion(sheet,  182, 964,  22, 2,  70, 70, 12, 20),
				drawer.createRegion(sheet,  182, 943,  23, 2,  70, 70, 12, 20),
				drawer.createRegion(sheet,  120, 767,  23, 0,  70, 70, 12, 22),
				drawer.createRegion(sheet,  120, 744,  24, 0,  70, 70, 12, 22),
				drawer.createRegion(sheet,  120, 721,  24, 0,  70, 70, 12, 22),
				drawer.createRegion(sheet,  138, 790,  26, 0,  70, 70, 10, 22),
				drawer.createRegion(sheet,  120, 698,  25, 0,  70, 70, 12, 22),
				drawer.createRegion(sheet,  130, 813,  27, 0,  70, 70, 10, 22),
				drawer.createRegion(sheet,  228, 761,  28, 1,  70, 70, 10, 20),
				drawer.createRegion(sheet,  225, 740,  28, 1,  70, 70, 10, 20),
				drawer.createRegion(sheet,  225, 719,  29, 1,  70, 70, 10, 20),
				drawer.createRegion(sheet,  222, 782,  29, 1,  70, 70, 10, 20),
				drawer.createRegion(sheet,  236, 698,  31, 1,  70, 70,  8, 20),
				drawer.createRegion(sheet,  199, 889,  30, 1,  70, 70, 10, 20),
				drawer.createRegion(sheet,  195, 962,  31, 1,  70, 70, 10, 20),
				drawer.createRegion(sheet,  197, 918,  32, 1,  70, 70, 10, 20),
				drawer.createRegion(sheet,  195, 941,  32, 1,  70, 70, 10, 20),
				drawer.createRegion(sheet,  146, 698,  33, 0,  70, 70, 10, 22),
				drawer.createRegion(sheet,  133, 744,  32, 0,  70, 70, 12, 22),
				drawer.createRegion(sheet,  144, 767,  34, 0,  70, 70, 10, 22),
				drawer.createRegion(sheet,  133, 721,  33, 0,  70, 70, 12, 22),
				drawer.createRegion(sheet,  133, 698,  34, 0,  70, 70, 12, 22),
				drawer.createRegion(sheet,  125, 790,  34, 0,  70, 70, 12, 22),
				drawer.createRegion(sheet,  195, 868,  35, 2,  70, 70, 12, 20),
				drawer.createRegion(sheet,  186, 897,  36, 2,  70, 70, 12, 20),
				drawer.createRegion(sheet,  184, 920,  36, 2,  70, 70, 12, 20),
				drawer.createRegion(sheet,  171, 899,  35, 2,  70, 70, 14, 20),
				drawer.createRegion(sheet,  169, 922,  36, 2,  70, 70, 14, 20),
				drawer.createRegion(sheet,  165, 987,  36, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  154, 966,  37, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  154, 945,  38, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  210, 740,  38, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  221, 698,  39, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  151, 857,  38, 4,  70, 70, 16, 20),
				drawer.createRegion(sheet,  210, 719,  40, 4,  70, 70, 14, 20),
				drawer.createRegion(sheet,  150, 880,  39, 4,  70, 70, 16, 20),
				drawer.createRegion(sheet,  139, 903,  40, 4,  70, 70, 16, 20),
				drawer.createRegion(sheet,  312, 736,  40, 6,  70, 70, 16, 18),
				drawer.createRegion(sheet,  133, 990,  41, 5,  70, 70, 16, 20),
				drawer.createRegion(sheet,  122, 969,  41, 5,  70, 70, 16, 20),
				drawer.createRegion(sheet,  296, 755,  42, 7,  70, 70, 16, 18),
				drawer.createRegion(sheet,  290, 774,  42, 7,  70, 70, 16, 18),
				drawer.createRegion(sheet,  277, 755,  41, 8,  70, 70, 18, 18),
				drawer.createRegion(sheet,  282, 795,  43, 8,  70, 70, 16, 18),
				drawer.createRegion(sheet,  271, 776,  42, 8,  70, 70, 18, 18),
				drawer.createRegion(sheet,  263, 795,  42, 9,  70, 70, 18, 18),
				drawer.createRegion(sheet,  262, 820,  43, 9,  70, 70, 18, 18),
				drawer.createRegion(sheet,  256, 841,  43, 9,  70, 70, 18, 18),
				drawer.createRegion(sheet,  255, 862,  44, 10,  70, 70, 18, 18),
				drawer.createRegion(sheet,  248, 883,  44, 10,  70, 70, 18, 18),
				drawer.createRegion(sheet,  383, 768,  45, 12,  70, 70, 18, 16),
				drawer.createRegion(sheet,  375, 787,  45, 12,  70, 70, 18, 16),
				drawer.createRegion(sheet,  335, 949,  44, 13,  70, 70, 20, 16),
				drawer.createRegion(sheet,  337, 911,  44, 13,  70, 70, 20, 16),
				drawer.createRegion(sheet,  374, 806,  46, 14,  70, 70, 18, 16),
				drawer.createRegion(sheet,  335, 932,  45, 14,  70, 70, 20, 16),
				drawer.createRegion(sheet,  321, 1004, 45, 14,  70, 70, 20, 16),
				drawer.createRegion(sheet,  321, 987,  46, 15,  70, 70, 20, 16),
				drawer.createRegion(sheet,  480, 898,  46, 17,  70, 70, 20, 14),
				drawer.createRegion(sheet,  428, 1000, 46, 17,  70, 70, 20, 14),
				drawer.createRegion(sheet,  426, 985,  47, 18,  70, 70, 20, 14),
				drawer.createRegion(sheet,  461, 932,  47, 18,  70, 70, 20, 14),
				drawer.createRegion(sheet,  426, 970,  47, 18,  70, 70, 20, 14),
				drawer.createRegion(sheet,  459, 917,  47, 19,  70, 70, 20, 14),
				drawer.createRegion(sheet,  465, 845,  48, 19,  70, 70, 20, 14),
				drawer.createRegion(sheet,  463, 864,  48, 20,  70, 70, 20, 14),
				drawer.createRegion(sheet,  548, 750,  48, 22,  70, 70, 20, 12),
				drawer.createRegion(sheet,  461, 883,  48, 21,  70, 70, 20, 14),
				drawer.createRegion(sheet,  530, 763,  48, 23,  70, 70, 20, 12),
				drawer.createRegion(sheet,  496, 808,  47, 23,  70, 70, 22, 12),
				drawer.createRegion(sheet,  481, 795,  47, 24,  70, 70, 22, 12),
				drawer.createRegion(sheet,  522, 698,  47, 24,  70, 70, 22, 12),
				drawer.createRegion(sheet,  517, 711,  47, 25,  70, 70, 22, 12),
				drawer.createRegion(sheet,  551, 763,  47, 27,  70, 70, 22, 10),
				drawer.createRegion(sheet,  574, 759,  49, 27,  70, 70, 20, 10),
				drawer.createRegion(sheet,  569, 785,  49, 28,  70, 70, 20, 10),
				drawer.createRegion(sheet,  569, 774,  49, 28,  70, 70, 20, 10),
				drawer.createRegion(sheet,  545, 871,  49, 29,  70, 70, 20, 10),
				drawer.createRegion(sheet,  561, 798,  49, 29,  70, 70, 20, 10),
				drawer.createRegion(sheet,  558, 813,  49, 30,  70, 70, 20, 10),
				drawer.createRegion(sheet,  551, 830,  49, 30,  70, 70, 20, 10),
				drawer.createRegion(sheet,  547, 845,  49, 31,  70, 70, 20, 10),
				drawer.createRegion(sheet,  545, 860,  49, 32,  70, 70, 20, 10),
				drawer.createRegion(sheet,  543, 899,  49, 32,  70, 70, 20, 10),
				drawer.createRegion(sheet,  546, 776,  47, 33,  70, 70, 22, 10),
				drawer.createRegion(sheet,  515, 724,  47, 32,  70, 70, 22, 12),
				drawer.createRegion(sheet,  508, 737,  47, 33,  70, 70, 22, 12),
				drawer.createRegion(sheet,  504, 752,  47, 33,  70, 70, 22, 12),
				drawer.createRegion(sheet,  486, 767,  47, 34,  70, 70, 22, 12),
				drawer.createRegion(sheet,  481, 782,  47, 35,  70, 70, 22, 12),
				drawer.createRegion(sheet,  525, 778,  48, 35,  70, 70, 20, 12),
				drawer.createRegion(sheet,  519, 806,  48, 36,  70, 70, 20, 12),
				drawer.createRegion(sheet,  449, 830,  48, 35,  70, 70, 20, 14),
				drawer.createRegion(sheet,  516, 821,  48, 37,  70, 70, 20, 12),
				drawer.createRegion(sheet,  444, 849,  47, 36,  70, 70, 20, 14),
				drawer.createRegion(sheet,  442, 868,  47, 37,  70, 70, 20, 14),
				drawer.createRegion(sheet,  440, 887,  47, 37,  70, 70, 20, 14),
				drawer.createRegion(sheet,  438, 906,  47, 38,  70, 70, 20, 14),
				drawer.createRegion(sheet,  424, 955,  46, 39,  70, 70, 20, 14),
				drawer.createRegion(sheet,  419, 940,  46, 39,  70, 70, 20, 14),
				drawer.createRegion(sheet,  321, 970,  46, 38,  70, 70, 20, 16),
				drawer.createRegion(sheet,  417, 925,  45, 40,  70, 70, 20, 14),
				drawer.createRegion(sheet,  359, 698,  45, 39,  70, 70, 20, 16),
				drawer.createRegion(sheet,  352, 715,  45, 40,  70, 70, 20, 16),
				drawer.createRegion(sheet,  350, 734,  44, 40,  70, 70, 20, 16),
				drawer.createRegion(sheet,  349, 753,  44, 41,  70, 70, 20, 16),
				drawer.createRegion(sheet,  368, 825,  45, 41,  70, 70, 18, 16),
				drawer.createRegion(sheet,  367, 844,  45, 42,  70, 70, 18, 16),
				drawer.createRegion(sheet,  236, 719,  43, 41,  70, 70, 20, 18),
				drawer.createRegion(sheet,  246, 904,  44, 41,  70, 70, 18, 18),
				drawer.createRegion(sheet,  244, 925,  44, 42,  70, 70, 18, 18),
				drawer.createRegion(sheet,  238, 1005, 43, 42,  70, 70, 18, 18),
				drawer.createRegion(sheet,  225, 967,  43, 43,  70, 70, 18, 18)));
	}
		
	/**
	 * Every frame keeps 70, 70 in the fifth and sixth slots. Its first frame's third to eighth
	 * integers (9, 43, 70, 70, 18, 18) equal glowFrames' first frame, and its last frame's (43,
	 * 43, 70, 70, 18, 18) equal glowFrames' last. The first two integers differ, for example 237,
	 * 843 here against 295, 717 there, so each list must be edited separately.
	 */
	public static IndexedNode flameFrames() {
		return loader.createIndexed(
			drawer.createRegions(
				drawer.createRegion(sheet,  237, 843,  9, 43,  70, 70, 18, 18),
				drawer.createRegion(sheet,  236, 864,  8, 42,  70, 70, 18, 18),
				drawer.createRegion(sheet,  233, 782,  8, 42,  70, 70, 18, 18),
				drawer.createRegion(sheet,  224, 824,  8, 41,  70, 70, 18, 18),
				drawer.createRegion(sheet,  60,  864,  6, 41,  70, 70, 20, 18),
				drawer.createRegion(sheet,  364, 770,  7, 42,  70, 70, 18, 16),
				drawer.createRegion(sheet,  355, 808,  7, 41,  70, 70, 18, 16),
				drawer.createRegion(sheet,  293, 940,  5, 41,  70, 70, 20, 16),
				drawer.createRegion(sheet,  198, 1006, 5, 40,  70, 70, 20, 16),
				drawer.createRegion(sheet,  96,  819,  4, 40,  70, 70, 20, 16),
				drawer.createRegion(sheet,  316, 915,  4, 39,  70, 70, 20, 16),
				drawer.createRegion(sheet,  408, 819,  4, 40,  70, 70, 20, 14),
				drawer.createRegion(sheet,  314, 936,  4, 38,  70, 70, 20, 16),
				drawer.createRegion(sheet,  407, 838,  3, 39,  70, 70, 20, 14),
				drawer.createRegion(sheet,  402, 857,  3, 39,  70, 70, 20, 14),
				drawer.createRegion(sheet,  396, 931,  3, 38,  70, 70, 20, 14),
				drawer.createRegion(sheet,  375, 935,  3, 37,  70, 70, 20, 14),
				drawer.createRegion(sheet,  394, 785,  3, 37,  70, 70, 20, 14),
				drawer.createRegion(sheet,  393, 804,  3, 36,  70, 70, 20, 14),
				drawer.createRegion(sheet,  538, 724,  2, 37,  70, 70, 20, 12),
				drawer.createRegion(sheet,  363, 977,  2, 35,  70, 70, 20, 14),
				drawer.createRegion(sheet,  531, 737,  2, 36,  70, 70, 20, 12),
				drawer.createRegion(sheet,  527, 750,  2, 35,  70, 70, 20, 12),
				drawer.createRegion(sheet,  450, 814,  0, 35,  70, 70, 22, 12),
				drawer.createRegion(sheet,  435, 790,  0, 34,  70, 70, 22, 12),
				drawer.createRegion(sheet,  453, 698,  0, 33,  70, 70, 22, 12),
				drawer.createRegion(sheet,  448, 713,  0, 33,  70, 70, 22, 12),
				drawer.createRegion(sheet,  446, 728,  0, 32,  70, 70, 22, 12),
				drawer.createRegion(sheet,  375, 950,  0, 33,  70, 70, 22, 10),
				drawer.createRegion(sheet,  472, 1004, 1, 32,  70, 70, 20, 10),
				drawer.createRegion(sheet,  468, 993,  1, 32,  70, 70, 20, 10),
				drawer.createRegion(sheet,  466, 982,  1, 31,  70, 70, 20, 10),
				drawer.createRegion(sheet,  466, 971,  1, 30,  70, 70, 20, 10),
				drawer.createRegion(sheet,  466, 960,  1, 30,  70, 70, 20, 10),
				drawer.createRegion(sheet,  569, 748,  1, 29,  70, 70, 20, 10),
				drawer.createRegion(sheet,  589, 698,  1, 29,  70, 70, 20, 10),
				drawer.createRegion(sheet,  584, 709,  1, 28,  70, 70, 20, 10),
				drawer.createRegion(sheet,  576, 722,  1, 28,  70, 70, 20, 10),
				drawer.createRegion(sheet,  569, 737,  1, 27,  70, 70, 20, 10),
				drawer.createRegion(sheet,  342, 1013, 0, 27,  70, 70, 22, 10),
				drawer.createRegion(sheet,  439, 743,  0, 25,  70, 70, 22, 12),
				drawer.createRegion(sheet,  435, 758,  0, 24,  70, 70, 22, 12),
				drawer.createRegion(sheet,  449, 1011, 0, 24,  70, 70, 22, 12),
				drawer.createRegion(sheet,  133, 1011, 0, 23,  70, 70, 22, 12),
				drawer.createRegion(sheet,  509, 765,  2, 23,  70, 70, 20, 12),
				drawer.createRegion(sheet,  342, 998,  2, 21,  70, 70, 20, 14),
				drawer.createRegion(sheet,  504, 780,  2, 22,  70, 70, 20, 12),
				drawer.createRegion(sheet,  361, 962,  2, 20,  70, 70, 20, 14),
				drawer.createRegion(sheet,  342, 983,  2, 19,  70, 70, 20, 14),
				drawer.createRegion(sheet,  399, 698,  3, 19,  70, 70, 20, 14),
				drawer.createRegion(sheet,  392, 715,  3, 18,  70, 70, 20, 14),
				drawer.createRegion(sheet,  390, 732,  3, 18,  70, 70, 20, 14),
				drawer.createRegion(sheet,  300, 1008, 3, 18,  70, 70, 20, 14),
				drawer.createRegion(sheet,  177, 1008, 3, 17,  70, 70, 20, 14),
				drawer.createRegion(sheet,  156, 1008, 3, 17,  70, 70, 20, 14),
				drawer.createRegion(sheet,  306, 852,  4, 15,  70, 70, 20, 16),
				drawer.createRegion(sheet,  293, 957,  4, 14,  70, 70, 20, 16),
				drawer.createRegion(sheet,  299, 877,  4, 14,  70, 70, 20, 16),
				drawer.createRegion(sheet,  356, 789,  6, 14,  70, 70, 18, 16),
				drawer.createRegion(sheet,  297, 898,  5, 13,  70, 70, 20, 16),
				drawer.createRegion(sheet,  295, 919,  5, 13,  70, 70, 20, 16),
				drawer.createRegion(sheet,  349, 827,  7, 12,  70, 70, 18, 16),
				drawer.createRegion(sheet,  348, 846,  7, 12,  70, 70, 18, 16),
				drawer.createRegion(sheet,  218, 845,  8, 10,  70, 70, 18, 18),
				drawer.createRegion(sheet,  217, 866,  8, 10,  70, 70, 18, 18),
				drawer.createRegion(sheet,  210, 887,  8, 9,  70, 70, 18, 18),
				drawer.createRegion(sheet,  208, 910,  9, 9,  70, 70, 18, 18),
				drawer.createRegion(sheet,  206, 939,  9, 9,  70, 70, 18, 18),
				drawer.createRegion(sheet,  236, 738,  9, 8,  70, 70, 18, 18),
				drawer.createRegion(sheet,  257, 1001, 11, 8,  70, 70, 16, 18),
				drawer.createRegion(sheet,  245, 698,  10, 8,  70, 70, 18, 18),
				drawer.createRegion(sheet,  257, 982,  12, 7,  70, 70, 16, 18),
				drawer.createRegion(sheet,  244, 963,  12, 7,  70, 70, 16, 18),
				drawer.createRegion(sheet,  133, 882,  13, 5,  70, 70, 16, 20),
				drawer.createRegion(sheet,  122, 906,  13, 5,  70, 70, 16, 20),
				drawer.createRegion(sheet,  244, 944,  13, 6,  70, 70, 16, 18),
				drawer.createRegion(sheet,  146, 742,  14, 4,  70, 70, 16, 20),
				drawer.createRegion(sheet,  157, 698,  14, 4,  70, 70, 16, 20),
				drawer.createRegion(sheet,  180, 740,  16, 4,  70, 70, 14, 20),
				drawer.createRegion(sheet,  146, 721,  15, 4,  70, 70, 16, 20),
				drawer.createRegion(sheet,  191, 698,  17, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  180, 719,  18, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  181, 782,  18, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  173, 805,  18, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  172, 761,  19, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  166, 784,  19, 2,  70, 70, 14, 20),
				drawer.createRegion(sheet,  158, 811,  20, 2,  70, 70, 14, 20),
				drawer.createRegion(sheet,  189, 824,  22, 2,  70, 70, 12, 20),
				drawer.createRegion(sheet,  183, 847,  22, 2,  70, 70, 12, 20),
				drawer.createRegion(sheet,  182, 876,  23, 2,  70, 70, 12, 20),
				drawer.createRegion(sheet,  107, 721,  23, 0,  70, 70, 12, 22),
				drawer.createRegion(sheet,  107, 698,  24, 0,  70, 70, 12, 22),
				drawer.createRegion(sheet,  116, 836,  24, 0,  70, 70, 12, 22),
				drawer.createRegion(sheet,  122, 883,  26, 0,  70, 70, 10, 22),
				drawer.createRegion(sheet,  103, 836,  25, 0,  70, 70, 12, 22),
				drawer.createRegion(sheet,  133, 767,  27, 0,  70, 70, 10, 22),
				drawer.createRegion(sheet,  211, 782,  28, 1,  70, 70, 10, 20),
				drawer.createRegion(sheet,  203, 803,  28, 1,  70, 70, 10, 20),
				drawer.createRegion(sheet,  202, 824,  29, 1,  70, 70, 10, 20),
				drawer.createRegion(sheet,  196, 845,  29, 1,  70, 70, 10, 20),
				drawer.createRegion(sheet,  208, 866,  31, 1,  70, 70, 8, 20),
				drawer.createRegion(sheet,  214, 803,  30, 1,  70, 70, 10, 20),
				drawer.createRegion(sheet,  213, 824,  31, 1,  70, 70, 10, 20),
				drawer.createRegion(sheet,  207, 845,  32, 1,  70, 70, 10, 20),
				drawer.createRegion(sheet,  217, 761,  32, 1,  70, 70, 10, 20),
				drawer.createRegion(sheet,  129, 836,  33, 0,  70, 70, 10, 22),
				drawer.createRegion(sheet,  117, 813,  32, 0,  70, 70, 12, 22),
				drawer.createRegion(sheet,  123, 859,  34, 0,  70, 70, 10, 22),
				drawer.createRegion(sheet,  112, 790,  33, 0,  70, 70, 12, 22),
				drawer.createRegion(sheet,  107, 767,  34, 0,  70, 70, 12, 22),
				drawer.createRegion(sheet,  107, 744,  34, 0,  70, 70, 12, 22),
				drawer.createRegion(sheet,  180, 985,  35, 2,  70, 70, 12, 20),
				drawer.createRegion(sheet,  169, 964,  36, 2,  70, 70, 12, 20),
				drawer.createRegion(sheet,  169, 943,  36, 2,  70, 70, 12, 20),
				drawer.createRegion(sheet,  150, 987,  35, 2,  70, 70, 14, 20),
				drawer.createRegion(sheet,  139, 966,  36, 2,  70, 70, 14, 20),
				drawer.createRegion(sheet,  139, 945,  36, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  139, 924,  37, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  195, 740,  38, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  206, 698,  38, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  195, 719,  39, 3,  70, 70, 14, 20),
				drawer.createRegion(sheet,  155, 763,  38, 4,  70, 70, 16, 20),
				drawer.createRegion(sheet,  187, 761,  40, 4,  70, 70, 14, 20),
				drawer.createRegion(sheet,  149, 790,  39, 4,  70, 70, 16, 20),
				drawer.createRegion(sheet,  141, 813,  40, 4,  70, 70, 16, 20),
				drawer.createRegion(sheet,  265, 902,  40, 6,  70, 70, 16, 18),
				drawer.createRegion(sheet,  140, 836,  41, 5,  70, 70, 16, 20),
				drawer.createRegion(sheet,  134, 859,  41, 5,  70, 70, 16, 20),
				drawer.createRegion(sheet,  263, 923,  42, 7,  70, 70, 16, 18),
				drawer.createRegion(sheet,  261, 963,  42, 7,  70, 70, 16, 18),
				drawer.createRegion(sheet,  229, 885,  41, 8,  70, 70, 18, 18),
				drawer.createRegion(sheet,  261, 944,  43, 8,  70, 70, 16, 18),
				drawer.createRegion(sheet,  227, 906,  42, 8,  70, 70, 18, 18),
				drawer.createRegion(sheet,  225, 929,  42, 9,  70, 70, 18, 18),
				drawer.createRegion(sheet,  219, 996,  43, 9,  70, 70, 18, 18),
				drawer.createRegion(sheet,  206, 977,  43, 9,  70, 70, 18, 18),
				drawer.createRegion(sheet,  206, 958,  44, 10,  70, 70, 18, 18),
				drawer.createRegion(sheet,  264, 698,  44, 10,  70, 70, 18, 18),
				drawer.createRegion(sheet,  342, 966,  45, 12,  70, 70, 18, 16),
				drawer.createRegion(sheet,  380, 698,  45, 12,  70, 70, 18, 16),
				drawer.createRegion(sheet,  300, 991,  44, 13,  70, 70, 20, 16),
				drawer.createRegion(sheet,  300, 974,  44, 13,  70, 70, 20, 16),
				drawer.createRegion(sheet,  373, 715,  46, 14,  70, 70, 18, 16),
				drawer.createRegion(sheet,  338, 698,  45, 14,  70, 70, 20, 16),
				drawer.createRegion(sheet,  331, 717,  45, 14,  70, 70, 20, 16),
				drawer.createRegion(sheet,  329, 736,  46, 15,  70, 70, 20, 16),
				drawer.createRegion(sheet,  400, 876,  46, 17,  70, 70, 20, 14),
				drawer.createRegion(sheet,  398, 895,  46, 17,  70, 70, 20, 14),
				drawer.createRegion(sheet,  403, 961,  47, 18,  70, 70, 20, 14),
				drawer.createRegion(sheet,  398, 946,  47, 18,  70, 70, 20, 14),
				drawer.createRegion(sheet,  396, 916,  47, 18,  70, 70, 20, 14),
				drawer.createRegion(sheet,  386, 1006, 47, 19,  70, 70, 20, 14),
				drawer.createRegion(sheet,  384, 991,  48, 19,  70, 70, 20, 14),
				drawer.createRegion(sheet,  384, 976,  48, 20,  70, 70, 20, 14),
				drawer.createRegion(sheet,  482, 928,  48, 22,  70, 70, 20, 12),
				drawer.createRegion(sheet,  382, 961,  48, 21,  70, 70, 20, 14),
				drawer.createRegion(sheet,  466, 947,  48, 23,  70, 70, 20, 12),
				drawer.createRegion(sheet,  458, 784,  47, 23,  70, 70, 22, 12),
				drawer.createRegion(sheet,  486, 840,  47, 24,  70, 70, 22, 12),
				drawer.createRegion(sheet,  476, 698,  47, 24,  70, 70, 22, 12),
				drawer.createRegion(sheet,  471, 711,  47, 25,  70, 70, 22, 12),
				drawer.createRegion(sheet,  561, 711,  47, 27,  70, 70, 22, 10),
				drawer.createRegion(sheet,  540, 802,  49, 27,  70, 70, 20, 10),
				drawer.createRegion(sheet,  537, 819,  49, 28,  70, 70, 20, 10),
				drawer.createRegion(sheet,  530, 834,  49, 28,  70, 70, 20, 10),
				drawer.createRegion(sheet,  526, 849,  49, 29,  70, 70, 20, 10),
				drawer.createRegion(sheet,  524, 877,  49, 29,  70, 70, 20, 10),
				drawer.createRegion(sheet,  524, 866,  49, 30,  70, 70, 20, 10),
				drawer.createRegion(sheet,  522, 899,  49, 30,  70, 70, 20, 10),
				drawer.createRegion(sheet,  522, 888,  49, 31,  70, 70, 20, 10),
				drawer.createRegion(sheet,  503, 920,  49, 32,  70, 70, 20, 10),
				drawer.createRegion(sheet,  487, 941,  49, 32,  70, 70, 20, 10),
				drawer.createRegion(sheet,  435, 803,  47, 33,  70, 70, 22, 10),
				drawer.createRegion(sheet,  469, 726,  47, 32,  70, 70, 22, 12),
				drawer.createRegion(sheet,  462, 741,  47, 33,  70, 70, 22, 12),
				drawer.createRegion(sheet,  458, 756,  47, 33,  70, 70, 22, 12),
				drawer.createRegion(sheet,  440, 771,  47, 34,  70, 70, 22, 12),
				drawer.createRegion(sheet,  470, 827,  47, 35,  70, 70, 22, 12),
				drawer.createRegion(sheet,  504, 793,  48, 35,  70, 70, 20, 12),
				drawer.createRegion(sheet,  545, 698,  48, 36,  70, 70, 20, 12),
				drawer.createRegion(sheet,  387, 823,  48, 35,  70, 70, 20, 14),
				drawer.createRegion(sheet,  540, 711,  48, 37,  70, 70, 20, 12),
				drawer.createRegion(sheet,  386, 842,  47, 36,  70, 70, 20, 14),
				drawer.createRegion(sheet,  381, 861,  47, 37,  70, 70, 20, 14),
				drawer.createRegion(sheet,  379, 880,  47, 37,  70, 70, 20, 14),
				drawer.createRegion(sheet,  377, 901,  47, 38,  70, 70, 20, 14),
				drawer.createRegion(sheet,  375, 920,  46, 39,  70, 70, 20, 14),
				drawer.createRegion(sheet,  365, 1007, 46, 39,  70, 70, 20, 14),
				drawer.createRegion(sheet,  328, 755,  46, 38,  70, 70, 20, 16),
				drawer.createRegion(sheet,  363, 992,  45, 40,  70, 70, 20, 14),
				drawer.createRegion(sheet,  322, 774,  45, 39,  70, 70, 20, 16),
				drawer.createRegion(sheet,  314, 793,  45, 40,  70, 70, 20, 16),
				drawer.createRegion(sheet,  313, 812,  44, 40,  70, 70, 20, 16),
				drawer.createRegion(sheet,  307, 833,  44, 41,  70, 70, 20, 16),
				drawer.createRegion(sheet,  371, 732,  45, 41,  70, 70, 18, 16),
				drawer.createRegion(sheet,  370, 751,  45, 42,  70, 70, 18, 16),
				drawer.createRegion(sheet,  81, 864,  43, 41,  70, 70, 20, 18),
				drawer.createRegion(sheet,  257, 717,  44, 41,  70, 70, 18, 18),
				drawer.createRegion(sheet,  255, 738,  44, 42,  70, 70, 18, 18),
				drawer.createRegion(sheet,  239, 757,  43, 42,  70, 70, 18, 18),
				drawer.createRegion(sheet,  225, 803,  43, 43,  70, 70, 18, 18)));
	}
}
