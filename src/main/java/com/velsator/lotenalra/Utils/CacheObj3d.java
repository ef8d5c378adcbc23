/*
 * Downloads a 3D model file and its texture images into a cache directory and hands the results
 * back through a CacheResponse callback. The constructor picks the cache location. getObject3D
 * makes a textures folder for the model, stores the callback and starts a DownloadTask. The task
 * streams the model into cacheDir and each texture into that folder, then, on the main thread,
 * passes one DalteNixContent3dmodel per texture to the callback, or an empty list on failure.
 * clearCache removes the whole cache directory.
 */
package com.velsator.lotenalra.Utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.velsator.lotenalra.objectes.Objecte3D;
import com.daltenix.DalteNixContent3dmodel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CacheObj3d {
	private CacheResponse response;
	private File cacheDir;
	private File texturesDir;

	public CacheObj3d(Context context) {
		// Find the dir to save cached files
		String sdState = android.os.Environment.getExternalStorageState();
		// External storage is used only when it is mounted; otherwise the app's private cache
		// directory is used.
		if (sdState.equals(android.os.Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(
					android.os.Environment.getExternalStorageDirectory(),
					"Clickar/cache/");
		} else {
			cacheDir = context.getCacheDir();
		}
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	/**
	 * Each call overwrites the stored callback and texturesDir; the task it starts keeps its own
	 * copies of both.
	 */
	public void getObject3D(Objecte3D dades, CacheResponse response) {
		File f = new File(cacheDir, dades.getFile_name_dae());

		// Beside the model, in cacheDir.
		texturesDir = new File(cacheDir, dades.getFile_name() + "-textures/");

		// mkdirs also recreates cacheDir itself if clearCache removed it.
		if (!texturesDir.exists())
			texturesDir.mkdirs();
		
		Log.d("CACHEOBJ3D", dades.getFile_name_dae()+"NOOOOOO existix");
		this.response = response;
		// A download starts on every call, and any existing files with the same names are
		// overwritten.
		new DownloadTask().execute(dades);

	}
	
	/**
	 * Holds the folder from the most recent getObject3D call, or null before the first call.
	 */
	public File getTexturesDir() {
		return texturesDir;
	}
	
	public void clearCache() {
		// Deletes cacheDir itself as well, not only its contents.
		DeleteRecursive(cacheDir);
	}
	/**
	 * Compares canonical paths so that a name cannot point outside base. For example, with base
	 * /c, the name "m.dae" resolves to /c/m.dae and passes, while "../x" resolves to /x and is
	 * rejected. A name that resolves to base itself is also rejected, because the separator is
	 * required.
	 */
	private static File resolveInside(File base, String name) throws IOException {
		File target = new File(base, name);
		String basePath = base.getCanonicalPath();
		if (!target.getCanonicalPath().startsWith(basePath + File.separator))
			throw new IOException("Invalid file name: " + name);
		return target;
	}

	/**
	 * Children are deleted first because a directory can only be deleted once it is empty.
	 */
	private void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                DeleteRecursive(child);

        fileOrDirectory.delete();
    }

	/**
	 * Como la descarga es asincrona necesitamos mantenerla para usarlo en el
	 * onPostExecute
	 */
	private class DownloadTask extends AsyncTask<Objecte3D, Void, String> {
		/**
		 * Set in doInBackground and read again in onPostExecute.
		 */
		private Objecte3D dades;
		// Taken when the task is made, so a later getObject3D call changes neither.
		private final CacheResponse response = CacheObj3d.this.response;
		private final File texturesDir = CacheObj3d.this.texturesDir;

		@Override
		protected String doInBackground(Objecte3D... passing) {
			dades = passing[0];
			int count;
			InputStream input = null;
			HttpURLConnection urlConnection = null;
			FileOutputStream output = null;
			try {

				URL url = new URL(dades.getUrl_3d_object_dae());
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.connect();
				input = urlConnection.getInputStream();
				output = new FileOutputStream(resolveInside(cacheDir,
						dades.getFile_name_dae()));
				// The same 4096-byte buffer is reused for the model and for every texture.
				byte data[] = new byte[4096];
				while ((count = input.read(data)) != -1) {
					// Cancellation is checked once per chunk, and the finally block still closes
					// whatever is open.
					if (isCancelled()) {
						// allow canceling
						return "CANCELED";
					}
					output.write(data, 0, count);
				}

				for (String i : dades.getUrl_img_textures()) {
					// The previous file's streams and connection are released before the next.
					output.close();
					input.close();
					urlConnection.disconnect();
					// Each texture URL is the base URL with the texture name appended, and the
					// same name is used for the local file.
					url = new URL(dades.getUrl_base_textures() + i);
					urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.connect();
					input = urlConnection.getInputStream();
					output = new FileOutputStream(
							resolveInside(texturesDir, i));
					while ((count = input.read(data)) != -1) {
						if (isCancelled()) {
							// allow canceling
							return "CANCELED";
						}
						output.write(data, 0, count);
					}
				}

			} catch (Exception e) {
				// Any non-null result means failure or cancel, and the callback then gets no content.
				return e.toString();
			} finally {
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException ignored) {
				}

				if (urlConnection != null)
					urlConnection.disconnect();
			}
			// A null result marks success.
			return null;

		}

		@Override
		protected void onPostExecute(String result) {

			// With no textures, the list stays empty, which looks the same to the callback as a
			// failure.
			if (result == null) {
				List<DalteNixContent3dmodel> content = new ArrayList<DalteNixContent3dmodel>();
				for (String i : dades.getUrl_img_textures()) {
					HashMap<String, String> textures = new HashMap<String, String>();
					// Every map uses the fixed key "./1.jpg" for the local path of this entry's
					// texture.
					textures.put("./1.jpg", texturesDir.getPath() + "/" + i);
					content.add(new DalteNixContent3dmodel(cacheDir.getPath() + "/"
							+ dades.getFile_name_dae(), textures));

				}
				response.response(content);
			} else {
				response.response(new ArrayList<DalteNixContent3dmodel>());
			}
		}
	}
	
	
}
