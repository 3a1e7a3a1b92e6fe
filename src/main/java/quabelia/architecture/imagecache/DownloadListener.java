package quabelia.architecture.imagecache;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Invoked on the UI thread via runOnUiThread once an image is ready.
 */
public interface DownloadListener {
	public void downloaded(String imgURL, Drawable d, View v);
}
