/*
 * Holds nineteen fixed board layouts and a mutable static index that picks one of them. Each
 * layout is a float[][] of three-value rows paired with an int[3] size triple; the comments below
 * call the three values x, y and z in that order. setLevelMap stores a zero-based index in
 * mCurrentLevel, and getLevelMap and getLevelMapSize each read that field through their own
 * switch, so index 0 yields LEVEL_1_MAP with LEVEL_1_SIZE and index 18 yields LEVEL_19_MAP with
 * LEVEL_19_SIZE. Nothing is copied: callers receive the same array objects every time, and an
 * index outside 0 to 18 makes both getters return null.
 */
package th.ralratix.magic.mahjong3d;

/**
 * Every member is static, so the class works as one shared registry: all callers in the process
 * see the same selected index and the same arrays. No constructor is declared, so Java supplies a
 * public default one, but an instance carries no state of its own.
 */
public class Mahjong3DLevelManager {
	
	/**
	 * Zero-based selector read by both getters. It starts at 0, so before any setLevelMap call
	 * they return the first layout. It is public and never range-checked, so code can also write
	 * it directly, and any value below 0 or above 18 makes both getters return null. It is neither
	 * volatile nor guarded, so Java gives a change made on one thread no guaranteed visibility on
	 * another.
	 */
	public static int mCurrentLevel = 0;
	
	/**
	 * Layout returned for index 0. The z groups shrink as z rises: 91 entries at z 0, then 36, 16,
	 * 4 and 1, for 148 in all. Half values place an entry between whole positions. The single z 4
	 * entry (3.5, 6.5) is the midpoint of the four z 3 entries (3,7), (3,6), (4,7) and (4,6), and
	 * the z 0 entries at x 3.5 sit halfway between the x 3 and x 4 columns. The final keyword
	 * fixes only the outer reference, so row contents can still be changed through it.
	 */
	public static final float [][] LEVEL_1_MAP = new float[][] {
		{0f, 13f, 0f},
		{0f, 12f, 0f},
		{0f, 11f, 0f},
		{0f, 10f, 0f},
		{0f, 9f, 0f},
		{0f, 8f, 0f},
		{0f, 7f, 0f},
		{0f, 6f, 0f},
		{0f, 5f, 0f},
		{0f, 4f, 0f},
		{0f, 3f, 0f},
		{0f, 2f, 0f},
		{0f, 1f, 0f},


		
		{1f, 10f, 0f},
		{1f, 9f, 0f},
		{1f, 8f, 0f},
		{1f, 7f, 0f},
		{1f, 6f, 0f},
		{1f, 5f, 0f},
		{1f, 4f, 0f},
		{1f, 3f, 0f},

		
		{2f, 11f, 0f},
		{2f, 10f, 0f},
		{2f, 9f, 0f},
		{2f, 8f, 0f},
		{2f, 7f, 0f},
		{2f, 6f, 0f},
		{2f, 5f, 0f},
		{2f, 4f, 0f},
		{2f, 3f, 0f},
		{2f, 2f, 0f},

		
		{3.5f, 15f, 0f},
		{3.5f, 14f, 0f},
		
		{3f, 13f, 0f},
		{3f, 12f, 0f},
		{3f, 11f, 0f},
		{3f, 10f, 0f},
		{3f, 9f, 0f},
		{3f, 8f, 0f},
		{3f, 7f, 0f},
		{3f, 6f, 0f},
		{3f, 5f, 0f},
		{3f, 4f, 0f},
		{3f, 3f, 0f},
		{3f, 2f, 0f},
		{3f, 1f, 0f},
		
		{4f, 13f, 0f},
		{4f, 12f, 0f},
		{4f, 11f, 0f},
		{4f, 10f, 0f},
		{4f, 9f, 0f},
		{4f, 8f, 0f},
		{4f, 7f, 0f},
		{4f, 6f, 0f},
		{4f, 5f, 0f},
		{4f, 4f, 0f},
		{4f, 3f, 0f},
		{4f, 2f, 0f},
		{4f, 1f, 0f},
		
		{3.5f, 0f, 0f},
		
		{5f, 11f, 0f},
		{5f, 10f, 0f},
		{5f, 9f, 0f},
		{5f, 8f, 0f},
		{5f, 7f, 0f},
		{5f, 6f, 0f},
		{5f, 5f, 0f},
		{5f, 4f, 0f},
		{5f, 3f, 0f},
		{5f, 2f, 0f},
		
		{6f, 10f, 0f},
		{6f, 9f, 0f},
		{6f, 8f, 0f},
		{6f, 7f, 0f},
		{6f, 6f, 0f},
		{6f, 5f, 0f},
		{6f, 4f, 0f},
		{6f, 3f, 0f},
		
		{7f, 13f, 0f},
		{7f, 12f, 0f},
		{7f, 11f, 0f},
		{7f, 10f, 0f},
		{7f, 9f, 0f},
		{7f, 8f, 0f},
		{7f, 7f, 0f},
		{7f, 6f, 0f},
		{7f, 5f, 0f},
		{7f, 4f, 0f},
		{7f, 3f, 0f},
		{7f, 2f, 0f},
		{7f, 1f, 0f},
		
		{1f, 9f, 1f},
		{1f, 8f, 1f},
		{1f, 7f, 1f},
		{1f, 6f, 1f},
		{1f, 5f, 1f},
		{1f, 4f, 1f},
		
		{2f, 9f, 1f},
		{2f, 8f, 1f},
		{2f, 7f, 1f},
		{2f, 6f, 1f},
		{2f, 5f, 1f},
		{2f, 4f, 1f},
		
		{3f, 9f, 1f},
		{3f, 8f, 1f},
		{3f, 7f, 1f},
		{3f, 6f, 1f},
		{3f, 5f, 1f},
		{3f, 4f, 1f},
		
		{4f, 9f, 1f},
		{4f, 8f, 1f},
		{4f, 7f, 1f},
		{4f, 6f, 1f},
		{4f, 5f, 1f},
		{4f, 4f, 1f},
		
		{5f, 9f, 1f},
		{5f, 8f, 1f},
		{5f, 7f, 1f},
		{5f, 6f, 1f},
		{5f, 5f, 1f},
		{5f, 4f, 1f},
		
		{6f, 9f, 1f},
		{6f, 8f, 1f},
		{6f, 7f, 1f},
		{6f, 6f, 1f},
		{6f, 5f, 1f},
		{6f, 4f, 1f},
		
		{2f, 8f, 2f},
		{2f, 7f, 2f},
		{2f, 6f, 2f},
		{2f, 5f, 2f},
		
		{3f, 8f, 2f},
		{3f, 7f, 2f},
		{3f, 6f, 2f},
		{3f, 5f, 2f},
		
		{4f, 8f, 2f},
		{4f, 7f, 2f},
		{4f, 6f, 2f},
		{4f, 5f, 2f},
		
		{5f, 8f, 2f},
		{5f, 7f, 2f},
		{5f, 6f, 2f},
		{5f, 5f, 2f},
		
		{3f, 7f, 3f},
		{3f, 6f, 3f},
		{4f, 7f, 3f},
		{4f, 6f, 3f},
		
		{3.5f, 6.5f, 4f},
		
			

	};

	
	/**
	 * Layout for index 1, built from two repeated pairs of z groups. z 0 and z 1 list the same 50
	 * (x, y) positions, and z 2 and z 3 list the same 20, giving 140 in all. The 20 upper
	 * positions form a hollow rectangular ring with x from 2 to 6 and y from 3 to 9. Each of them
	 * also appears in the z 0 and z 1 groups beneath.
	 */
	public static final float [][] LEVEL_2_MAP = new float[][] {
		{0f, 5f, 0f},
		{0f, 4f, 0f},
		{0f, 3f, 0f},
		{0f, 2f, 0f},
		{0f, 1f, 0f},
		{0f, 0f, 0f},
		
		{1f, 5f, 0f},
		{1f, 0f, 0f},
		
		{2f, 9f, 0f},
		{2f, 8f, 0f},
		{2f, 7f, 0f},
		{2f, 6f, 0f},
		{2f, 5f, 0f},
		{2f, 4f, 0f},
		{2f, 3f, 0f},
		{2f, 0f, 0f},
		
		{3f, 9f, 0f},
		{3f, 5f, 0f},
		{3f, 3f, 0f},
		{3f, 0f, 0f},
		
		{4f, 12f, 0f},
		{4f, 11f, 0f},
		{4f, 10f, 0f},
		{4f, 9f, 0f},
		{4f, 8f, 0f},
		{4f, 7f, 0f},
		{4f, 5f, 0f},
		{4f, 4f, 0f},
		{4f, 3f, 0f},
		{4f, 2f, 0f},
		{4f, 1f, 0f},
		{4f, 0f, 0f},
		
		{5f, 12f, 0f},
		{5f, 9f, 0f},
		{5f, 7f, 0f},
		{5f, 3f, 0f},
		
		{6f, 12f, 0f},
		{6f, 9f, 0f},
		{6f, 8f, 0f},
		{6f, 7f, 0f},
		{6f, 6f, 0f},
		{6f, 5f, 0f},
		{6f, 4f, 0f},
		{6f, 3f, 0f},
		
		{7f, 12f, 0f},
		{7f, 11f, 0f},
		{7f, 10f, 0f},
		{7f, 9f, 0f},
		{7f, 8f, 0f},
		{7f, 7f, 0f},
			
		
		{0f, 5f, 1f},
		{0f, 4f, 1f},
		{0f, 3f, 1f},
		{0f, 2f, 1f},
		{0f, 1f, 1f},
		{0f, 0f, 1f},
		
		{1f, 5f, 1f},
		{1f, 0f, 1f},
		
		{2f, 9f, 1f},
		{2f, 8f, 1f},
		{2f, 7f, 1f},
		{2f, 6f, 1f},
		{2f, 5f, 1f},
		{2f, 4f, 1f},
		{2f, 3f, 1f},
		{2f, 0f, 1f},
		
		{3f, 9f, 1f},
		{3f, 5f, 1f},
		{3f, 3f, 1f},
		{3f, 0f, 1f},
		
		{4f, 12f, 1f},
		{4f, 11f, 1f},
		{4f, 10f, 1f},
		{4f, 9f, 1f},
		{4f, 8f, 1f},
		{4f, 7f, 1f},
		{4f, 5f, 1f},
		{4f, 4f, 1f},
		{4f, 3f, 1f},
		{4f, 2f, 1f},
		{4f, 1f, 1f},
		{4f, 0f, 1f},
		
		{5f, 12f, 1f},
		{5f, 9f, 1f},
		{5f, 7f, 1f},
		{5f, 3f, 1f},
		
		{6f, 12f, 1f},
		{6f, 9f, 1f},
		{6f, 8f, 1f},
		{6f, 7f, 1f},
		{6f, 6f, 1f},
		{6f, 5f, 1f},
		{6f, 4f, 1f},
		{6f, 3f, 1f},
		
		{7f, 12f, 1f},
		{7f, 11f, 1f},
		{7f, 10f, 1f},
		{7f, 9f, 1f},
		{7f, 8f, 1f},
		{7f, 7f, 1f},
		
		{2f, 9f, 2f},
		{2f, 8f, 2f},
		{2f, 7f, 2f},
		{2f, 6f, 2f},
		{2f, 5f, 2f},
		{2f, 4f, 2f},
		{2f, 3f, 2f},
		
		{3f, 9f, 2f},
		{3f, 3f, 2f},
		
		{4f, 9f, 2f},
		{4f, 3f, 2f},
		
		{5f, 9f, 2f},
		{5f, 3f, 2f},
		
		{6f, 9f, 2f},
		{6f, 8f, 2f},
		{6f, 7f, 2f},
		{6f, 6f, 2f},
		{6f, 5f, 2f},
		{6f, 4f, 2f},
		{6f, 3f, 2f},
		
		{2f, 9f, 3f},
		{2f, 8f, 3f},
		{2f, 7f, 3f},
		{2f, 6f, 3f},
		{2f, 5f, 3f},
		{2f, 4f, 3f},
		{2f, 3f, 3f},
		
		{3f, 9f, 3f},
		{3f, 3f, 3f},
		
		{4f, 9f, 3f},
		{4f, 3f, 3f},
		
		{5f, 9f, 3f},
		{5f, 3f, 3f},
		
		{6f, 9f, 3f},
		{6f, 8f, 3f},
		{6f, 7f, 3f},
		{6f, 6f, 3f},
		{6f, 5f, 3f},
		{6f, 4f, 3f},
		{6f, 3f, 3f},
	};
	
