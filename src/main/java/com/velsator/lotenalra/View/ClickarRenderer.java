package com.velsator.lotenalra.View;

import android.graphics.Bitmap;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer that copies the whole surface into a Bitmap on every frame; getBitmap returns the copy
 * from the latest frame.
 */
public class ClickarRenderer implements GLSurfaceView.Renderer {
	/**
	 * Static, so it is shared by every instance and overwritten on each drawn frame.
	 */
	private static Bitmap bitmap;
	private int width;
	private int height;
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.width=width;
		this.height=height;
	}

	public void onDrawFrame (GL10 gl) {
		// Reads from (0,0) using the size saved in onSurfaceChanged, which must run before the
		// first frame.
		bitmap = SavePixels( 0, 0, width, height, gl );
	}
	
	  /**
     * @param x               x pos to start saving from
     * @param y               y pos to start saving from
     * @param w               width of bitmap to create
     * @param h               height of bitmap to create
     * @param gl              GL10 object to get the pixels from
     * @return  	Bitmap 
     */
    private Bitmap SavePixels(int x, int y, int w, int h, GL10 gl)
    {   
            int b[] = new int[w * h];
            int bt[] = new int[w * h];
            IntBuffer ib = IntBuffer.wrap(b);
            ib.position(0);
            try {
				gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);
	
	            for (int i = 0, k = 0; i < h; i++, k++)
	            {//OpenGL rows are bottom-up and RGBA, so flip rows and swap red and blue
	                    for (int j = 0; j < w; j++)
	                    {
	                            int pix = b[i * w + j];
	                            // Swaps bytes 0 and 2 of each pixel: 0x11223344 becomes
	                            // 0x11443322.
	                            int pb = (pix >> 16) & 0xff;
	                            int pr = (pix << 16) & 0x00ff0000;
	                            int pix1 = (pix & 0xff00ff00) | pr | pb;
	                            // Row i is written to row h-1-i; k always equals i.
	                            bt[(h - k - 1) * w + j] = pix1;
	                    }
	            }

            } catch (GLException e)
            {
                    // On a GL error the stored bitmap becomes null.
                    return null;
            }

            return Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
    }
    
    public Bitmap getBitmap() {
    	return bitmap;
    }
}
