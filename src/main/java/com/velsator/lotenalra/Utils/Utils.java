/*
 * Static image helpers: they convert dp to pixels, save a bitmap as a JPEG file and return its
 * Uri, and draw the app logo over a copy of a bitmap.
 */
package com.velsator.lotenalra.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.velsator.lotenalra.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {
	private static DisplayMetrics displayMetrics = null;

	/**
	 * The display metrics from the first Context are kept for all later calls. At density 2.0, 75
	 * dp gives 150 px, and the cast truncates any fraction.
	 */
	public static int convertDPtoPx(int dp, Context c) {
		// S'ha de tenir en compte tamany pantalla per calcular dimensiones
		// Nosaltres el posem fixe
		if (displayMetrics == null)
			displayMetrics = c.getResources().getDisplayMetrics();

		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				displayMetrics);
	}

	public static Uri saveBitmap(File file, String nom, Bitmap bitmap) {
		file.mkdirs();

		File n = new File(file + "/" + nom + ".jpg");

		FileOutputStream FOS = null;
		try {
			if (n.exists())
				n.delete();

			FOS = new FileOutputStream(file.getPath() + "/" + nom + ".jpg");
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, FOS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (FOS != null) {
				try {
					FOS.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return Uri.fromFile(n);
	}

	public static Bitmap combineBitmaps(Context c, Bitmap bitmap) {
		Bitmap cs = null;
		try {
			cs = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
					Bitmap.Config.ARGB_8888);

			Canvas comboImage = new Canvas(cs);
			Bitmap logo = BitmapFactory.decodeResource(c.getResources(),
					R.drawable.logo_clickar);

			// Logo
			int width = Utils.convertDPtoPx(75, c);
			// With a 150 px width, 150 / 2.2 = 68.18, which truncates to a height of 68 px.
			int heigth = (int) (width / 2.2f);

			Drawable bitmapDrawable = new BitmapDrawable(bitmap);
			Drawable logoDrawable = new BitmapDrawable(logo);

			// draw your bitmaps
			bitmapDrawable.setBounds(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			// The logo is drawn 50 px from the top-left corner, after the source image, so it sits
			// on top.
			logoDrawable.setBounds(50, 50, 50 + width, 50 + heigth);
			bitmapDrawable.draw(comboImage);
			logoDrawable.draw(comboImage);
		} catch (Exception e) {
			Log.e("ERROR COMBINE", e.getMessage());
		}
		// Returns null if createBitmap threw.
		return cs;
	}
}
