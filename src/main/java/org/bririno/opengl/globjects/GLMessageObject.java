/*
 * A label that reports whether a point falls inside its box and can be moved by relative offsets.
 */
package org.bririno.opengl.globjects;

public class GLMessageObject extends GLLabel {
	
	public boolean checkTapOnMe(float x, float y) {
		boolean ok = false;

		// Both edges count as inside.
		if( x >= mTransX  && x <= mTransX+ mWidth){
			if (y>= mTransY  && y <=mTransY + mHeight) {
				ok = true;
			}
		}
		return ok;
	}
	
	public void move(float x, float y) {
		mTransX += x;
		mTransY += y;
	}
}
