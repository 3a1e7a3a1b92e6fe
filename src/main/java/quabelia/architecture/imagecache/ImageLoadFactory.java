/*
 * Binds images to views the same way as ImageLoadCacheFactory, but through
 * ImageLoader.downloadDrawable. That call returns only a memory-cache hit at once; it does the
 * disk and network lookups on a background thread and reports back on the main thread. The url is
 * stored as the view's tag before loading. A matching tag suppresses repeat loads, and the
 * four-argument showResouse ignores results for views given another url in the meantime. Some
 * overloads clear the tag after a failed load so the same url can be asked for again. getDrawable
 * turns resource ids into drawables, and a non-positive id means no default.
 */
package quabelia.architecture.imagecache;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import quabelia.architecture.common.Common;

public class ImageLoadFactory {

	/**
	 * 图片裁剪
	 */
	public final static void loadPicture(String url, final View imageView,
			int defaultDrawable, int size, boolean isHttp) {
		loadPicture(url, imageView, getDrawable(defaultDrawable), true, size,
				isHttp);
	}

	/**
	 * 图片裁剪
	 */
	public static void loadPicture(final String url, final View imageView,
			final Drawable defaultDrawable, int size, boolean isHttp) {
		loadPicture(url, imageView, defaultDrawable, true, size, isHttp);
	}

	/**
	 * 图片裁剪
	 */
	public final static void loadPicture(String url, final View imageView,
			int defaultDrawable, boolean isSave, int size, boolean isHttp) {
		loadPicture(url, imageView, getDrawable(defaultDrawable), isSave, size,
				isHttp);
	}

	public final static void loadPicture(String url, final View imageView,
			int defaultDrawable) {
		// Overloads without size or isHttp use the loader path that reads the saved bytes at full
		// size and always allows the network.
		loadPicture(url, imageView, getDrawable(defaultDrawable), true);
	}

	public static void loadPicture(String url, final View imageView,
			Drawable defaultDrawable) {
		loadPicture(url, imageView, defaultDrawable, true);
	}

	public final static void loadPicture(String url, final View imageView,
			int defaultDrawable, boolean isSave) {
		loadPicture(url, imageView, getDrawable(defaultDrawable), isSave);
	}

	/**
	 * 图片裁剪
	 */
	public static void loadPicture(final String path, final View imageView,
			final int defaultDrawableInt, final int size) {
		// path is a local file; the loader checks its saved copy first, then decodes the file
		// itself at the given size.
		final Drawable defaultDrawable = getDrawable(defaultDrawableInt);
		if (!TextUtils.isEmpty(path)) {
			if (!path.equals(imageView.getTag())) {
				imageView.setTag(path);
				Drawable drawable = ImageLoader.getInstance().downloadDrawable(
						path, imageView, new DownloadListener() {
							@Override
							public void downloaded(String imgURL, Drawable d,
									View v) {
								// This loader variant posts only on success, so a missing file
								// leaves the default that was shown at once.
								showResouse(imageView, defaultDrawable, d, path);
							}
						}, size);
				// Before the callback, drawable is null unless the memory map held it, so the
				// default (if any) shows first.
				showResouse(imageView, defaultDrawable, drawable);
			}
		} else {
			showResouse(imageView, defaultDrawable, false);
		}
	}

	/**
	 * 图片裁剪
	 */
	public static void loadPicture(final String url, final View imageView,
			final Drawable defaultDrawable, boolean isSave, int size,
			boolean isHttp) {
		if (!TextUtils.isEmpty(url)) {
			if (!url.equals(imageView.getTag())) {
				imageView.setTag(url);
				Drawable drawable = ImageLoader.getInstance().downloadDrawable(
						url, imageView, new DownloadListener() {
							@Override
							public void downloaded(String imgURL, Drawable d,
									View v) {
								// A null d means the load failed; the default is shown if the tag
								// still matches.
								showResouse(imageView, defaultDrawable, d, url);
								// Clearing the tag lets a later loadPicture with this url pass the
								// equality check and load again, instead of being skipped as
								// already in place.
								if (d == null && url.equals(imageView.getTag())) {
									imageView.setTag(null);
								}
							}
						}, isSave, size, isHttp);
				showResouse(imageView, defaultDrawable, drawable);
			}
		} else {
			showResouse(imageView, defaultDrawable, false);
		}
	}