	/**
	 * Layout for index 2, with z from 0 to 4. The z 0 group spans x 0 to 7 and y 0 to 14 with
	 * gaps. z 1 narrows into a diamond whose columns hold 1, 3, 5, 7, 7, 5, 3 and 1 entries, plus
	 * two entries at x 3.5. Every z 2 and z 3 entry has an x ending in .5, so each straddles two
	 * columns below. The two z 4 entries, at y 7.5 and 6.5, are also shifted half a step in y.
	 */
	public static final float [][] LEVEL_3_MAP = new float[][] {
		{0f, 14f, 0f},
		{0f, 13f, 0f},
		{0f, 12f, 0f},
		{0f, 11f, 0f},
		{0f, 9f, 0f},
		{0f, 8f, 0f},
		{0f, 7f, 0f},
		{0f, 6f, 0f},
		{0f, 5f, 0f},
		{0f, 3f, 0f},
		{0f, 2f, 0f},
		{0f, 1f, 0f},
		{0f, 0f, 0f},
		
		
		{1f, 10f, 0f},
		{1f, 9f, 0f},
		{1f, 8f, 0f},
		{1f, 7f, 0f},
		{1f, 6f, 0f},
		{1f, 5f, 0f},
		{1f, 4f, 0f},

		{2f, 14f, 0f},
		{2f, 11f, 0f},
		{2f, 10f, 0f},
		{2f, 9f, 0f},
		{2f, 8f, 0f},
		{2f, 7f, 0f},
		{2f, 6f, 0f},
		{2f, 5f, 0f},
		{2f, 4f, 0f},
		{2f, 3f, 0f},
		{2f, 0f, 0f},
		
		{3f, 14f, 0f},
		{3f, 12f, 0f},
		{3f, 11f, 0f},
		{3f, 10f, 0f},
		{3f, 9f, 0f},
		{3f, 8f, 0f},
		{3f, 7f, 0f},
		{3f, 6f, 0f},
		{3f, 5f, 0f},
		{3f, 4f, 0f},
		{3f, 3f, 0f},
		{3f, 2f, 0f},
		{3f, 0f, 0f},
		
		{4f, 14f, 0f},
		{4f, 12f, 0f},
		{4f, 11f, 0f},
		{4f, 10f, 0f},
		{4f, 9f, 0f},
		{4f, 8f, 0f},
		{4f, 7f, 0f},
		{4f, 6f, 0f},
		{4f, 5f, 0f},
		{4f, 4f, 0f},
		{4f, 3f, 0f},
		{4f, 2f, 0f},
		{4f, 0f, 0f},
		
		{5f, 14f, 0f},
		{5f, 11f, 0f},
		{5f, 10f, 0f},
		{5f, 9f, 0f},
		{5f, 8f, 0f},
		{5f, 7f, 0f},
		{5f, 6f, 0f},
		{5f, 5f, 0f},
		{5f, 4f, 0f},
		{5f, 3f, 0f},
		{5f, 0f, 0f},
		
		{6f, 10f, 0f},
		{6f, 9f, 0f},
		{6f, 8f, 0f},
		{6f, 7f, 0f},
		{6f, 6f, 0f},
		{6f, 5f, 0f},
		{6f, 4f, 0f},
		
		{7f, 14f, 0f},
		{7f, 13f, 0f},
		{7f, 12f, 0f},
		{7f, 11f, 0f},
		{7f, 9f, 0f},
		{7f, 8f, 0f},
		{7f, 7f, 0f},
		{7f, 6f, 0f},
		{7f, 5f, 0f},		
		{7f, 3f, 0f},
		{7f, 2f, 0f},
		{7f, 1f, 0f},
		{7f, 0f, 0f},
		
		{0f, 7f, 1f},

		{1f, 8f, 1f},
		{1f, 7f, 1f},
		{1f, 6f, 1f},
		
		{2f, 9f, 1f},
		{2f, 8f, 1f},
		{2f, 7f, 1f},
		{2f, 6f, 1f},
		{2f, 5f, 1f},
		
		{3.5f, 11f, 1f},
		
		{3f, 10f, 1f},
		{3f, 9f, 1f},
		{3f, 8f, 1f},
		{3f, 7f, 1f},
		{3f, 6f, 1f},
		{3f, 5f, 1f},	
		{3f, 4f, 1f},
		
		{4f, 10f, 1f},
		{4f, 9f, 1f},
		{4f, 8f, 1f},
		{4f, 7f, 1f},
		{4f, 6f, 1f},
		{4f, 5f, 1f},
		{4f, 4f, 1f},

		{3.5f, 3f, 1f},
			
		{5f, 9f, 1f},
		{5f, 8f, 1f},
		{5f, 7f, 1f},
		{5f, 6f, 1f},
		{5f, 5f, 1f},
		
		{6f, 8f, 1f},
		{6f, 7f, 1f},
		{6f, 6f, 1f},
		
		{7f, 7f, 1f},
		
		
		
		
		{1.5f, 7f, 2f},
		
		{2.5f, 8f, 2f},
		{2.5f, 7f, 2f},
		{2.5f, 6f, 2f},
		
		{3.5f, 9f, 2f},
		{3.5f, 8f, 2f},
		{3.5f, 7f, 2f},
		{3.5f, 6f, 2f},
		{3.5f, 5f, 2f},
		
		{4.5f, 8f, 2f},
		{4.5f, 7f, 2f},
		{4.5f, 6f, 2f},
		
		{5.5f, 7f, 2f},
		
		
		{2.5f, 7f, 3f},
		{3.5f, 8f, 3f},
		{3.5f, 7f, 3f},
		{3.5f, 6f, 3f},
		{4.5f, 7f, 3f},
		
		{3.5f, 7.5f, 4f},
		{3.5f, 6.5f, 4f},
	};
	
	/**
	 * Layout for index 3. z 0 and z 1 list the same 38 positions, and the columns at x 1 and x 3
	 * both skip y 5. The four entries (6, 5.5), (6, 4.5), (7, 5.5) and (7, 4.5) are offset half a
	 * step in y. The z 2 entry (6.5, 5) is their midpoint, and so is the matching z 3 entry. From
	 * z 2 upward the x 0 column keeps only even y values, and z 4 has no entry at x 6.5.
	 */
	public static final float [][] LEVEL_4_MAP = new float[][] {
		{0f, 10f, 0f},
		{0f, 9f, 0f},
		{0f, 8f, 0f},
		{0f, 7f, 0f},
		{0f, 6f, 0f},
		{0f, 5f, 0f},
		{0f, 4f, 0f},
		{0f, 3f, 0f},
		{0f, 2f, 0f},
		{0f, 1f, 0f},
		{0f, 0f, 0f},
		
		{1f, 9f, 0f},
		{1f, 8f, 0f},
		{1f, 7f, 0f},
		{1f, 6f, 0f},
		
		{1f, 4f, 0f},
		{1f, 3f, 0f},
		{1f, 2f, 0f},
		{1f, 1f, 0f},
		
		{2f, 8f, 0f},
		{2f, 7f, 0f},
		{2f, 6f, 0f},
		{2f, 5f, 0f},
		{2f, 4f, 0f},
		{2f, 3f, 0f},
		{2f, 2f, 0f},
		
		{3f, 7f, 0f},
		{3f, 6f, 0f},
		
		{3f, 4f, 0f},
		{3f, 3f, 0f},
		
		{4f, 6f, 0f},
		{4f, 5f, 0f},
		{4f, 4f, 0f},

		{5f, 5f, 0f},

		{6f, 5.5f, 0f},
		{6f, 4.5f, 0f},

		{7f, 5.5f, 0f},
		{7f, 4.5f, 0f},
		
		
		{0f, 10f, 1f},
		{0f, 9f, 1f},
		{0f, 8f, 1f},
		{0f, 7f, 1f},
		{0f, 6f, 1f},
		{0f, 5f, 1f},
		{0f, 4f, 1f},
		{0f, 3f, 1f},
		{0f, 2f, 1f},
		{0f, 1f, 1f},
		{0f, 0f, 1f},
		
		{1f, 9f, 1f},
		{1f, 8f, 1f},
		{1f, 7f, 1f},
		{1f, 6f, 1f},
		
		{1f, 4f, 1f},
		{1f, 3f, 1f},
		{1f, 2f, 1f},
		{1f, 1f, 1f},
		
		{2f, 8f, 1f},
		{2f, 7f, 1f},
		{2f, 6f, 1f},
		{2f, 5f, 1f},
		{2f, 4f, 1f},
		{2f, 3f, 1f},
		{2f, 2f, 1f},
		
		{3f, 7f, 1f},
		{3f, 6f, 1f},
		
		{3f, 4f, 1f},
		{3f, 3f, 1f},
		
		{4f, 6f, 1f},
		{4f, 5f, 1f},
		{4f, 4f, 1f},

		{5f, 5f, 1f},

		{6f, 5.5f, 1f},
		{6f, 4.5f, 1f},

		{7f, 5.5f, 1f},
		{7f, 4.5f, 1f},
		
		{0f, 10f, 2f},
		
		{0f, 8f, 2f},
		{0f, 6f, 2f},
		{0f, 4f, 2f},
		{0f, 2f, 2f},
		{0f, 0f, 2f},
		
		{1f, 9f, 2f},
		{1f, 8f, 2f},
		{1f, 7f, 2f},
		{1f, 6f, 2f},
		
		{1f, 4f, 2f},
		{1f, 3f, 2f},
		{1f, 2f, 2f},
		
		{1f, 1f, 2f},
		
		{2f, 8f, 2f},
		{2f, 7f, 2f},
		{2f, 6f, 2f},
		{2f, 5f, 2f},
		{2f, 4f, 2f},
		{2f, 3f, 2f},
		{2f, 2f, 2f},
		
		{3f, 7f, 2f},
		{3f, 6f, 2f},
		
		{3f, 4f, 2f},
		{3f, 3f, 2f},
		
		{4f, 6f, 2f},
		{4f, 5f, 2f},
		{4f, 4f, 2f},

		{5f, 5f, 2f},

		{6.5f, 5f, 2f},
				
		{0f, 10f, 3f},
		
		{0f, 8f, 3f},
		{0f, 6f, 3f},
		{0f, 4f, 3f},
		{0f, 2f, 3f},
		{0f, 0f, 3f},
		
		{1f, 9f, 3f},
		
		{1f, 7f, 3f},
		
		{1f, 3f, 3f},
		{1f, 1f, 3f},
		
		{2f, 8f, 3f},
		{2f, 6f, 3f},
		{2f, 4f, 3f},
		{2f, 2f, 3f},
		
		{3f, 7f, 3f},
		{3f, 3f, 3f},
		
		{4f, 6f, 3f},
		{4f, 4f, 3f},

		{5f, 5f, 3f},

		{6.5f, 5f, 3f},
		
		{0f, 10f, 4f},
		
		{0f, 8f, 4f},
		{0f, 6f, 4f},
		{0f, 4f, 4f},
		{0f, 2f, 4f},
		{0f, 0f, 4f},
		
		{1f, 9f, 4f},
		
		{1f, 7f, 4f},
		
		{1f, 3f, 4f},
			
		{2f, 8f, 4f},
		{2f, 6f, 4f},
		{2f, 4f, 4f},
		{2f, 2f, 4f},
		
		{3f, 7f, 4f},
		{3f, 3f, 4f},
		
		{4f, 6f, 4f},
		{4f, 4f, 4f},

		{5f, 5f, 4f},
	};	

	
	/**
	 * Layout for index 4, spanning x 0 to 6. At z 0, columns x 2 and x 4 miss only y 7, while x 1,
	 * 3 and 5 also leave out y 13, 10, 4 and 1. From z 2 upward only x 0 and x 6 hold entries, and
	 * each z step trims one y from each end. At x 0, z 2 covers y 7 to 2, z 3 covers 6 to 3 and z
	 * 4 covers 5 to 4. At x 6 the runs are 12 to 7, then 11 to 8, then 10 to 9.
	 */
	public static final float [][] LEVEL_5_MAP = new float[][] {
		{0f, 14f, 0f},
		{0f, 13f, 0f},
		{0f, 12f, 0f},
		{0f, 11f, 0f},
		{0f, 10f, 0f},
		{0f, 9f, 0f},
		{0f, 8f, 0f},
		{0f, 7f, 0f},
		{0f, 6f, 0f},
		{0f, 5f, 0f},
		{0f, 4f, 0f},
		{0f, 3f, 0f},
		{0f, 2f, 0f},
		{0f, 1f, 0f},
		{0f, 0f, 0f},
		
		{1f, 14f, 0f},
		{1f, 12f, 0f},
		{1f, 11f, 0f},
		{1f, 9f, 0f},
		{1f, 8f, 0f},
		{1f, 6f, 0f},
		{1f, 5f, 0f},
		{1f, 3f, 0f},
		{1f, 2f, 0f},
		{1f, 0f, 0f},
		
		{2f, 14f, 0f},
		{2f, 13f, 0f},
		{2f, 12f, 0f},
		{2f, 11f, 0f},
		{2f, 10f, 0f},
		{2f, 9f, 0f},
		{2f, 8f, 0f},
		{2f, 6f, 0f},
		{2f, 5f, 0f},
		{2f, 4f, 0f},
		{2f, 3f, 0f},
		{2f, 2f, 0f},
		{2f, 1f, 0f},
		{2f, 0f, 0f},
		
		{3f, 14f, 0f},
		{3f, 12f, 0f},
		{3f, 11f, 0f},
		{3f, 9f, 0f},
		{3f, 8f, 0f},
		{3f, 6f, 0f},
		{3f, 5f, 0f},
		{3f, 3f, 0f},
		{3f, 2f, 0f},
		{3f, 0f, 0f},
		
		{4f, 14f, 0f},
		{4f, 13f, 0f},
		{4f, 12f, 0f},
		{4f, 11f, 0f},
		{4f, 10f, 0f},
		{4f, 9f, 0f},
		{4f, 8f, 0f},
		{4f, 6f, 0f},
		{4f, 5f, 0f},
		{4f, 4f, 0f},
		{4f, 3f, 0f},
		{4f, 2f, 0f},
		{4f, 1f, 0f},
		{4f, 0f, 0f},
		
		{5f, 14f, 0f},
		{5f, 12f, 0f},
		{5f, 11f, 0f},
		{5f, 9f, 0f},
		{5f, 8f, 0f},
		{5f, 6f, 0f},
		{5f, 5f, 0f},
		{5f, 3f, 0f},
		{5f, 2f, 0f},
		{5f, 0f, 0f},
		
		{6f, 14f, 0f},
		{6f, 13f, 0f},
		{6f, 12f, 0f},
		{6f, 11f, 0f},
		{6f, 10f, 0f},
		{6f, 9f, 0f},
		{6f, 8f, 0f},
		{6f, 7f, 0f},
		{6f, 6f, 0f},
		{6f, 5f, 0f},
		{6f, 4f, 0f},
		{6f, 3f, 0f},
		{6f, 2f, 0f},
		{6f, 1f, 0f},
		{6f, 0f, 0f},
		
		{0f, 8f, 1f},
		{0f, 7f, 1f},
		{0f, 6f, 1f},
		{0f, 5f, 1f},
		{0f, 4f, 1f},
		{0f, 3f, 1f},
		{0f, 2f, 1f},
		{0f, 1f, 1f},

		{2f, 12f, 1f},
		{2f, 11f, 1f},

		{2f, 9f, 1f},
		{2f, 8f, 1f},

		{2f, 6f, 1f},
		{2f, 5f, 1f},
		
		{2f, 3f, 1f},
		{2f, 2f, 1f},
		
		{4f, 12f, 1f},
		{4f, 11f, 1f},

		{4f, 9f, 1f},
		{4f, 8f, 1f},

		{4f, 6f, 1f},
		{4f, 5f, 1f},
		
		{4f, 3f, 1f},
		{4f, 2f, 1f},
		
		{6f, 13f, 1f},
		{6f, 12f, 1f},
		{6f, 11f, 1f},
		{6f, 10f, 1f},

		{6f, 9f, 1f},
		{6f, 8f, 1f},
		{6f, 7f, 1f},
		{6f, 6f, 1f},

			
			
		{0f, 7f, 2f},
		{0f, 6f, 2f},
		{0f, 5f, 2f},
		{0f, 4f, 2f},
		{0f, 3f, 2f},
		{0f, 2f, 2f},
		
		{6f, 12f, 2f},
		{6f, 11f, 2f},
		{6f, 10f, 2f},
		{6f, 9f, 2f},		
		{6f, 8f, 2f},
		{6f, 7f, 2f},

		{0f, 6f, 3f},
		{0f, 5f, 3f},
		{0f, 4f, 3f},
		{0f, 3f, 3f},
		
		{6f, 11f, 3f},
		{6f, 10f, 3f},
		{6f, 9f, 3f},		
		{6f, 8f, 3f},
		
		{0f, 5f, 4f},
		{0f, 4f, 4f},

		{6f, 10f, 4f},
		{6f, 9f, 4f},		
	};
	
