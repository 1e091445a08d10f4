/*
 * A single-method callback that takes no arguments and returns nothing.
 */
package org.bririno.opengl.globjects;

public interface OnGLButtonClickListener {
	public void onClickListener();
}
