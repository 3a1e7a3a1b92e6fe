package quabelia.architecture.imagecache;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Invoked on the UI thread, through a main-looper Handler, once an image is ready, or with a
 * null drawable when an image from a url could not be had.
 */
public interface DownloadListener {
	public void downloaded(String imgURL, Drawable d, View v);
}
