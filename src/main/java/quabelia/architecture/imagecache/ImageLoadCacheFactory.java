/*
 * Binds images to views through ImageLoader.downloadDrawableCache, which returns a memory or disk
 * hit at once and fetches from the network on a background thread only when isHttp is true. Every
 * overload either resolves a resource id or fills in defaults, then hands off to one of the two
 * core loadPicture methods. The view's tag records the url being loaded, so a repeat call with the
 * same url does nothing. A late callback for a view that now carries another url is dropped by the
 * four-argument showResouse. The showResouse overloads choose between the result and the default,
 * then set it as the ImageView image or as a background.
 */
package quabelia.architecture.imagecache;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import quabelia.architecture.common.Common;

public class ImageLoadCacheFactory {

	/**
	 * 图片裁剪
	 */
	public final static void loadPicture(String url, final View imageView,
			int defaultDrawable, int size, boolean isHttp) {
		// Resource ids go straight to Resources.getDrawable here, with no check for 0 as in
		// ImageLoadFactory.getDrawable.
		loadPicture(
				url,
				imageView,
				Common.application.getResources().getDrawable(defaultDrawable),
				true, size, isHttp);
	}

	public final static void loadPicture(String url, final View imageView,
			int defaultDrawable, int size, boolean isHttp,
			FactoryListener factoryListener) {
		loadPicture(
				url,
				imageView,
				Common.application.getResources().getDrawable(defaultDrawable),
				true, factoryListener, size, isHttp);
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
		loadPicture(
				url,
				imageView,
				Common.application.getResources().getDrawable(defaultDrawable),
				isSave, size, isHttp);
	}

	/**
	 * 图片裁剪
	 */
	public static void loadPicture(final String url, final View imageView,
			final Drawable defaultDrawable, boolean isSave, int size,
			boolean isHttp) {
		if (!TextUtils.isEmpty(url)) {
			// A tag equal to url means this load is already shown or pending, so nothing is
			// redone; an empty url leaves the tag unchanged.
			if (!url.equals(imageView.getTag())) {
				imageView.setTag(url);
				Drawable drawable = ImageLoader.getInstance()
						.downloadDrawableCache(url, imageView,
								new DownloadListener() {
									@Override
									public void downloaded(String imgURL,
											Drawable d, View v) {
										// Runs on the main thread only after a network success;
										// the tag check drops the result if the view has since
										// been given another url.
										showResouse(imageView, defaultDrawable,
												d, url);
									}
								}, isSave, size, isHttp);
				// A memory or disk hit is shown at once with animation; otherwise the default
				// shows, without animation, until the callback arrives.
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
				Drawable drawable = ImageLoader.getInstance()
						.downloadDrawableCache(url, imageView,
								new DownloadListener() {
									@Override
									public void downloaded(String imgURL,
											Drawable d, View v) {
										// With a listener, display is wholly its job: it gets the
										// background result here, the immediate drawable through
										// factoryInit and an empty url through factoryEmptyUrl.
										if (factoryListener != null) {
											factoryListener.factoryCallBack(d,
													url);
										} else {
											showResouse(imageView,
													defaultDrawable, d, url);
										}
									}
								}, isSave, size, isHttp);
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

	/**
	 * 仅当控件的tag为空或仍对应url时才显示图片
	 */
	public static void showResouse(View imageView,
			final Drawable defaultDrawable, Drawable drawable, String url) {
		// Example: a view tagged "b.png" that gets a late result for "a.png" is left alone, while
		// a view with a null tag still accepts it.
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
		// Animation plays only for ImageViews and only if one was set through
		// ImageLoader.setAnimation; other views take the drawable as their background.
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
