/*
 * Plain GLSurfaceView subclass with the two usual constructors, so it can be built in code or
 * inflated from a layout.
 */
package com.velsator.lotenalra.View;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
 
public class ClickarSurfaceView extends GLSurfaceView {

	public ClickarSurfaceView(Context context) {
		super(context);
	}
	
	public ClickarSurfaceView(Context context, AttributeSet attr) {
		super(context, attr);
	}
}
