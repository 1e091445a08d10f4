/*
 * A GLSurfaceView built from a Context; the GestureDetector field is not set in this class.
 */
package org.bririno.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;

public class WorldView extends GLSurfaceView 
{
	GestureDetector gestureDetector;
	
	public WorldView(Context context)
	{
		super(context);
	}
}