	/**
	 * Layout for index 5, a stepped pyramid of 144 entries. z 0 fills x 0 to 6 over y 0 to 9, with
	 * x 2 and x 3 reaching up to y 12, for 76 entries. z 1 fills x 1 to 5 over y 1 to 8 (40), and
	 * z 2 fills x 2 to 4 over y 2 to 7 (18). z 3 uses x 2.5 and 3.5 over y 3 to 6 (8), so each
	 * entry sits astride two z 2 columns. z 4 holds (3, 5) and (3, 4).
	 */
	public static final float [][] LEVEL_6_MAP = new float[][] {
		{0f, 9f, 0f},
		{0f, 8f, 0f},
		{0f, 7f, 0f},
		{0f, 6f, 0f},
		{0f, 5f, 0f},
		{0f, 4f, 0f},
		{0f, 3f, 0f},
		{0f, 2f, 0f},
		{0f, 1f, 0f},
		{0f, 0f, 0f},
		
		{1f, 9f, 0f},
		{1f, 8f, 0f},
		{1f, 7f, 0f},
		{1f, 6f, 0f},
		{1f, 5f, 0f},
		{1f, 4f, 0f},
		{1f, 3f, 0f},
		{1f, 2f, 0f},
		{1f, 1f, 0f},
		{1f, 0f, 0f},
		
		{2f, 12f, 0f},
		{2f, 11f, 0f},
		{2f, 10f, 0f},
		{2f, 9f, 0f},
		{2f, 8f, 0f},
		{2f, 7f, 0f},
		{2f, 6f, 0f},
		{2f, 5f, 0f},
		{2f, 4f, 0f},
		{2f, 3f, 0f},
		{2f, 2f, 0f},
		{2f, 1f, 0f},
		{2f, 0f, 0f},
		
		{3f, 12f, 0f},
		{3f, 11f, 0f},
		{3f, 10f, 0f},
		{3f, 9f, 0f},
		{3f, 8f, 0f},
		{3f, 7f, 0f},
		{3f, 6f, 0f},
		{3f, 5f, 0f},
		{3f, 4f, 0f},
		{3f, 3f, 0f},
		{3f, 2f, 0f},
		{3f, 1f, 0f},
		{3f, 0f, 0f},
		
		{4f, 9f, 0f},
		{4f, 8f, 0f},
		{4f, 7f, 0f},
		{4f, 6f, 0f},
		{4f, 5f, 0f},
		{4f, 4f, 0f},
		{4f, 3f, 0f},
		{4f, 2f, 0f},
		{4f, 1f, 0f},
		{4f, 0f, 0f},
		
		{5f, 9f, 0f},
		{5f, 8f, 0f},
		{5f, 7f, 0f},
		{5f, 6f, 0f},
		{5f, 5f, 0f},
		{5f, 4f, 0f},
		{5f, 3f, 0f},
		{5f, 2f, 0f},
		{5f, 1f, 0f},
		{5f, 0f, 0f},
		
		{6f, 9f, 0f},
		{6f, 8f, 0f},
		{6f, 7f, 0f},
		{6f, 6f, 0f},
		{6f, 5f, 0f},
		{6f, 4f, 0f},
		{6f, 3f, 0f},
		{6f, 2f, 0f},
		{6f, 1f, 0f},
		{6f, 0f, 0f},
		
		
		{1f, 8f, 1f},
		{1f, 7f, 1f},
		{1f, 6f, 1f},
		{1f, 5f, 1f},
		{1f, 4f, 1f},
		{1f, 3f, 1f},
		{1f, 2f, 1f},
		{1f, 1f, 1f},		
		
		{2f, 8f, 1f},
		{2f, 7f, 1f},
		{2f, 6f, 1f},
		{2f, 5f, 1f},
		{2f, 4f, 1f},
		{2f, 3f, 1f},
		{2f, 2f, 1f},
		{2f, 1f, 1f},		

		{3f, 8f, 1f},
		{3f, 7f, 1f},
		{3f, 6f, 1f},
		{3f, 5f, 1f},
		{3f, 4f, 1f},
		{3f, 3f, 1f},
		{3f, 2f, 1f},
		{3f, 1f, 1f},		

		{4f, 8f, 1f},
		{4f, 7f, 1f},
		{4f, 6f, 1f},
		{4f, 5f, 1f},
		{4f, 4f, 1f},
		{4f, 3f, 1f},
		{4f, 2f, 1f},
		{4f, 1f, 1f},
		
		{5f, 8f, 1f},
		{5f, 7f, 1f},
		{5f, 6f, 1f},
		{5f, 5f, 1f},
		{5f, 4f, 1f},
		{5f, 3f, 1f},
		{5f, 2f, 1f},
		{5f, 1f, 1f},
		

		{2f, 7f, 2f},		
		{2f, 6f, 2f},
		{2f, 5f, 2f},
		{2f, 4f, 2f},
		{2f, 3f, 2f},
		{2f, 2f, 2f},		

		{3f, 7f, 2f},		
		{3f, 6f, 2f},
		{3f, 5f, 2f},
		{3f, 4f, 2f},
		{3f, 3f, 2f},
		{3f, 2f, 2f},		

		{4f, 7f, 2f},		
		{4f, 6f, 2f},
		{4f, 5f, 2f},
		{4f, 4f, 2f},
		{4f, 3f, 2f},
		{4f, 2f, 2f},		

		
		{2.5f, 6f, 3f},
		{2.5f, 5f, 3f},
		{2.5f, 4f, 3f},
		{2.5f, 3f, 3f},

		{3.5f, 6f, 3f},
		{3.5f, 5f, 3f},
		{3.5f, 4f, 3f},
		{3.5f, 3f, 3f},
		
		{3f, 5f, 4f},
		{3f, 4f, 4f},
	};

	
	/**
	 * Layout for index 6. z 0 is a full block over x 0 to 7 and y 0 to 9, 80 entries. All 29 z 1
	 * entries use .5 in both x and y, so each sits over the corner shared by four z 0 cells; (1.5,
	 * 6.5), for example, is the centre of (1,6), (1,7), (2,6) and (2,7). z 2 returns to whole
	 * values, with 16 entries over x 2 to 5 and y 3 to 6. z 3 is a 3 by 3 half-offset grid, and z
	 * 4 is the block x 3 to 4, y 4 to 5, giving 138 entries in all.
	 */
	public static final float [][] LEVEL_7_MAP = new float[][] {
		{0f, 9f, 0f},
		{0f, 8f, 0f},
		{0f, 7f, 0f},
		{0f, 6f, 0f},
		{0f, 5f, 0f},
		{0f, 4f, 0f},
		{0f, 3f, 0f},
		{0f, 2f, 0f},
		{0f, 1f, 0f},
		{0f, 0f, 0f},
		
		{1f, 9f, 0f},
		{1f, 8f, 0f},
		{1f, 7f, 0f},
		{1f, 6f, 0f},
		{1f, 5f, 0f},
		{1f, 4f, 0f},
		{1f, 3f, 0f},
		{1f, 2f, 0f},
		{1f, 1f, 0f},
		{1f, 0f, 0f},
		
		{2f, 9f, 0f},
		{2f, 8f, 0f},
		{2f, 7f, 0f},
		{2f, 6f, 0f},
		{2f, 5f, 0f},
		{2f, 4f, 0f},
		{2f, 3f, 0f},
		{2f, 2f, 0f},
		{2f, 1f, 0f},
		{2f, 0f, 0f},
		
		{3f, 9f, 0f},
		{3f, 8f, 0f},
		{3f, 7f, 0f},
		{3f, 6f, 0f},
		{3f, 5f, 0f},
		{3f, 4f, 0f},
		{3f, 3f, 0f},
		{3f, 2f, 0f},
		{3f, 1f, 0f},
		{3f, 0f, 0f},
		
		{4f, 9f, 0f},
		{4f, 8f, 0f},
		{4f, 7f, 0f},
		{4f, 6f, 0f},
		{4f, 5f, 0f},
		{4f, 4f, 0f},
		{4f, 3f, 0f},
		{4f, 2f, 0f},
		{4f, 1f, 0f},
		{4f, 0f, 0f},
		
		{5f, 9f, 0f},
		{5f, 8f, 0f},
		{5f, 7f, 0f},
		{5f, 6f, 0f},
		{5f, 5f, 0f},
		{5f, 4f, 0f},
		{5f, 3f, 0f},
		{5f, 2f, 0f},
		{5f, 1f, 0f},
		{5f, 0f, 0f},
		
		{6f, 9f, 0f},
		{6f, 8f, 0f},
		{6f, 7f, 0f},
		{6f, 6f, 0f},
		{6f, 5f, 0f},
		{6f, 4f, 0f},
		{6f, 3f, 0f},
		{6f, 2f, 0f},
		{6f, 1f, 0f},
		{6f, 0f, 0f},
		
		
		{7f, 9f, 0f},
		{7f, 8f, 0f},
		{7f, 7f, 0f},
		{7f, 6f, 0f},
		{7f, 5f, 0f},
		{7f, 4f, 0f},
		{7f, 3f, 0f},
		{7f, 2f, 0f},
		{7f, 1f, 0f},
		{7f, 0f, 0f},		

		
		
		{0.5f, 7.5f, 1f},

		{0.5f, 1.5f, 1f},

		{1.5f, 6.5f, 1f},
		{1.5f, 5.5f, 1f},
		{1.5f, 4.5f, 1f},
		{1.5f, 3.5f, 1f},
		{1.5f, 2.5f, 1f},

		{2.5f, 6.5f, 1f},
		{2.5f, 5.5f, 1f},
		{2.5f, 4.5f, 1f},
		{2.5f, 3.5f, 1f},
		{2.5f, 2.5f, 1f},

		{3.5f, 6.5f, 1f},
		{3.5f, 5.5f, 1f},
		{3.5f, 4.5f, 1f},
		{3.5f, 3.5f, 1f},
		{3.5f, 2.5f, 1f},

		{4.5f, 6.5f, 1f},
		{4.5f, 5.5f, 1f},
		{4.5f, 4.5f, 1f},
		{4.5f, 3.5f, 1f},
		{4.5f, 2.5f, 1f},

		{5.5f, 6.5f, 1f},
		{5.5f, 5.5f, 1f},
		{5.5f, 4.5f, 1f},
		{5.5f, 3.5f, 1f},
		{5.5f, 2.5f, 1f},

		{6.5f, 7.5f, 1f},
		{6.5f, 1.5f, 1f},
		
		
		{2f, 6f, 2f},
		{2f, 5f, 2f},
		{2f, 4f, 2f},
		{2f, 3f, 2f},

		{3f, 6f, 2f},
		{3f, 5f, 2f},
		{3f, 4f, 2f},
		{3f, 3f, 2f},

		{4f, 6f, 2f},
		{4f, 5f, 2f},
		{4f, 4f, 2f},
		{4f, 3f, 2f},
		
		{5f, 6f, 2f},
		{5f, 5f, 2f},
		{5f, 4f, 2f},
		{5f, 3f, 2f},
		
		{2.5f, 5.5f, 3f},
		{2.5f, 4.5f, 3f},
		{2.5f, 3.5f, 3f},

		{3.5f, 5.5f, 3f},
		{3.5f, 4.5f, 3f},
		{3.5f, 3.5f, 3f},

		{4.5f, 5.5f, 3f},
		{4.5f, 4.5f, 3f},
		{4.5f, 3.5f, 3f},
		
		{3f, 5f, 4f},
		{3f, 4f, 4f},
		
		{4f, 5f, 4f},
		{4f, 4f, 4f},
	};
	

	
	/**
	 * Layout for index 7, made of three solid rectangles and only whole values. z 0 and z 1 each
	 * fill x 0 to 5 over y 0 to 9, 60 entries each. z 2 fills x 1 to 4 over the same y range, 40
	 * entries, for 160 in all.
	 */
	public static final float [][] LEVEL_8_MAP = new float[][] {
		{0f, 9f, 0f},
		{0f, 8f, 0f},
		{0f, 7f, 0f},
		{0f, 6f, 0f},
		{0f, 5f, 0f},
		{0f, 4f, 0f},
		{0f, 3f, 0f},
		{0f, 2f, 0f},
		{0f, 1f, 0f},
		{0f, 0f, 0f},
		
		{1f, 9f, 0f},
		{1f, 8f, 0f},
		{1f, 7f, 0f},
		{1f, 6f, 0f},
		{1f, 5f, 0f},
		{1f, 4f, 0f},
		{1f, 3f, 0f},
		{1f, 2f, 0f},
		{1f, 1f, 0f},
		{1f, 0f, 0f},
		
		{2f, 9f, 0f},
		{2f, 8f, 0f},
		{2f, 7f, 0f},
		{2f, 6f, 0f},
		{2f, 5f, 0f},
		{2f, 4f, 0f},
		{2f, 3f, 0f},
		{2f, 2f, 0f},
		{2f, 1f, 0f},
		{2f, 0f, 0f},
		
		{3f, 9f, 0f},
		{3f, 8f, 0f},
		{3f, 7f, 0f},
		{3f, 6f, 0f},
		{3f, 5f, 0f},
		{3f, 4f, 0f},
		{3f, 3f, 0f},
		{3f, 2f, 0f},
		{3f, 1f, 0f},
		{3f, 0f, 0f},
		
		{4f, 9f, 0f},
		{4f, 8f, 0f},
		{4f, 7f, 0f},
		{4f, 6f, 0f},
		{4f, 5f, 0f},
		{4f, 4f, 0f},
		{4f, 3f, 0f},
		{4f, 2f, 0f},
		{4f, 1f, 0f},
		{4f, 0f, 0f},
		
		{5f, 9f, 0f},
		{5f, 8f, 0f},
		{5f, 7f, 0f},
		{5f, 6f, 0f},
		{5f, 5f, 0f},
		{5f, 4f, 0f},
		{5f, 3f, 0f},
		{5f, 2f, 0f},
		{5f, 1f, 0f},
		{5f, 0f, 0f},
		
		{0f, 9f, 1f},
		{0f, 8f, 1f},
		{0f, 7f, 1f},
		{0f, 6f, 1f},
		{0f, 5f, 1f},
		{0f, 4f, 1f},
		{0f, 3f, 1f},
		{0f, 2f, 1f},
		{0f, 1f, 1f},
		{0f, 0f, 1f},
		
		{1f, 9f, 1f},
		{1f, 8f, 1f},
		{1f, 7f, 1f},
		{1f, 6f, 1f},
		{1f, 5f, 1f},
		{1f, 4f, 1f},
		{1f, 3f, 1f},
		{1f, 2f, 1f},
		{1f, 1f, 1f},
		{1f, 0f, 1f},
		
		{2f, 9f, 1f},
		{2f, 8f, 1f},
		{2f, 7f, 1f},
		{2f, 6f, 1f},
		{2f, 5f, 1f},
		{2f, 4f, 1f},
		{2f, 3f, 1f},
		{2f, 2f, 1f},
		{2f, 1f, 1f},
		{2f, 0f, 1f},
		
		{3f, 9f, 1f},
		{3f, 8f, 1f},
		{3f, 7f, 1f},
		{3f, 6f, 1f},
		{3f, 5f, 1f},
		{3f, 4f, 1f},
		{3f, 3f, 1f},
		{3f, 2f, 1f},
		{3f, 1f, 1f},
		{3f, 0f, 1f},
		
		{4f, 9f, 1f},
		{4f, 8f, 1f},
		{4f, 7f, 1f},
		{4f, 6f, 1f},
		{4f, 5f, 1f},
		{4f, 4f, 1f},
		{4f, 3f, 1f},
		{4f, 2f, 1f},
		{4f, 1f, 1f},
		{4f, 0f, 1f},
		
		{5f, 9f, 1f},
		{5f, 8f, 1f},
		{5f, 7f, 1f},
		{5f, 6f, 1f},
		{5f, 5f, 1f},
		{5f, 4f, 1f},
		{5f, 3f, 1f},
		{5f, 2f, 1f},
		{5f, 1f, 1f},
		{5f, 0f, 1f},
		
		{1f, 9f, 2f},
		{1f, 8f, 2f},
		{1f, 7f, 2f},
		{1f, 6f, 2f},
		{1f, 5f, 2f},
		{1f, 4f, 2f},
		{1f, 3f, 2f},
		{1f, 2f, 2f},
		{1f, 1f, 2f},
		{1f, 0f, 2f},
		
		{2f, 9f, 2f},
		{2f, 8f, 2f},
		{2f, 7f, 2f},
		{2f, 6f, 2f},
		{2f, 5f, 2f},
		{2f, 4f, 2f},
		{2f, 3f, 2f},
		{2f, 2f, 2f},
		{2f, 1f, 2f},
		{2f, 0f, 2f},
		
		{3f, 9f, 2f},
		{3f, 8f, 2f},
		{3f, 7f, 2f},
		{3f, 6f, 2f},
		{3f, 5f, 2f},
		{3f, 4f, 2f},
		{3f, 3f, 2f},
		{3f, 2f, 2f},
		{3f, 1f, 2f},
		{3f, 0f, 2f},
		
		{4f, 9f, 2f},
		{4f, 8f, 2f},
		{4f, 7f, 2f},
		{4f, 6f, 2f},
		{4f, 5f, 2f},
		{4f, 4f, 2f},
		{4f, 3f, 2f},
		{4f, 2f, 2f},
		{4f, 1f, 2f},
		{4f, 0f, 2f},
	};	

	
	
