/*
 * First-in, first-out queue of Path2D objects. insert stores a point-by-point copy, so the caller
 * may keep extending its own path, and delete returns the front path, or null when empty.
 */
package th.ralratix.magic.mahjong.simple.object;

import java.util.Vector;

public class PathsQueue2D {
	private Vector<Path2D> mElements;
	
	public PathsQueue2D() {
		mElements = new Vector<Path2D>();
	}
	
	public void insert(Path2D p) {
		Path2D insertedPath = new Path2D();
		insertedPath.copyPath(p);
		mElements.add(insertedPath);
	}
	
	public Path2D delete() {
		
		if (isEmpty()) {
			return null;
		}
		Path2D frontPath = mElements.get(0);
		mElements.remove(0);
		return frontPath;
	}
	
	public boolean isEmpty() {
		if (0 == mElements.size()) {
			return true;
		}
		return false;
	}
}
