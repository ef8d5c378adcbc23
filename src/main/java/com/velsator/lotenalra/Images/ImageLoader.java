/*
 * Finds a bitmap for an ImageView in three places in turn: a 40-entry memory cache, then a file in
 * the cache dir named after the url's hashCode, then the network. Network and disk work run on a
 * pool of three threads that all instances share, and results come back through a main-looper
 * Handler. imageViews holds the latest url asked for each view. PhotoLoader checks that map before
 * downloading and again just before setting the image.
 */
package com.velsator.lotenalra.Images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their url in the background into ImageViews. Each image is kept in memory and
 * in a file in the app's cache dir, scaled down to about size pixels. A view that has been given
 * another url meanwhile does not get the old image.
 */
public class ImageLoader {
	private static final int MAX_IMATGES_MEMORIA = 40;
	/**
	 * Static, so one pool serves every ImageLoader: at most three loads run at once in the whole
	 * app and the rest wait in the executor's queue.
	 */
	private static final ExecutorService executorService = Executors.newFixedThreadPool(3);

	/**
	 * Access-ordered map, so each get moves an entry to the end. When a 41st bitmap is put,
	 * removeEldestEntry drops the one shown least recently. The map is wrapped as synchronized
	 * because workers put while the main thread gets.
	 */
	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(
			new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
				@Override
				protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
					return size() > MAX_IMATGES_MEMORIA;
				}
			});
	/**
	 * Weak keys let a view that is gone be collected without anyone removing it from this map; the
	 * value is the last url requested for that view.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * setImageBitmap is posted here because views may only be touched on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File cacheDir;
	private final int size;

	public ImageLoader(Context context, int size) {
		this.cacheDir = context.getCacheDir();
		this.size = size;
	}

	public void DisplayImage(String url, ImageView imageView) {
		// Recorded before the cache check, so a loader still queued or running for an earlier url
		// of this view sees the change and does not set its image.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// On a miss the view keeps showing whatever it had until the loader sets the new
			// bitmap.
			executorService.submit(new PhotoLoader(url, imageView));
		}
	}

	private Bitmap getBitmap(String url) {
		File f = new File(cacheDir, String.valueOf(url.hashCode()));
		// decodeFile returns null for a missing or unreadable file, and only then is the url
		// downloaded.
		Bitmap b = decodeFile(f);
		if (b != null)
			return b;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(f);
			// The bytes go to the cache file and are decoded from there, so the next call for this
			// url is served from disk.
			UtilsImages.CopyStream(is, os);
			os.close();
			is.close();
			conn.disconnect();
			return decodeFile(f);
		} catch (Throwable ex) {
			ex.printStackTrace();
			// A copy cut short is not kept for the next load.
			f.delete();
			if (ex instanceof OutOfMemoryError)
				memoryCache.clear();
			return null;
		}
	}

	// Reads the size first, then decodes with the largest power-of-two reduction that keeps both
	// sides at least size pixels.
	private Bitmap decodeFile(File f) {
		if (!f.exists())
			return null;
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();

			int scale = 1;
			// Example with size 200 and a 1000x800 image: at scale 1 the sides halve to 500 and
			// 400, and at scale 2 to 250 and 200, both still at least 200, so scale becomes 4. At
			// scale 4 the width would halve to 125, so the loop stops and the decode gives
			// 250x200.
			while (bounds.outWidth / (scale * 2) >= size && bounds.outHeight / (scale * 2) >= size)
				scale *= 2;

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			in = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	private boolean imageViewReused(PhotoLoader photo) {
		String url = imageViews.get(photo.imageView);
		// A view with no recorded url also counts as reused, so nothing is set on it.
		return url == null || !url.equals(photo.url);
	}

	private class PhotoLoader implements Runnable {
		final String url;
		final ImageView imageView;

		PhotoLoader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			// Skips the download for a view that was given another url while this task waited in
			// the queue.
			if (imageViewReused(this))
				return;
			final Bitmap bitmap = getBitmap(url);
			if (bitmap == null)
				return;
			// Cached even if the view has moved on, so a later request for this url is served from
			// memory.
			memoryCache.put(url, bitmap);
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Checked again on the main thread, since the view may have been given another
					// url during the download.
					if (!imageViewReused(PhotoLoader.this))
						imageView.setImageBitmap(bitmap);
				}
			});
		}
	}
}
