/*
 * Mutable pair of ints x and y, used as a point by Path2D and Queue2D.
 */
package th.ralratix.magic.mahjong.simple.object;

public class Pair {
	public int x;
    public int y;
    
    public Pair() {;}
    
    public Pair (int val1, int val2) {
        x = val1;
        y = val2;
    }
}
