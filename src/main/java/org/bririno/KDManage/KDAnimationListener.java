/*
 * Callback pair that receives the GLSprite whose animation starts or ends.
 */
package org.bririno.KDManage;

import org.bririno.opengl.globjects.GLSprite;

public interface KDAnimationListener
{
	public void animationStart(GLSprite animated);
	public void animationEnd(GLSprite animated);
}