	/**
	 * Layout for index 8, mirror-symmetric about y 6 and about x 3: (0, 12) pairs with (0, 0) and
	 * with (6, 12). At z 0 each column keeps runs near y 0 and y 12, with a small pattern around
	 * (3, 6) between them. z 1 adds three entries on y 6, at x 1.5, 3 and 4.5. Higher groups keep
	 * shrinking toward the four corners, until z 4 holds only (0, 12), (0, 0), (6, 12) and (6, 0).
	 */
	public static final float [][] LEVEL_9_MAP = new float[][] {
		{0f, 12f, 0f},
		{0f, 11f, 0f},
		{0f, 10f, 0f},
		{0f, 9f, 0f},
		{0f, 8f, 0f},
		
		{0f, 4f, 0f},
		{0f, 3f, 0f},
		{0f, 2f, 0f},
		{0f, 1f, 0f},
		{0f, 0f, 0f},
		
		{1f, 12f, 0f},
		{1f, 11f, 0f},
		{1f, 10f, 0f},
		{1f, 9f, 0f},
		
		{1f, 7f, 0f},
		{1f, 6f, 0f},
		{1f, 5f, 0f},
		
		{1f, 3f, 0f},
		{1f, 2f, 0f},
		{1f, 1f, 0f},
		{1f, 0f, 0f},
		
		{2f, 12f, 0f},
		{2f, 11f, 0f},
		{2f, 10f, 0f},
		
		{2f, 6f, 0f},
		
		{2f, 2f, 0f},
		{2f, 1f, 0f},
		{2f, 0f, 0f},
		
		{3f, 12f, 0f},
		{3f, 11f, 0f},
		
		{3f, 7f, 0f},
		{3f, 6f, 0f},
		{3f, 5f, 0f},
		
		{3f, 1f, 0f},
		{3f, 0f, 0f},
		
		{4f, 12f, 0f},
		{4f, 11f, 0f},
		{4f, 10f, 0f},
		
		{4f, 6f, 0f},
		
		{4f, 2f, 0f},
		{4f, 1f, 0f},
		{4f, 0f, 0f},
		
		{5f, 12f, 0f},
		{5f, 11f, 0f},
		{5f, 10f, 0f},
		{5f, 9f, 0f},
		
		{5f, 7f, 0f},
		{5f, 6f, 0f},
		{5f, 5f, 0f},
		
		{5f, 3f, 0f},
		{5f, 2f, 0f},
		{5f, 1f, 0f},
		{5f, 0f, 0f},
		
		{6f, 12f, 0f},
		{6f, 11f, 0f},
		{6f, 10f, 0f},
		{6f, 9f, 0f},
		{6f, 8f, 0f},
		
		{6f, 4f, 0f},
		{6f, 3f, 0f},
		{6f, 2f, 0f},
		{6f, 1f, 0f},
		{6f, 0f, 0f},
		
		
		
		
		{0f, 12f, 1f},
		{0f, 11f, 1f},
		{0f, 10f, 1f},
		{0f, 9f, 1f},
		
		{0f, 3f, 1f},
		{0f, 2f, 1f},
		{0f, 1f, 1f},
		{0f, 0f, 1f},
		
		{1f, 12f, 1f},
		{1f, 11f, 1f},
		{1f, 10f, 1f},

		{1f, 2f, 1f},
		{1f, 1f, 1f},
		{1f, 0f, 1f},
		
		{1.5f, 6f, 1f},

		{2f, 12f, 1f},
		{2f, 11f, 1f},
		
		{2f, 1f, 1f},
		{2f, 0f, 1f},
		
		{3f, 12f, 1f},
		
		{3f, 6f, 1f},

		{3f, 0f, 1f},
		
		{4f, 12f, 1f},
		{4f, 11f, 1f},
		
		{4f, 1f, 1f},
		{4f, 0f, 1f},
		
		{4.5f, 6f, 1f},

		{5f, 12f, 1f},
		{5f, 11f, 1f},
		{5f, 10f, 1f},
		
		{5f, 2f, 1f},
		{5f, 1f, 1f},
		{5f, 0f, 1f},
		
		{6f, 12f, 1f},
		{6f, 11f, 1f},
		{6f, 10f, 1f},
		{6f, 9f, 1f},
		
		{6f, 3f, 1f},
		{6f, 2f, 1f},
		{6f, 1f, 1f},
		{6f, 0f, 1f},
		
		
		
		{0f, 12f, 2f},
		{0f, 11f, 2f},
		{0f, 10f, 2f},

		{0f, 2f, 2f},
		{0f, 1f, 2f},
		{0f, 0f, 2f},
		
		{1f, 12f, 2f},
		{1f, 11f, 2f},
		
		{1f, 1f, 2f},
		{1f, 0f, 2f},
		
		{2f, 12f, 2f},
		
		{2f, 0f, 2f},
		
		{4f, 12f, 2f},
		
		{4f, 0f, 2f},
		
		{5f, 12f, 2f},
		{5f, 11f, 2f},
		
		{5f, 1f, 2f},
		{5f, 0f, 2f},
		
		{6f, 12f, 2f},
		{6f, 11f, 2f},
		{6f, 10f, 2f},
		
		{6f, 2f, 2f},
		{6f, 1f, 2f},
		{6f, 0f, 2f},
		
		
		
		{0f, 12f, 3f},
		{0f, 11f, 3f},

		{0f, 1f, 3f},
		{0f, 0f, 3f},
		
		{1f, 12f, 3f},
		
		{1f, 0f, 3f},
		
		{5f, 12f, 3f},
		
		{5f, 0f, 3f},
		
		{6f, 12f, 3f},
		{6f, 11f, 3f},

		{6f, 1f, 3f},
		{6f, 0f, 3f},
		
		
		
		{0f, 12f, 4f},

		{0f, 0f, 4f},
		
		{6f, 12f, 4f},
		
		{6f, 0f, 4f},
	};
	

	
	
	/**
	 * Layout for index 9, with z from 0 to 4. z 0 and z 1 hold the same 42 positions, six of which
	 * have x ending in .5, such as (0.5, 6) and (4.5, 3), each halfway between two whole columns.
	 * z 2 drops the two x 0.5 entries but keeps the other four. Above z 1 the x 2, 6 and 7 columns
	 * shorten. The x 2 column, for example, runs y 8 to 1, then 7 to 2, then 6 to 3 at both z 3
	 * and z 4, and it is the only column left at z 4.
	 */
	public static final float [][] LEVEL_10_MAP = new float[][] {
		{0.5f, 6f, 0f},
		
		{0f, 5f, 0f},
		{0f, 4f, 0f},
		
		{1f, 5f, 0f},
		{1f, 4f, 0f},
		
		{2f, 8f, 0f},
		{2f, 7f, 0f},
		{2f, 6f, 0f},
		{2f, 5f, 0f},
		{2f, 4f, 0f},
		{2f, 3f, 0f},
		{2f, 2f, 0f},
		{2f, 1f, 0f},
		
		{0.5f, 3f, 0f},
		{3.5f, 6f, 0f},
		
		{3f, 5f, 0f},
		{3f, 4f, 0f},
		
		{4.5f, 6f, 0f},
		
		{4f, 5f, 0f},
		{4f, 4f, 0f},
		
		{5f, 5f, 0f},
		{5f, 4f, 0f},
		
		{3.5f, 3f, 0f},
		{4.5f, 3f, 0f},
		
		{6f, 8f, 0f},
		{6f, 7f, 0f},
		{6f, 6f, 0f},
		{6f, 5f, 0f},
		{6f, 4f, 0f},
		{6f, 3f, 0f},
		{6f, 2f, 0f},
		{6f, 1f, 0f},
		
		{7f, 9f, 0f},
		{7f, 8f, 0f},
		{7f, 7f, 0f},
		{7f, 6f, 0f},
		{7f, 5f, 0f},
		{7f, 4f, 0f},
		{7f, 3f, 0f},
		{7f, 2f, 0f},
		{7f, 1f, 0f},
		{7f, 0f, 0f},
		
		
		
		{0.5f, 6f, 1f},

		{0f, 5f, 1f},
		{0f, 4f, 1f},
		
		{1f, 5f, 1f},
		{1f, 4f, 1f},
		
		{2f, 8f, 1f},
		{2f, 7f, 1f},
		{2f, 6f, 1f},
		{2f, 5f, 1f},
		{2f, 4f, 1f},
		{2f, 3f, 1f},
		{2f, 2f, 1f},
		{2f, 1f, 1f},
		
		{0.5f, 3f, 1f},
		{3.5f, 6f, 1f},
		
		{3f, 5f, 1f},
		{3f, 4f, 1f},
		
		{4.5f, 6f, 1f},
		{4f, 5f, 1f},
		{4f, 4f, 1f},
		
		{5f, 5f, 1f},
		{5f, 4f, 1f},
		
		{3.5f, 3f, 1f},
		{4.5f, 3f, 1f},
		
		{6f, 8f, 1f},
		{6f, 7f, 1f},
		{6f, 6f, 1f},
		{6f, 5f, 1f},
		{6f, 4f, 1f},
		{6f, 3f, 1f},
		{6f, 2f, 1f},
		{6f, 1f, 1f},
		
		{7f, 9f, 1f},
		{7f, 8f, 1f},
		{7f, 7f, 1f},
		{7f, 6f, 1f},
		{7f, 5f, 1f},
		{7f, 4f, 1f},
		{7f, 3f, 1f},
		{7f, 2f, 1f},
		{7f, 1f, 1f},
		{7f, 0f, 1f},
		
		
		{0f, 5f, 2f},
		{0f, 4f, 2f},
		
		{1f, 5f, 2f},
		{1f, 4f, 2f},
		
		{2f, 7f, 2f},
		{2f, 6f, 2f},
		{2f, 5f, 2f},
		{2f, 4f, 2f},
		{2f, 3f, 2f},
		{2f, 2f, 2f},
		
		{3.5f, 6f, 2f},
		{3f, 5f, 2f},
		{3f, 4f, 2f},
		
		{4.5f, 6f, 2f},
		{4f, 5f, 2f},
		{4f, 4f, 2f},
		
		{5f, 5f, 2f},
		{5f, 4f, 2f},
		
		{3.5f, 3f, 2f},
		{4.5f, 3f, 2f},
		
		{6f, 7f, 2f},
		{6f, 6f, 2f},
		{6f, 5f, 2f},
		{6f, 4f, 2f},
		{6f, 3f, 2f},
		{6f, 2f, 2f},		
		
		{7f, 8f, 2f},
		{7f, 7f, 2f},
		{7f, 6f, 2f},
		{7f, 5f, 2f},
		{7f, 4f, 2f},
		{7f, 3f, 2f},
		{7f, 2f, 2f},
		{7f, 1f, 2f},
		
		
		{0f, 5f, 3f},
		{0f, 4f, 3f},
		
		{1f, 5f, 3f},
		{1f, 4f, 3f},
		
		{2f, 6f, 3f},
		{2f, 5f, 3f},
		{2f, 4f, 3f},
		{2f, 3f, 3f},
		
		{3f, 5f, 3f},
		{3f, 4f, 3f},
		
		{4f, 5f, 3f},
		{4f, 4f, 3f},
		
		{5f, 5f, 3f},
		{5f, 4f, 3f},
		
		{6f, 5f, 3f},
		{6f, 4f, 3f},
		
		{7f, 7f, 3f},
		{7f, 6f, 3f},
		{7f, 5f, 3f},
		{7f, 4f, 3f},
		{7f, 3f, 3f},
		{7f, 2f, 3f},
		
		{2f, 6f, 4f},
		{2f, 5f, 4f},
		{2f, 4f, 4f},
		{2f, 3f, 4f},
		

	};	
	
	
	
