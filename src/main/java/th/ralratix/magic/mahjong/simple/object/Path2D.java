/*
 * Ordered list of Pair points forming a path. Both add methods store a fresh Pair, so later
 * changes to the caller's Pair do not alter the path, while getPair and endPoint hand back the
 * stored instance itself. copyPath appends another path's points after this one's.
 */
package th.ralratix.magic.mahjong.simple.object;

import java.util.Vector;

public class Path2D {
	private Vector<Pair> mPath;
	
	public Path2D() {
		mPath = new Vector<Pair>();
	}
	
	public void appPair(int x, int y) {
		Pair p = new Pair(x, y);
		mPath.add(p);
	}
	
	public void addPair(Pair p) {
		Pair addedPair = new Pair(p.x, p.y);
		mPath.add(addedPair);
	}
	
	public Pair getPair(int location) {
		return mPath.get(location);
	}
	
	public int getLength() {
		return mPath.size();
	}
	
	public void copyPath(Path2D p) {
		for (int i = 0 ; i < p.getLength() ; i++) {
			this.addPair(p.getPair(i));
		}
	}
	
	public Pair endPoint() {
		if (0 == mPath.size()) {
			return null;
		}
		return mPath.get(mPath.size() - 1);
	}
}
