/*
 * First-in, first-out queue of Pair points built from x, y values; delete removes and returns the
 * oldest point, or null when the queue is empty.
 */
package th.ralratix.magic.mahjong.simple.object;

import java.util.Vector;

public class Queue2D {
	private Vector<Pair> mElements;
	
	public Queue2D() {
		mElements = new Vector<Pair>();
	}
	
	public void insert(int x, int y) {
		Pair p = new Pair(x, y);
		mElements.add(p);
	}
	
	public Pair delete() {
		if (isEmpty()) {
			return null;
		}
		Pair frontPair = mElements.get(0);
		mElements.remove(0);
		return frontPair;
	}
	
	public boolean isEmpty() {
		if (0 == mElements.size()) {
			return true;
		}
		return false;
	}
}