	/**
	 * Layout for index 10, using only z 0 to 2. z 0 covers x 0 to 4 plus three entries at x 5.5,
	 * whose y values 8, 6.5 and 5 are spaced 1.5 apart instead of 1. z 1 has no entries at x 5.5,
	 * y 14 or y 0, and columns x 0, 2 and 4 also drop y 7. z 2 is a checkerboard: even x keeps
	 * even y from 12 to 2, and odd x keeps odd y from 11 to 3.
	 */
	public static final float [][] LEVEL_11_MAP = new float[][] {
		{0f, 12f, 0f},
		{0f, 11f, 0f},
		
		{0f, 10f, 0f},
		{0f, 9f, 0f},
		{0f, 8f, 0f},
		{0f, 7f, 0f},
		{0f, 6f, 0f},
		{0f, 5f, 0f},
		{0f, 4f, 0f},
		{0f, 3f, 0f},
		{0f, 2f, 0f},
		
		{1f, 14f, 0f},
		{1f, 12f, 0f},
		
		{1f, 11f, 0f},
		{1f, 10f, 0f},
		{1f, 9f, 0f},		
		{1f, 8f, 0f},
		{1f, 7f, 0f},
		{1f, 6f, 0f},
		{1f, 5f, 0f},
		{1f, 4f, 0f},
		{1f, 3f, 0f},
		{1f, 2f, 0f},
		
		{1f, 0f, 0f},
		
		{2f, 14f, 0f},
		{2f, 12f, 0f},
		{2f, 11f, 0f},
		{2f, 10f, 0f},
		{2f, 9f, 0f},		
		{2f, 8f, 0f},
		{2f, 7f, 0f},
		{2f, 6f, 0f},
		{2f, 5f, 0f},
		{2f, 4f, 0f},
		{2f, 3f, 0f},
		{2f, 2f, 0f},
		{2f, 0f, 0f},
		
		{3f, 14f, 0f},
		{3f, 12f, 0f},
		{3f, 11f, 0f},
		{3f, 10f, 0f},
		{3f, 9f, 0f},		
		{3f, 8f, 0f},
		{3f, 7f, 0f},
		{3f, 6f, 0f},
		{3f, 5f, 0f},
		{3f, 4f, 0f},
		{3f, 3f, 0f},
		{3f, 2f, 0f},
		{3f, 0f, 0f},
		
		{4f, 14f, 0f},
		{4f, 12f, 0f},
		
		{4f, 11f, 0f},
		{4f, 10f, 0f},
		{4f, 9f, 0f},		
		{4f, 8f, 0f},
		{4f, 7f, 0f},
		{4f, 6f, 0f},
		{4f, 5f, 0f},
		{4f, 4f, 0f},
		{4f, 3f, 0f},
		{4f, 2f, 0f},
		
		{4f, 0f, 0f},
		
		{5.5f, 8f, 0f},
		{5.5f, 6.5f, 0f},
		{5.5f, 5f, 0f},

		
		
		{0f, 12f, 1f},
		{0f, 11f, 1f},
		
		{0f, 10f, 1f},
		{0f, 9f, 1f},
		{0f, 8f, 1f},
		
		{0f, 6f, 1f},
		{0f, 5f, 1f},
		{0f, 4f, 1f},
		{0f, 3f, 1f},
		{0f, 2f, 1f},
		
		{1f, 12f, 1f},
		{1f, 11f, 1f},
		
		{1f, 10f, 1f},
		{1f, 9f, 1f},
		{1f, 8f, 1f},		
		{1f, 7f, 1f},
		{1f, 6f, 1f},
		{1f, 5f, 1f},
		{1f, 4f, 1f},
		{1f, 3f, 1f},
		{1f, 2f, 1f},
		
		
		{2f, 12f, 1f},
		{2f, 11f, 1f},
		
		{2f, 10f, 1f},
		{2f, 9f, 1f},
		{2f, 8f, 1f},		
		{2f, 6f, 1f},
		{2f, 5f, 1f},
		{2f, 4f, 1f},
		{2f, 3f, 1f},
		{2f, 2f, 1f},
		
		{3f, 12f, 1f},
		{3f, 11f, 1f},
		
		{3f, 10f, 1f},
		{3f, 9f, 1f},
		{3f, 8f, 1f},		
		{3f, 7f, 1f},
		{3f, 6f, 1f},
		{3f, 5f, 1f},
		{3f, 4f, 1f},
		{3f, 3f, 1f},
		{3f, 2f, 1f},
		
		
		{4f, 12f, 1f},
		{4f, 11f, 1f},
		
		{4f, 10f, 1f},
		{4f, 9f, 1f},
		{4f, 8f, 1f},		
		{4f, 6f, 1f},
		{4f, 5f, 1f},
		{4f, 4f, 1f},
		{4f, 3f, 1f},
		{4f, 2f, 1f},		
		
		
		
		
		
		{0f, 12f, 2f},
		
		{0f, 10f, 2f},
		{0f, 8f, 2f},
		{0f, 6f, 2f},
		{0f, 4f, 2f},
		{0f, 2f, 2f},
		
		{1f, 11f, 2f},
		{1f, 9f, 2f},
		{1f, 7f, 2f},
		{1f, 5f, 2f},
		{1f, 3f, 2f},
		
		{2f, 12f, 2f},
		{2f, 10f, 2f},
		{2f, 8f, 2f},
		{2f, 6f, 2f},
		{2f, 4f, 2f},
		{2f, 2f, 2f},
		
		{3f, 11f, 2f},
		{3f, 9f, 2f},
		{3f, 7f, 2f},
		{3f, 5f, 2f},
		{3f, 3f, 2f},
		
		{4f, 12f, 2f},
		{4f, 10f, 2f},
		{4f, 8f, 2f},
		{4f, 6f, 2f},
		{4f, 4f, 2f},
		{4f, 2f, 2f},
		
			
		
		
	};
		
	
	/**
	 * Layout for index 11, where many entries use .5 in x, in y or in both, so the positions do
	 * not fall on one grid. For example, the x 2 column steps through y 12.5 down to 4.5, while
	 * (3, 13.5), (3.5, 12.5) and (3, 11.5) zigzag beside it. z 0 to z 2 largely repeat the same
	 * positions, but only z 0 has (2, 11.5) and (2, 9.5). z 3 drops a few more, such as (3, 13.5),
	 * (1.5, 2) and (2.5, 2).
	 */
	public static final float [][] LEVEL_12_MAP = new float[][] {
		{0f, 4f, 0f},
		{0f, 3f, 0f},
		{0f, 2f, 0f},
		
		{0.5f, 1f, 0f},
		
		{1f, 5f, 0f},
		
		{1.5f, 2f, 0f},
		{1.5f, 1f, 0f},
		{1.5f, 0f, 0f},
		
		
		{2f, 12.5f, 0f},
		{2f, 11.5f, 0f},
		{2f, 10.5f, 0f},
		{2f, 9.5f, 0f},
		{2f, 8.5f, 0f},
		{2f, 7.5f, 0f},
		{2f, 6.5f, 0f},
		{2f, 5.5f, 0f},
		{2f, 4.5f, 0f},
		
		
		{2.5f, 2f, 0f},
		{2.5f, 1f, 0f},
		{2.5f, 0f, 0f},
		
		{3f, 13.5f, 0f},
		{3.5f, 12.5f, 0f},
		{3f, 11.5f, 0f},
		
		{3.5f, 10.5f, 0f},
		{3f, 9.5f, 0f},
		
		{3.5f, 8.5f, 0f},

		{3f, 5f, 0f},		
		{3.5f, 1f, 0f},		
		
		{4f, 4f, 0f},
		{4f, 3f, 0f},
		{4f, 2f, 0f},
		
		{4.5f, 12.5f, 0f},
		
		
		{4.5f, 10.5f, 0f},
		
		{4.5f, 8.5f, 0f},
		
		
		{0f, 4f, 1f},
		{0f, 3f, 1f},
		{0f, 2f, 1f},
		
		{0.5f, 1f, 1f},
		
		{1f, 5f, 1f},
		
		{1.5f, 2f, 1f},
		{1.5f, 1f, 1f},
		{1.5f, 0f, 1f},
		
		
		{2f, 12.5f, 1f},
		{2f, 10.5f, 1f},
		{2f, 8.5f, 1f},
		{2f, 7.5f, 1f},
		{2f, 6.5f, 1f},
		{2f, 5.5f, 1f},
		{2f, 4.5f, 1f},
		
		{2.5f, 2f, 1f},
		{2.5f, 1f, 1f},
		{2.5f, 0f, 1f},
		
		{3f, 13.5f, 1f},
		{3.5f, 12.5f, 1f},
		{3f, 11.5f, 1f},
		
		{3.5f, 10.5f, 1f},
		{3f, 9.5f, 1f},
		
		{3.5f, 8.5f, 1f},		
		{3f, 5f, 1f},
		{3.5f, 1f, 1f},		
		
		{4f, 4f, 1f},
		{4f, 3f, 1f},
		{4f, 2f, 1f},
		
		{4.5f, 12.5f, 1f},
		
		{4.5f, 10.5f, 1f},
		
		{4.5f, 8.5f, 1f},
		
		{0f, 4f, 2f},
		{0f, 3f, 2f},
		{0f, 2f, 2f},
		
		{0.5f, 1f, 2f},
		
		{1f, 5f, 2f},
		
		{1.5f, 2f, 2f},
		{1.5f, 1f, 2f},
		{1.5f, 0f, 2f},
		
		
		{2f, 12.5f, 2f},
		{2f, 10.5f, 2f},
		{2f, 8.5f, 2f},
		{2f, 7.5f, 2f},
		{2f, 6.5f, 2f},
		{2f, 5.5f, 2f},
		{2f, 4.5f, 2f},
		
		{2.5f, 2f, 2f},
		{2.5f, 1f, 2f},
		{2.5f, 0f, 2f},
		
		{3f, 13.5f, 2f},
		{3.5f, 12.5f, 2f},
		{3f, 11.5f, 2f},
		
		{3.5f, 10.5f, 2f},
		{3f, 9.5f, 2f},
		
		{3.5f, 8.5f, 2f},		
		{3f, 5f, 2f},
		{3.5f, 1f, 2f},		
		
		{4f, 4f, 2f},
		{4f, 3f, 2f},
		{4f, 2f, 2f},
		
		{4.5f, 12.5f, 2f},
		
		{4.5f, 10.5f, 2f},
		
		{4.5f, 8.5f, 2f},
		
		{0f, 4f, 3f},
		{0f, 3f, 3f},
		{0f, 2f, 3f},
		
		{0.5f, 1f, 3f},		
		
		{1f, 5f, 3f},
		
		{1.5f, 1f, 3f},
		{1.5f, 0f, 3f},
		
		
		{2f, 12.5f, 3f},
		{2f, 10.5f, 3f},
		{2f, 8.5f, 3f},
		{2f, 7.5f, 3f},
		{2f, 6.5f, 3f},
		{2f, 5.5f, 3f},
		{2f, 4.5f, 3f},
		
		
		{2.5f, 1f, 3f},
		{2.5f, 0f, 3f},
		
		
		
		{3.5f, 12.5f, 3f},
		{3f, 11.5f, 3f},
		
		{3.5f, 10.5f, 3f},
		{3f, 9.5f, 3f},
		
		{3.5f, 8.5f, 3f},		
		{3f, 5f, 3f},
		{3.5f, 1f, 3f},		
		
		{4f, 4f, 3f},
		{4f, 3f, 3f},
		{4f, 2f, 3f},
		
		
	};	
	