	public static void loadPicture(String url, final View imageView,
			final Drawable defaultDrawable, boolean isSave,
			final FactoryListener factoryListener, int size, boolean isHttp) {
		if (!TextUtils.isEmpty(url)) {
			if (!url.equals(imageView.getTag())) {
				imageView.setTag(url);
				Drawable drawable = ImageLoader.getInstance().downloadDrawable(
						url, imageView, new DownloadListener() {
							@Override
							public void downloaded(String imgURL, Drawable d,
									View v) {
								// This loader variant also reports failures, so the listener can
								// receive a null drawable here; this overload does not clear the
								// tag afterwards.
								if (factoryListener != null) {
									factoryListener.factoryCallBack(d, url);
								} else {
									showResouse(imageView, defaultDrawable, d,
											url);
								}
							}
						}, isSave, size, isHttp);
				// factoryInit receives the memory hit or null, and the listener then decides what
				// to show.
				if (factoryListener != null) {
					factoryListener.factoryInit(drawable);
				} else {
					showResouse(imageView, defaultDrawable, drawable);
				}
			}
		} else {
			if (factoryListener != null) {
				factoryListener.factoryEmptyUrl(url);
			} else {
				showResouse(imageView, defaultDrawable, false);
			}
		}
	}

	public static void loadPicture(String url, final View imageView,
			final Drawable defaultDrawable, boolean isSave) {
		if (!TextUtils.isEmpty(url)) {
			if (!url.equals(imageView.getTag())) {
				imageView.setTag(url);
				Drawable drawable = ImageLoader.getInstance().downloadDrawable(
						url, imageView, new DownloadListener() {
							@Override
							public void downloaded(String imgURL, Drawable d,
									View v) {
								showResouse(imageView, defaultDrawable, d, url);
								if (d == null && url.equals(imageView.getTag())) {
									imageView.setTag(null);
								}
							}
						}, isSave);
				showResouse(imageView, defaultDrawable, drawable);
			}
		} else {
			showResouse(imageView, defaultDrawable, false);
		}
	}

	public static void loadPicture(String url, final View imageView,
			final Drawable defaultDrawable, boolean isSave,
			final FactoryListener factoryListener) {
		if (!TextUtils.isEmpty(url)) {
			if (!url.equals(imageView.getTag())) {
				imageView.setTag(url);
				Drawable drawable = ImageLoader.getInstance().downloadDrawable(
						url, imageView, new DownloadListener() {
							@Override
							public void downloaded(String imgURL, Drawable d,
									View v) {
								if (factoryListener != null) {
									factoryListener.factoryCallBack(d, url);
								} else {
									showResouse(imageView, defaultDrawable, d,
											url);
								}
							}
						}, isSave);
				if (factoryListener != null) {
					factoryListener.factoryInit(drawable);
				} else {
					showResouse(imageView, defaultDrawable, drawable);
				}
			}
		} else {
			if (factoryListener != null) {
				factoryListener.factoryEmptyUrl(url);
			} else {
				showResouse(imageView, defaultDrawable, false);
			}
		}
	}

	public static Drawable getDrawable(int id) {
		// Example: getDrawable(0) returns null, so callers pass 0 for no placeholder, and
		// showResouse then leaves the view untouched when no image arrives.
		Drawable drawable = null;
		if (id > 0) {
			drawable = Common.application.getResources().getDrawable(id);
		}
		return drawable;
	}

	public static void showResouse(View imageView,
			final Drawable defaultDrawable, Drawable drawable, String url) {
		if (imageView.getTag() == null || imageView.getTag().equals(url)) {
			if (null != drawable) {
				showResouse(imageView, drawable, true);
			} else if (null != defaultDrawable) {
				showResouse(imageView, defaultDrawable, false);
			}
		}
	}

	public static void showResouse(View imageView, Drawable defaultDrawable,
			Drawable drawable) {
		if (null != drawable) {
			showResouse(imageView, drawable, true);
		} else if (null != defaultDrawable) {
			showResouse(imageView, defaultDrawable, false);
		}
	}

	/**
	 * @param isanima
	 *            为true时则说明设置了动画
	 */
	public static void showResouse(View v, final Drawable d, boolean isanima) {
		if (null != d) {
			if (v instanceof ImageView) {
				if (isanima) {
					if (null != ImageLoader.getAnimation()) {
						v.startAnimation(ImageLoader.getAnimation());
					}
				}
				((ImageView) v).setImageDrawable(d);
			} else {
				v.setBackgroundDrawable(d);
			}
		}
	}

}