	/**
	 * Layout for index 12, a stepped shape that shrinks toward one corner. At z 0 the x 0 column
	 * runs y 16 down to 0 with gaps at 15 and 1, and columns narrow as x grows until x 6 holds
	 * only (6, 8.5) and (6, 7.5). From z 1 upward, each step trims one y from each end of every
	 * column and loses the last column. The x 0 column spans y 13 to 3 at z 1, 12 to 4 at z 2, 11
	 * to 5 at z 3 and 10 to 6 at z 4, where only x 0 to 2 remain.
	 */
	public static final float [][] LEVEL_13_MAP = new float[][] {
		{0f, 16f, 0f},
		
		{0f, 14f, 0f},
		{0f, 13f, 0f},
		{0f, 12f, 0f},
		{0f, 11f, 0f},
		{0f, 10f, 0f},
		{0f, 9f, 0f},
		{0f, 8f, 0f},
		{0f, 7f, 0f},
		{0f, 6f, 0f},
		{0f, 5f, 0f},
		{0f, 4f, 0f},
		{0f, 3f, 0f},
		{0f, 2f, 0f},
		{0f, 0f, 0f},
		
		{1f, 15f, 0f},
		
		{1f, 13f, 0f},
		{1f, 12f, 0f},
		{1f, 11f, 0f},
		{1f, 10f, 0f},
		{1f, 9f, 0f},
		{1f, 8f, 0f},
		{1f, 7f, 0f},
		{1f, 6f, 0f},
		{1f, 5f, 0f},
		{1f, 4f, 0f},
		{1f, 3f, 0f},
		{1f, 1f, 0f},
		
		
		{2f, 14f, 0f},
		{2f, 12f, 0f},
		
		{2f, 11f, 0f},
		{2f, 10f, 0f},
		{2f, 9f, 0f},
		{2f, 8f, 0f},
		{2f, 7f, 0f},
		{2f, 6f, 0f},
		{2f, 5f, 0f},
		{2f, 4f, 0f},
		{2f, 2f, 0f},
		
		{3f, 13f, 0f},
		{3f, 11f, 0f},
		
		{3f, 10f, 0f},
		{3f, 9f, 0f},
		{3f, 8f, 0f},
		{3f, 7f, 0f},
		{3f, 6f, 0f},
		{3f, 5f, 0f},
		{3f, 3f, 0f},
		
		{4f, 10f, 0f},
		{4f, 9f, 0f},
		{4f, 8f, 0f},
		{4f, 7f, 0f},
		{4f, 6f, 0f},
		
		{5f, 9f, 0f},
		{5f, 8f, 0f},
		{5f, 7f, 0f},
		
		{6f, 8.5f, 0f},
		{6f, 7.5f, 0f},
		
		
		{0f, 13f, 1f},
		{0f, 12f, 1f},
		{0f, 11f, 1f},
		{0f, 10f, 1f},
		{0f, 9f, 1f},
		{0f, 8f, 1f},
		{0f, 7f, 1f},
		{0f, 6f, 1f},
		{0f, 5f, 1f},
		{0f, 4f, 1f},
		{0f, 3f, 1f},
		
		{1f, 12f, 1f},
		{1f, 11f, 1f},
		{1f, 10f, 1f},
		{1f, 9f, 1f},
		{1f, 8f, 1f},
		{1f, 7f, 1f},
		{1f, 6f, 1f},
		{1f, 5f, 1f},
		{1f, 4f, 1f},
		
		
		
		{2f, 11f, 1f},
		{2f, 10f, 1f},
		{2f, 9f, 1f},
		{2f, 8f, 1f},
		{2f, 7f, 1f},
		{2f, 6f, 1f},
		{2f, 5f, 1f},
		
		{3f, 10f, 1f},
		{3f, 9f, 1f},
		{3f, 8f, 1f},
		{3f, 7f, 1f},
		{3f, 6f, 1f},
		
		{4f, 9f, 1f},
		{4f, 8f, 1f},
		{4f, 7f, 1f},
		
		{5f, 8f, 1f},
		
		
		{0f, 12f, 2f},
		{0f, 11f, 2f},
		{0f, 10f, 2f},
		{0f, 9f, 2f},
		{0f, 8f, 2f},
		{0f, 7f, 2f},
		{0f, 6f, 2f},
		{0f, 5f, 2f},
		{0f, 4f, 2f},
		
		{1f, 11f, 2f},
		{1f, 10f, 2f},
		{1f, 9f, 2f},
		{1f, 8f, 2f},
		{1f, 7f, 2f},
		{1f, 6f, 2f},
		{1f, 5f, 2f},
		
		{2f, 10f, 2f},
		{2f, 9f, 2f},
		{2f, 8f, 2f},
		{2f, 7f, 2f},
		{2f, 6f, 2f},
		
		{3f, 9f, 2f},
		{3f, 8f, 2f},
		{3f, 7f, 2f},
		
		{4f, 8f, 2f},

		
		
		{0f, 11f, 3f},
		{0f, 10f, 3f},
		{0f, 9f, 3f},
		{0f, 8f, 3f},
		{0f, 7f, 3f},
		{0f, 6f, 3f},
		{0f, 5f, 3f},
		
		{1f, 10f, 3f},
		{1f, 9f, 3f},
		{1f, 8f, 3f},
		{1f, 7f, 3f},
		{1f, 6f, 3f},
		
		{2f, 9f, 3f},
		{2f, 8f, 3f},
		{2f, 7f, 3f},
		
		{3f, 8f, 3f},
		
	
		{0f, 10f, 4f},
		{0f, 9f, 4f},
		{0f, 8f, 4f},
		{0f, 7f, 4f},
		{0f, 6f, 4f},
		
		{1f, 9f, 4f},
		{1f, 8f, 4f},
		{1f, 7f, 4f},
		
		{2f, 8f, 4f},
		
	};	

	
	/**
	 * Layout for index 13, using z 0 to 2 and only whole values. z 0 and z 1 list the same 46
	 * positions, with the x 4 column full from y 10 to 0. z 2 keeps 34 of them, only in x 2 to 6:
	 * x 3 is cut to y 9, 8, 5, 2 and 1, and x 6 to y 10 and 0. That gives 126 entries in all.
	 */
	public static final float [][] LEVEL_14_MAP = new float[][] {
		{0f, 8f, 0f},
		{0f, 2f, 0f},
		
		{1f, 7f, 0f},
		
		{1f, 3f, 0f},
		
		{2f, 8f, 0f},
		{2f, 7f, 0f},
		{2f, 6f, 0f},
		{2f, 5f, 0f},
		{2f, 4f, 0f},
		{2f, 3f, 0f},
		{2f, 2f, 0f},
		
		
		{3f, 9f, 0f},
		{3f, 8f, 0f},
		
		
		{3f, 6f, 0f},
		{3f, 5f, 0f},
		{3f, 4f, 0f},
		
		{3f, 2f, 0f},
		{3f, 1f, 0f},
		
		
		{4f, 10f, 0f},
		{4f, 9f, 0f},
		{4f, 8f, 0f},
		
		{4f, 7f, 0f},
		{4f, 6f, 0f},
		{4f, 5f, 0f},
		{4f, 4f, 0f},
		{4f, 3f, 0f},
		{4f, 2f, 0f},
		{4f, 1f, 0f},
		{4f, 0f, 0f},
		
		
		{5f, 10f, 0f},
		
		{5f, 8f, 0f},
		
		
		{5f, 7f, 0f},
		{5f, 6f, 0f},
		{5f, 5f, 0f},
		{5f, 4f, 0f},
		
		{5f, 3f, 0f},
		{5f, 2f, 0f},
		
		
		{5f, 0f, 0f},
		
		{6f, 10f, 0f},
		
		{6f, 8f, 0f},
		
		{6f, 2f, 0f},
		{6f, 0f, 0f},
		
		
		{7f, 7f, 0f},
		{7f, 6f, 0f},

		{7f, 4f, 0f},
		{7f, 3f, 0f},
		
		
		{0f, 8f, 1f},
		{0f, 2f, 1f},
		
		{1f, 7f, 1f},
		
		{1f, 3f, 1f},
		
		{2f, 8f, 1f},
		{2f, 7f, 1f},
		{2f, 6f, 1f},
		{2f, 5f, 1f},
		{2f, 4f, 1f},
		{2f, 3f, 1f},
		{2f, 2f, 1f},
		
		
		{3f, 9f, 1f},
		{3f, 8f, 1f},
		
		
		{3f, 6f, 1f},
		{3f, 5f, 1f},
		{3f, 4f, 1f},
		
		{3f, 2f, 1f},
		{3f, 1f, 1f},
		
		
		{4f, 10f, 1f},
		{4f, 9f, 1f},
		{4f, 8f, 1f},
		
		{4f, 7f, 1f},
		{4f, 6f, 1f},
		{4f, 5f, 1f},
		{4f, 4f, 1f},
		{4f, 3f, 1f},
		{4f, 2f, 1f},
		{4f, 1f, 1f},
		{4f, 0f, 1f},
		
		
		{5f, 10f, 1f},
		
		{5f, 8f, 1f},
		
		
		{5f, 7f, 1f},
		{5f, 6f, 1f},
		{5f, 5f, 1f},
		{5f, 4f, 1f},
		
		{5f, 3f, 1f},
		{5f, 2f, 1f},
		
		
		{5f, 0f, 1f},
		
		{6f, 10f, 1f},
		
		{6f, 8f, 1f},
		
		{6f, 2f, 1f},
		{6f, 0f, 1f},
		
		
		{7f, 7f, 1f},
		{7f, 6f, 1f},

		{7f, 4f, 1f},
		{7f, 3f, 1f},

		
		
		{2f, 8f, 2f},
		{2f, 7f, 2f},
		{2f, 6f, 2f},
		{2f, 5f, 2f},
		{2f, 4f, 2f},
		{2f, 3f, 2f},
		{2f, 2f, 2f},
		
		
		{3f, 9f, 2f},
		{3f, 8f, 2f},
		
		
		{3f, 5f, 2f},
		{3f, 2f, 2f},
		
		{3f, 1f, 2f},
		
		
		{4f, 10f, 2f},
		{4f, 9f, 2f},
		{4f, 8f, 2f},
		{4f, 7f, 2f},
		{4f, 6f, 2f},
		{4f, 5f, 2f},
		{4f, 4f, 2f},
		{4f, 3f, 2f},
		{4f, 2f, 2f},
		{4f, 1f, 2f},
		{4f, 0f, 2f},
		
		
		{5f, 10f, 2f},
		
		{5f, 8f, 2f},
		
		
		{5f, 7f, 2f},
		{5f, 6f, 2f},
		{5f, 5f, 2f},
		{5f, 4f, 2f},
		
		{5f, 3f, 2f},
		{5f, 2f, 2f},
		
		
		{5f, 0f, 2f},
		
		{6f, 10f, 2f},
		
		
		{6f, 0f, 2f},
		
		
		
		
	};	
	
	
	/**
	 * Layout for index 14: a cross shape repeated identically at z 0, 1 and 2. Columns x 3 and x 4
	 * run the full y range 0 to 15. Every other column from x 0 to 7 has only y 7 and 8. That
	 * gives 44 entries per z and 132 in all.
	 */
	public static final float [][] LEVEL_15_MAP = new float[][] {
		{0f, 8f, 0f},
		
		{0f, 7f, 0f},
		
		
		{1f, 8f, 0f},
		
		{1f, 7f, 0f},
		
		
		{2f, 8f, 0f},
		{2f, 7f, 0f},
		
		{3f, 15f, 0f},
		{3f, 14f, 0f},
		{3f, 13f, 0f},
		{3f, 12f, 0f},
		{3f, 11f, 0f},
		{3f, 10f, 0f},
		{3f, 9f, 0f},
		{3f, 8f, 0f},
		{3f, 7f, 0f},
		{3f, 6f, 0f},
		{3f, 5f, 0f},
		{3f, 4f, 0f},
		{3f, 3f, 0f},
		{3f, 2f, 0f},
		{3f, 1f, 0f},
		{3f, 0f, 0f},
		
		
		{4f, 15f, 0f},
		{4f, 14f, 0f},
		{4f, 13f, 0f},
		{4f, 12f, 0f},
		{4f, 11f, 0f},
		{4f, 10f, 0f},
		{4f, 9f, 0f},
		{4f, 8f, 0f},
		{4f, 7f, 0f},
		{4f, 6f, 0f},
		{4f, 5f, 0f},
		{4f, 4f, 0f},
		{4f, 3f, 0f},
		{4f, 2f, 0f},
		{4f, 1f, 0f},
		{4f, 0f, 0f},
		
		
		{5f, 8f, 0f},
		{5f, 7f, 0f},
		
		
		{6f, 8f, 0f},
		{6f, 7f, 0f},
		
		
		{7f, 8f, 0f},
		{7f, 7f, 0f},
		
		
		{0f, 8f, 1f},
		
		{0f, 7f, 1f},
		
		
		{1f, 8f, 1f},
		
		{1f, 7f, 1f},
		
		
		{2f, 8f, 1f},
		{2f, 7f, 1f},
		
		{3f, 15f, 1f},
		{3f, 14f, 1f},
		{3f, 13f, 1f},
		{3f, 12f, 1f},
		{3f, 11f, 1f},
		{3f, 10f, 1f},
		{3f, 9f, 1f},
		{3f, 8f, 1f},
		{3f, 7f, 1f},
		{3f, 6f, 1f},
		{3f, 5f, 1f},
		{3f, 4f, 1f},
		{3f, 3f, 1f},
		{3f, 2f, 1f},
		{3f, 1f, 1f},
		{3f, 0f, 1f},
		
		
		{4f, 15f, 1f},
		{4f, 14f, 1f},
		{4f, 13f, 1f},
		{4f, 12f, 1f},
		{4f, 11f, 1f},
		{4f, 10f, 1f},
		{4f, 9f, 1f},
		{4f, 8f, 1f},
		{4f, 7f, 1f},
		{4f, 6f, 1f},
		{4f, 5f, 1f},
		{4f, 4f, 1f},
		{4f, 3f, 1f},
		{4f, 2f, 1f},
		{4f, 1f, 1f},
		{4f, 0f, 1f},
		
		
		{5f, 8f, 1f},
		{5f, 7f, 1f},
		
		
		{6f, 8f, 1f},
		{6f, 7f, 1f},
		
		
		{7f, 8f, 1f},
		{7f, 7f, 1f},
		
		{0f, 8f, 2f},
		
		{0f, 7f, 2f},
		
		
		{1f, 8f, 2f},
		
		{1f, 7f, 2f},
		
		
		{2f, 8f, 2f},
		{2f, 7f, 2f},
		
		{3f, 15f, 2f},
		{3f, 14f, 2f},
		{3f, 13f, 2f},
		{3f, 12f, 2f},
		{3f, 11f, 2f},
		{3f, 10f, 2f},
		{3f, 9f, 2f},
		{3f, 8f, 2f},
		{3f, 7f, 2f},
		{3f, 6f, 2f},
		{3f, 5f, 2f},
		{3f, 4f, 2f},
		{3f, 3f, 2f},
		{3f, 2f, 2f},
		{3f, 1f, 2f},
		{3f, 0f, 2f},
		
		
		{4f, 15f, 2f},
		{4f, 14f, 2f},
		{4f, 13f, 2f},
		{4f, 12f, 2f},
		{4f, 11f, 2f},
		{4f, 10f, 2f},
		{4f, 9f, 2f},
		{4f, 8f, 2f},
		{4f, 7f, 2f},
		{4f, 6f, 2f},
		{4f, 5f, 2f},
		{4f, 4f, 2f},
		{4f, 3f, 2f},
		{4f, 2f, 2f},
		{4f, 1f, 2f},
		{4f, 0f, 2f},
		
		
		{5f, 8f, 2f},
		{5f, 7f, 2f},
		
		
		{6f, 8f, 2f},
		{6f, 7f, 2f},
		
		
		{7f, 8f, 2f},
		{7f, 7f, 2f},
		
		
	};	
	
	/**
	 * Layout for index 15, with only z 0 and z 1, each holding the same 72 positions. The outer
	 * frame uses x 0 and x 7 over y 0 to 15, joined by y 0 and y 15 entries for x 1 to 6. The
	 * inner frame uses x 2 and x 5 over y 2 to 13, closed by (3, 13), (4, 13), (3, 2) and (4, 2).
	 */
	public static final float [][] LEVEL_16_MAP = new float[][] {
		{0f, 15f, 0f},
		{0f, 14f, 0f},
		{0f, 13f, 0f},
		{0f, 12f, 0f},
		{0f, 11f, 0f},
		{0f, 10f, 0f},
		{0f, 9f, 0f},
		{0f, 8f, 0f},
		{0f, 7f, 0f},
		{0f, 6f, 0f},
		{0f, 5f, 0f},
		{0f, 4f, 0f},
		{0f, 3f, 0f},
		{0f, 2f, 0f},
		{0f, 1f, 0f},
		{0f, 0f, 0f},
		
		
		{1f, 15f, 0f},
		{1f, 0f, 0f},
		
		
		{2f, 15f, 0f},
		{2f, 13f, 0f},
		{2f, 12f, 0f},
		{2f, 11f, 0f},
		{2f, 10f, 0f},
		{2f, 9f, 0f},
		{2f, 8f, 0f},
		{2f, 7f, 0f},
		{2f, 6f, 0f},
		{2f, 5f, 0f},
		{2f, 4f, 0f},
		{2f, 3f, 0f},
		{2f, 2f, 0f},
		{2f, 0f, 0f},
		
		{3f, 15f, 0f},
		{3f, 13f, 0f},
		{3f, 2f, 0f},
		{3f, 0f, 0f},
		
		{4f, 15f, 0f},
		{4f, 13f, 0f},
		{4f, 2f, 0f},
		{4f, 0f, 0f},
		
		
		{5f, 15f, 0f},
		{5f, 13f, 0f},
		{5f, 12f, 0f},
		{5f, 11f, 0f},
		{5f, 10f, 0f},
		{5f, 9f, 0f},
		{5f, 8f, 0f},
		{5f, 7f, 0f},
		{5f, 6f, 0f},
		{5f, 5f, 0f},
		{5f, 4f, 0f},
		{5f, 3f, 0f},
		{5f, 2f, 0f},
		{5f, 0f, 0f},
		
		{6f, 15f, 0f},
		{6f, 0f, 0f},
		
		
		{7f, 15f, 0f},
		{7f, 14f, 0f},
		{7f, 13f, 0f},
		{7f, 12f, 0f},
		{7f, 11f, 0f},
		{7f, 10f, 0f},
		{7f, 9f, 0f},
		{7f, 8f, 0f},
		
		{7f, 7f, 0f},
		{7f, 6f, 0f},
		{7f, 5f, 0f},
		{7f, 4f, 0f},
		{7f, 3f, 0f},
		{7f, 2f, 0f},
		{7f, 1f, 0f},
		{7f, 0f, 0f},
		
		
		
		{0f, 15f, 1f},
		{0f, 14f, 1f},
		{0f, 13f, 1f},
		{0f, 12f, 1f},
		{0f, 11f, 1f},
		{0f, 10f, 1f},
		{0f, 9f, 1f},
		{0f, 8f, 1f},
		{0f, 7f, 1f},
		{0f, 6f, 1f},
		{0f, 5f, 1f},
		{0f, 4f, 1f},
		{0f, 3f, 1f},
		{0f, 2f, 1f},
		{0f, 1f, 1f},
		{0f, 0f, 1f},
		
		
		{1f, 15f, 1f},
		{1f, 0f, 1f},
		
		
		{2f, 15f, 1f},
		{2f, 13f, 1f},
		{2f, 12f, 1f},
		{2f, 11f, 1f},
		{2f, 10f, 1f},
		{2f, 9f, 1f},
		{2f, 8f, 1f},
		{2f, 7f, 1f},
		{2f, 6f, 1f},
		{2f, 5f, 1f},
		{2f, 4f, 1f},
		{2f, 3f, 1f},
		{2f, 2f, 1f},
		{2f, 0f, 1f},
		
		{3f, 15f, 1f},
		{3f, 13f, 1f},
		{3f, 2f, 1f},
		{3f, 0f, 1f},
		
		{4f, 15f, 1f},
		{4f, 13f, 1f},
		{4f, 2f, 1f},
		{4f, 0f, 1f},
		
		
		{5f, 15f, 1f},
		{5f, 13f, 1f},
		{5f, 12f, 1f},
		{5f, 11f, 1f},
		{5f, 10f, 1f},
		{5f, 9f, 1f},
		{5f, 8f, 1f},
		{5f, 7f, 1f},
		{5f, 6f, 1f},
		{5f, 5f, 1f},
		{5f, 4f, 1f},
		{5f, 3f, 1f},
		{5f, 2f, 1f},
		{5f, 0f, 1f},
		
		{6f, 15f, 1f},
		{6f, 0f, 1f},
		
		
		{7f, 15f, 1f},
		{7f, 14f, 1f},
		{7f, 13f, 1f},
		{7f, 12f, 1f},
		{7f, 11f, 1f},
		{7f, 10f, 1f},
		{7f, 9f, 1f},
		{7f, 8f, 1f},
		
		{7f, 7f, 1f},
		{7f, 6f, 1f},
		{7f, 5f, 1f},
		{7f, 4f, 1f},
		{7f, 3f, 1f},
		{7f, 2f, 1f},
		{7f, 1f, 1f},
		{7f, 0f, 1f},
		
	};
	
	/**
	 * Layout for index 16: the same 26 whole-valued positions at z 0, 1 and 2, 78 entries in all.
	 * The positions are mirror-symmetric about x 3. They trace two diamond outlines, one around
	 * (3, 11) with a doubled top at (3, 15) and (3, 14), and one around (3, 4) with a doubled
	 * bottom at (3, 1) and (3, 0).
	 */
	public static final float [][] LEVEL_17_MAP = new float[][] {
		{0f, 11f, 0f},
		{0f, 4f, 0f},
		{1f, 12f, 0f},
		{1f, 10f, 0f},
		{1f, 5f, 0f},
		{1f, 3f, 0f},
		{2f, 13f, 0f},
		{2f, 9f, 0f},
		{2f, 6f, 0f},
		{2f, 2f, 0f},
		{3f, 15f, 0f},
		{3f, 14f, 0f},
		{3f, 8f, 0f},
		{3f, 7f, 0f},
		{3f, 1f, 0f},
		{3f, 0f, 0f},
		{4f, 13f, 0f},
		{4f, 9f, 0f},
		{4f, 6f, 0f},
		{4f, 2f, 0f},
		{5f, 12f, 0f},
		{5f, 10f, 0f},
		{5f, 5f, 0f},
		{5f, 3f, 0f},
		{6f, 11f, 0f},
		{6f, 4f, 0f},
		{0f, 11f, 1f},
		{0f, 4f, 1f},
		{1f, 12f, 1f},
		{1f, 10f, 1f},
		{1f, 5f, 1f},
		{1f, 3f, 1f},
		{2f, 13f, 1f},
		{2f, 9f, 1f},
		{2f, 6f, 1f},
		{2f, 2f, 1f},
		{3f, 15f, 1f},
		{3f, 14f, 1f},
		{3f, 8f, 1f},
		{3f, 7f, 1f},
		{3f, 1f, 1f},
		{3f, 0f, 1f},
		{4f, 13f, 1f},
		{4f, 9f, 1f},
		{4f, 6f, 1f},
		{4f, 2f, 1f},
		{5f, 12f, 1f},
		{5f, 10f, 1f},
		{5f, 5f, 1f},
		{5f, 3f, 1f},
		{6f, 11f, 1f},
		{6f, 4f, 1f},
		{0f, 11f, 2f},
		{0f, 4f, 2f},
		{1f, 12f, 2f},
		{1f, 10f, 2f},
		{1f, 5f, 2f},
		{1f, 3f, 2f},
		{2f, 13f, 2f},
		{2f, 9f, 2f},
		{2f, 6f, 2f},
		{2f, 2f, 2f},
		{3f, 15f, 2f},
		{3f, 14f, 2f},
		{3f, 8f, 2f},
		{3f, 7f, 2f},
		{3f, 1f, 2f},
		{3f, 0f, 2f},
		{4f, 13f, 2f},
		{4f, 9f, 2f},
		{4f, 6f, 2f},
		{4f, 2f, 2f},
		{5f, 12f, 2f},
		{5f, 10f, 2f},
		{5f, 5f, 2f},
		{5f, 3f, 2f},
		{6f, 11f, 2f},
		{6f, 4f, 2f},
	};	
	
	/**
	 * Layout for index 17: 37 entries at z 0, the same 37 at z 1, and 36 at z 2, which lacks only
	 * the half-offset entry (1.5, 3). That gives 110 entries in all. Apart from (1.5, 3), the
	 * positions are mirror-symmetric about x 3, so column x 1 matches x 5 and x 2 matches x 4.
	 */
	public static final float [][] LEVEL_18_MAP = new float[][] {
		{0f, 6f, 0f},
		{0f, 5f, 0f},
		{0f, 4f, 0f},
		{0f, 3f, 0f},
		{0f, 2f, 0f},
		
		{1f, 14f, 0f},
		{1f, 13f, 0f},
		{1f, 12f, 0f},
		{1f, 11f, 0f},
		{1f, 7f, 0f},
		{1f, 1f, 0f},
		
		{1.5f, 3f, 0f},
		
		{2f, 13f, 0f},
		{2f, 10f, 0f},
		{2f, 8f, 0f},
		{2f, 1f, 0f},
		{2f, 0f, 0f},
		
		{3f, 12f, 0f},
		{3f, 9f, 0f},
		{3f, 8f, 0f},
		{3f, 2f, 0f},
		
		{4f, 13f, 0f},
		{4f, 10f, 0f},
		{4f, 8f, 0f},
		{4f, 1f, 0f},
		{4f, 0f, 0f},
		
		{5f, 14f, 0f},
		{5f, 13f, 0f},
		{5f, 12f, 0f},
		{5f, 11f, 0f},
		{5f, 7f, 0f},
		{5f, 1f, 0f},
		
		{6f, 6f, 0f},
		{6f, 5f, 0f},
		{6f, 4f, 0f},
		{6f, 3f, 0f},
		{6f, 2f, 0f},

		{0f, 6f, 1f},
		{0f, 5f, 1f},
		{0f, 4f, 1f},
		{0f, 3f, 1f},
		{0f, 2f, 1f},
		
		{1f, 14f, 1f},
		{1f, 13f, 1f},
		{1f, 12f, 1f},
		{1f, 11f, 1f},
		{1f, 7f, 1f},
		{1f, 1f, 1f},
		
		{1.5f, 3f, 1f},
		
		{2f, 13f, 1f},
		{2f, 10f, 1f},
		{2f, 8f, 1f},
		{2f, 1f, 1f},
		{2f, 0f, 1f},
		
		{3f, 12f, 1f},
		{3f, 9f, 1f},
		{3f, 8f, 1f},
		{3f, 2f, 1f},
		
		{4f, 13f, 1f},
		{4f, 10f, 1f},
		{4f, 8f, 1f},
		{4f, 1f, 1f},
		{4f, 0f, 1f},
		
		{5f, 14f, 1f},
		{5f, 13f, 1f},
		{5f, 12f, 1f},
		{5f, 11f, 1f},
		{5f, 7f, 1f},
		{5f, 1f, 1f},
		
		{6f, 6f, 1f},
		{6f, 5f, 1f},
		{6f, 4f, 1f},
		{6f, 3f, 1f},
		{6f, 2f, 1f},

		{0f, 6f, 2f},
		{0f, 5f, 2f},
		{0f, 4f, 2f},
		{0f, 3f, 2f},
		{0f, 2f, 2f},
		
		{1f, 14f, 2f},
		{1f, 13f, 2f},
		{1f, 12f, 2f},
		{1f, 11f, 2f},
		{1f, 7f, 2f},
		{1f, 1f, 2f},
		
		{2f, 13f, 2f},
		{2f, 10f, 2f},
		{2f, 8f, 2f},
		{2f, 1f, 2f},
		{2f, 0f, 2f},
		
		{3f, 12f, 2f},
		{3f, 9f, 2f},
		{3f, 8f, 2f},
		{3f, 2f, 2f},
		
		{4f, 13f, 2f},
		{4f, 10f, 2f},
		{4f, 8f, 2f},
		{4f, 1f, 2f},
		{4f, 0f, 2f},
		
		{5f, 14f, 2f},
		{5f, 13f, 2f},
		{5f, 12f, 2f},
		{5f, 11f, 2f},
		{5f, 7f, 2f},
		{5f, 1f, 2f},
		
		{6f, 6f, 2f},
		{6f, 5f, 2f},
		{6f, 4f, 2f},
		{6f, 3f, 2f},
		{6f, 2f, 2f},
		
	};
	
	
	/**
	 * Layout for index 18: 18 positions repeated at z 0, 1 and 2, 54 entries. The positions are
	 * mirror-symmetric about y 7, so each y pairs with 14 minus y in the same column: (1, 8) with
	 * (1, 6), and (5, 14) with (5, 0). Together they form two diagonal arms spreading from (0, 7)
	 * toward x 6.
	 */
	public static final float [][] LEVEL_19_MAP = new float[][] {
		{0f, 7f, 0f},
		{1f, 8f, 0f},
		{1f, 6f, 0f},
		{2f, 9f, 0f},
		{2f, 5f, 0f},
		{3f, 10f, 0f},
		{3f, 8f, 0f},
		{3f, 7f, 0f},
		{3f, 6f, 0f},
		{3f, 4f, 0f},
		{4f, 11f, 0f},
		{4f, 3f, 0f},
		{5f, 14f, 0f},
		{5f, 12f, 0f},
		{5f, 2f, 0f},
		{5f, 0f, 0f},
		{6f, 13f, 0f},
		{6f, 1f, 0f},
		
		{0f, 7f, 1f},
		{1f, 8f, 1f},
		{1f, 6f, 1f},
		{2f, 9f, 1f},
		{2f, 5f, 1f},
		{3f, 10f, 1f},
		{3f, 8f, 1f},
		{3f, 7f, 1f},
		{3f, 6f, 1f},
		{3f, 4f, 1f},
		{4f, 11f, 1f},
		{4f, 3f, 1f},
		{5f, 14f, 1f},
		{5f, 12f, 1f},
		{5f, 2f, 1f},
		{5f, 0f, 1f},
		{6f, 13f, 1f},		
		{6f, 1f, 1f},
		

		{0f, 7f, 2f},
		{1f, 8f, 2f},
		{1f, 6f, 2f},
		{2f, 9f, 2f},
		{2f, 5f, 2f},
		{3f, 10f, 2f},
		{3f, 8f, 2f},
		{3f, 7f, 2f},
		{3f, 6f, 2f},
		{3f, 4f, 2f},
		{4f, 11f, 2f},
		{4f, 3f, 2f},
		{5f, 14f, 2f},
		{5f, 12f, 2f},
		{5f, 2f, 2f},
		{5f, 0f, 2f},
		{6f, 13f, 2f},
		{6f, 1f, 2f},
	};
	
	/**
	 * Size triple paired with LEVEL_1_MAP. That map's largest x, y and z are 7, 15 and 4, each
	 * below the matching 8, 16 and 5.
	 */
	public static final int [] LEVEL_1_SIZE = new int[] {
		8, 16, 5
	};

	/**
	 * Paired with LEVEL_2_MAP, whose largest x, y and z are 7, 12 and 3. The 4 equals the number
	 * of z values 0 to 3 that the map uses.
	 */
	public static final int [] LEVEL_2_SIZE = new int[] {
		8, 13, 4
	};

	/**
	 * Paired with LEVEL_3_MAP, whose largest x, y and z are 7, 14 and 4, each one below these
	 * entries.
	 */
	public static final int [] LEVEL_3_SIZE = new int[] {
		8, 15, 5
	};
	
	/**
	 * Paired with LEVEL_4_MAP, whose largest x, y and z are 7, 10 and 4, each one below these
	 * entries.
	 */
	public static final int [] LEVEL_4_SIZE = new int[] {
		8, 11, 5
	};
	
	/**
	 * Paired with LEVEL_5_MAP, whose x never exceeds 6 (seven columns, 0 to 6), with y up to 14
	 * and z up to 4.
	 */
	public static final int [] LEVEL_5_SIZE = new int[] {
		7, 15, 5
	};

	/**
	 * Paired with LEVEL_6_MAP. Its 13 sits one above the y 12 reached only by columns x 2 and x 3,
	 * and its largest x and z are 6 and 4.
	 */
	public static final int [] LEVEL_6_SIZE = new int[] {
		7, 13, 5
	};

	/**
	 * Paired with LEVEL_7_MAP, whose largest x, y and z are 7, 9 and 4, all below these three
	 * entries.
	 */
	public static final int [] LEVEL_7_SIZE = new int[] {
		8, 11, 5
	};

	/**
	 * Paired with LEVEL_8_MAP, whose largest x, y and z are 5, 9 and 2, each one below these
	 * entries.
	 */
	public static final int [] LEVEL_8_SIZE = new int[] {
		6, 10, 3
	};

	/**
	 * Paired with LEVEL_9_MAP, whose largest x, y and z are 6, 12 and 4, each one below these
	 * entries.
	 */
	public static final int [] LEVEL_9_SIZE = new int[] {
		7, 13, 5
	};

	/**
	 * Paired with LEVEL_10_MAP, whose largest x, y and z are 7, 9 and 4, each one below these
	 * entries.
	 */
	public static final int [] LEVEL_10_SIZE = new int[] {
		8, 10, 5
	};

	/**
	 * Paired with LEVEL_11_MAP. Its largest x is the half value 5.5, below the 7 here, and its y
	 * and z top out at 14 and 2.
	 */
	public static final int [] LEVEL_11_SIZE = new int[] {
		7, 15, 3
	};
	
	/**
	 * Paired with LEVEL_12_MAP, whose largest x and y are the half values 4.5 and 13.5 and whose
	 * largest z is 3, all below these entries.
	 */
	public static final int [] LEVEL_12_SIZE = new int[] {
		6, 15, 5
	};	
	
	/**
	 * Paired with LEVEL_13_MAP. The 17 is one above the single y 16 entry at (0, 16), and the
	 * largest x and z are 6 and 4.
	 */
	public static final int [] LEVEL_13_SIZE = new int[] {
		7, 17, 5
	};	
	
	
	/**
	 * Paired with LEVEL_14_MAP, whose largest x, y and z are 7, 10 and 2, each one below these
	 * entries.
	 */
	public static final int [] LEVEL_14_SIZE = new int[] {
		8, 11, 3
	};	
	
	/**
	 * Paired with LEVEL_15_MAP. The 16 is one above the y 15 reached by columns x 3 and x 4, and
	 * the largest x and z are 7 and 2.
	 */
	public static final int [] LEVEL_15_SIZE = new int[] {
		8, 16, 3
	};	
	
	/**
	 * Paired with LEVEL_16_MAP, which uses only z 0 and 1, hence the 2, with x up to 7 and y up to
	 * 15.
	 */
	public static final int [] LEVEL_16_SIZE = new int[] {
		8, 16, 2
	};	
	
	/**
	 * Paired with LEVEL_17_MAP, whose largest x, y and z are 6, 15 and 2, each one below these
	 * entries.
	 */
	public static final int [] LEVEL_17_SIZE = new int[] {
		7, 16, 3
	};	
	
	
	/**
	 * Paired with LEVEL_18_MAP, whose largest x, y and z are 6, 14 and 2, each one below these
	 * entries.
	 */
	public static final int [] LEVEL_18_SIZE = new int[] {
		7, 15, 3
	};

	/**
	 * Paired with LEVEL_19_MAP. The values equal LEVEL_18_SIZE, but it is a separate array object,
	 * so a change to one leaves the other as it is.
	 */
	public static final int [] LEVEL_19_SIZE = new int[] {
		7, 15, 3
	};	
	
	
	/**
	 * Returns the layout for the zero-based mCurrentLevel through a plain switch: index n gives
	 * LEVEL_(n+1)_MAP, so 0 gives LEVEL_1_MAP and 18 gives LEVEL_19_MAP. The array itself is
	 * returned, not a copy, so every call for an index yields the same object, and changes made
	 * through it persist for later callers. The field is read once per call, so the result matches
	 * getLevelMapSize only when no setLevelMap call falls between the two.
	 */
	public static float [][] getLevelMap()
	{
		// Starts as null, and the switch has no default, so any index below 0 or above 18 leaves
		// it null for the caller.
		float[][] map = null;
		
		// Each case only assigns and breaks. Without a break, control would fall into the next
		// case and overwrite the result with the next level's layout.
		switch( mCurrentLevel )
		{
			// Case labels are zero-based while the constant names start at 1, so case 0 selects
			// LEVEL_1_MAP.
			case 0:
			{
				map = LEVEL_1_MAP;
				break;
			}
			case 1:
			{
				map = LEVEL_2_MAP;
				break;
			}
			case 2:
			{
				map = LEVEL_3_MAP;
				break;
			}

			case 3:
			{
				map = LEVEL_4_MAP;
				break;
			}

			case 4:
			{
				map = LEVEL_5_MAP;
				break;
			}


			case 5:
			{
				map = LEVEL_6_MAP;
				break;
			}

			case 6:
			{
				map = LEVEL_7_MAP;
				break;
			}

			case 7:
			{
				map = LEVEL_8_MAP;
				break;
			}

			case 8:
			{
				map = LEVEL_9_MAP;
				break;
			}

			case 9:
			{
				map = LEVEL_10_MAP;
				break;
			}
			// From two-digit indexes on the rule stays the same: case 10 selects LEVEL_11_MAP.
			case 10:
			{
				map = LEVEL_11_MAP;
				break;
			}
			case 11:
			{
				map = LEVEL_12_MAP;
				break;
			}
			case 12:
			{
				map = LEVEL_13_MAP;
				break;
			}
			case 13:
			{
				map = LEVEL_14_MAP;
				break;
			}
			case 14:
			{
				map = LEVEL_15_MAP;
				break;
			}
			case 15:
			{
				map = LEVEL_16_MAP;
				break;
			}
			case 16:
			{
				map = LEVEL_17_MAP;
				break;
			}
			case 17:
			{
				map = LEVEL_18_MAP;
				break;
			}
			// Highest index handled; 18 selects LEVEL_19_MAP, the last layout declared, so 19 and
			// above fall through to null.
			case 18:
			{
				map = LEVEL_19_MAP;
				break;
			}
					
		}
		
		// Null here means the index was outside 0 to 18; indexing into it would throw a
		// NullPointerException.
		return map;
	}
	
	
	/**
	 * Mirrors getLevelMap case for case, returning LEVEL_(n+1)_SIZE for index n, so the two
	 * results belong together only while mCurrentLevel stays unchanged between the calls. For
	 * index 4 it returns LEVEL_5_SIZE, {7, 15, 5}, the same array object each time.
	 */
	public static int [] getLevelMapSize()
	{
		// Same null default as in getLevelMap, so an out-of-range index yields null from both
		// getters together.
		int[] size = null;
		
		// This case list must stay in step with the switch in getLevelMap. A new layout needs a
		// case in both, or its index returns a map without a size, or the reverse.
		switch( mCurrentLevel )
		{
			case 0:
			{
				size = LEVEL_1_SIZE;
				break;
			}
			case 1:
			{
				size = LEVEL_2_SIZE;
				break;
			}
			case 2:
			{
				size = LEVEL_3_SIZE;
				break;
			}

			case 3:
			{
				size = LEVEL_4_SIZE;
				break;
			}

			case 4:
			{
				size = LEVEL_5_SIZE;
				break;
			}

			case 5:
			{
				size = LEVEL_6_SIZE;
				break;
			}

			case 6:
			{
				size = LEVEL_7_SIZE;
				break;
			}

			case 7:
			{
				size = LEVEL_8_SIZE;
				break;
			}

			case 8:
			{
				size = LEVEL_9_SIZE;
				break;
			}

			case 9:
			{
				size = LEVEL_10_SIZE;
				break;
			}
			case 10:
			{
				size = LEVEL_11_SIZE;
				break;
			}
			case 11:
			{
				size = LEVEL_12_SIZE;
				break;
			}
			case 12:
			{
				size = LEVEL_13_SIZE;
				break;
			}
			case 13:
			{
				size = LEVEL_14_SIZE;
				break;
			}
			case 14:
			{
				size = LEVEL_15_SIZE;
				break;
			}
			case 15:
			{
				size = LEVEL_16_SIZE;
				break;
			}
			case 16:
			{
				size = LEVEL_17_SIZE;
				break;
			}
			case 17:
			{
				size = LEVEL_18_SIZE;
				break;
			}
			// Last case here as well, matching the final case of getLevelMap.
			case 18:
			{
				size = LEVEL_19_SIZE;
				break;
			}
		}
		
		return size;
	}
	
	/**
	 * Stores the zero-based index without checking it. A value such as 19 or -1 is kept, and both
	 * getters return null until a value from 0 to 18 is set. Nothing is loaded here; the getters
	 * pick up the new index on their next call.
	 */
	public static void setLevelMap( int newLevel )
	{
		mCurrentLevel = newLevel;
	}
	
	
	
	/**
	 * Returns the stored index as it is: zero-based, and outside 0 to 18 if such a value was set.
	 * Adding 1 gives the number used in the constant names, so 0 corresponds to LEVEL_1_MAP.
	 */
	public static int getLevel()
	{
		return mCurrentLevel;
	}
}
