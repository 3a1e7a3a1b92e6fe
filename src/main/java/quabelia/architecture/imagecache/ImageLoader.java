/*
 * Process-wide image cache and loader, obtained through getInstance. Lookups go in order: an
 * in-memory map of soft references keyed by getTheCacheUrl, then files saved through ImageUtils,
 * then the network through NetworkHelper, with disk and network work mostly on new threads.
 * Network results go into the memory map and, when requested, are written to disk; drawables read
 * back from saved files are returned without entering the map. Background results reach callers
 * through a DownloadListener posted to the main looper. The static settings for scale, request
 * method, key pattern and animation apply to all later loads.
 */
package quabelia.architecture.imagecache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

import quabelia.architecture.network.NetworkHelper;
import quabelia.architecture.network.NetworkParams;
import quabelia.architecture.network.exception.SSLVerifyException;
import quabelia.architecture.utils.ImageUtils;
import quabelia.architecture.utils.LogUtils;

public class ImageLoader {
	/**
	 * Makes decoding and scaling of downloaded streams run one thread at a time; this is separate
	 * from the monitor on this that guards the cache map.
	 */
	private Object lock = new Object();
	/**
	 * Access-ordered map (third argument true), so each get moves its entry to the end. Values are
	 * soft references that the VM may clear under memory pressure, and a cleared one reads as a
	 * miss.
	 */
	private LinkedHashMap<String, SoftReference<Drawable>> imgCache = new LinkedHashMap<String, SoftReference<Drawable>>(
			0, 0.75f, true);

	private static ImageLoader cache = null;

	/**
	 * 下载图片时的缩放比例
	 */
	private static float scale = 1.0f;

	/**
	 * HTTP method set on the network params before each image download; POST by default.
	 */
	private static String connectionMethod = "POST";

	// 生成缓存key时从url中去除的正则 默认不进行任何的操作
	private static String matchCacheUrl = "";

	private ImageLoader() {
	}

	/**
	 * Lazy singleton; synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized ImageLoader getInstance() {
		if (cache == null) {
			cache = new ImageLoader();
		}
		return cache;
	}

	public static void setConnectionMethod(String method) {
		connectionMethod = method;
	}

	/**
	 * Factor passed to ImageUtils.scalePicture for every later network download; 1.0 by default.
	 */
	public static void setScale(float s) {
		scale = s;
	}

	public static void setMathCacheUrl(String m) {
		matchCacheUrl = m;
	}

	private static Animation animation;

	public static Animation getAnimation() {
		return animation;
	}

	public static void setAnimation(Animation animation) {
		ImageLoader.animation = animation;
	}

	/**
	 * Example: with the pattern "\\?.*", both "a.png?t=1" and "a.png?t=2" map to the key "a.png".
	 * An empty pattern keeps the path as it is, and null or empty input yields "".
	 */
	public static String getTheCacheUrl(String path) {
		String tmp = "";
		if (TextUtils.isEmpty(path)) {
			tmp = "";
		} else if (!TextUtils.isEmpty(matchCacheUrl)) {
			tmp = path.replaceAll(matchCacheUrl, "");
		} else {
			tmp = path;
		}
		return tmp;
	}

	public synchronized void putCacheDrawable(String url, Drawable drawable) {
		// The first drawable stored for a key is kept, and later puts for the same key are
		// ignored.
		if (!imgCache.containsKey(url)) {
			imgCache.put(url, new SoftReference<Drawable>(drawable));
		}
	}

	public synchronized Drawable getCacheDrawable(String url) {
		if (imgCache.containsKey(url)) {
			SoftReference<Drawable> soft = imgCache.get(url);
			if (null != soft.get()) {
				return soft.get();
			}
		}
		return null;
	}

	public Drawable downloadDrawableCache(final String url, final View v,
			final DownloadListener listener, final boolean isSave,
			final int size, final boolean isHttp) {
		// Unlike the other download methods, this one runs the disk lookup on the calling thread.
		final String cacheUrl = getTheCacheUrl(url);
		Drawable drawable = null;
		// 从缓存池中直接取
		synchronized (this) {
			if (imgCache.containsKey(cacheUrl)) {
				SoftReference<Drawable> soft = imgCache.get(cacheUrl);
				if (null != soft.get()) {
					return soft.get();
				}
			}
		}

		drawable = getPortraitForUrl(cacheUrl, size);
		// 获取不到存储的数据
		if (null == drawable) {
			// Without isHttp a miss returns null and no callback follows.
			if (!isHttp) {
				return null;
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Only a successful download notifies the listener; failures are logged inside
					// downloadDrawable and nothing is reported.
					Drawable d = downloadDrawable(url);
					// 往缓存中添加数据
					if (null != d) {
						putCacheDrawable(cacheUrl, d);
						if (isSave)
							savePortraitforUrl((BitmapDrawable) d, cacheUrl);
						final Drawable finalDrawable = d;
						try {
							// Posting through a main-looper Handler lets the listener touch views.
							new Handler(Looper.getMainLooper())
									.post(new Runnable() {
										@Override
										public void run() {
											listener.downloaded(url,
													finalDrawable, v);
										}
									});
						} catch (Exception e) {
							LogUtils.defaultLog(e);
						}
					}
				}
			}).start();
		}
		return drawable;
	}

	public Drawable downloadDrawable(final String url, final View v,
			final DownloadListener l, final boolean isSave) {
		// Returns at once with the memory hit, or with null while the rest runs on a new thread.
		final String cacheUrl = getTheCacheUrl(url);
		// 从缓存池中直接取
		synchronized (this) {
			if (imgCache.containsKey(cacheUrl)) {
				SoftReference<Drawable> soft = imgCache.get(cacheUrl);
				if (null != soft.get()) {
					return soft.get();
				}
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean isCache = true;
				// Reads the saved bytes for the key at full size, ignoring any size setting.
				Drawable d = getPortraitForUrl(cacheUrl);
				// 获取不到存储的数据
				if (null == d) {
					d = downloadDrawable(url);
				} else {
					// Disk hits are handed back but are not put into the memory map or saved
					// again.
					isCache = false;
				}
				// 往缓存中添加数据
				if (isCache && null != d) {
					putCacheDrawable(cacheUrl, d);
					if (isSave)
						savePortraitforUrl((BitmapDrawable) d, cacheUrl);
				}
				if (null != d) {
					final Drawable finalDrawable = d;
					try {
						new Handler(Looper.getMainLooper())
								.post(new Runnable() {
									@Override
									public void run() {
										l.downloaded(url, finalDrawable, v);
									}
								});
					} catch (Exception e) {
						LogUtils.defaultLog(e);
					}
				} else {
					// A failed load is reported too, so the caller can ask for the image again.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							l.downloaded(url, null, v);
						}
					});
				}
			}
		}).start();
		return null;
	}

	public Drawable downloadDrawable(final String url, final View v,
			final DownloadListener l, final boolean isSave, final int size,
			final boolean isHttp) {
		final String cacheUrl = getTheCacheUrl(url);
		// 从缓存池中直接取
		synchronized (this) {
			if (imgCache.containsKey(cacheUrl)) {
				SoftReference<Drawable> soft = imgCache.get(cacheUrl);
				if (null != soft.get()) {
					return soft.get();
				}
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean isCache = true;
				Drawable d = getPortraitForUrl(cacheUrl, size);
				// 获取不到存储的数据
				if (null == d) {
					// 缓存池中没有图片且允许使用http取图
					if (isHttp) {
						d = downloadDrawable(url);
					}
				} else {
					isCache = false;
				}
				// 往缓存中添加数据
				if (isCache && null != d) {
					putCacheDrawable(cacheUrl, d);
					if (isSave)
						savePortraitforUrl((BitmapDrawable) d, cacheUrl);
				}
				if (null != d) {
					final Drawable finalDrawable = d;
					try {
						new Handler(Looper.getMainLooper())
								.post(new Runnable() {
									@Override
									public void run() {
										l.downloaded(url, finalDrawable, v);
									}
								});
					} catch (Exception e) {
						LogUtils.defaultLog(e);
					}
				} else {
					// A failed load is reported too, so the caller can ask for the image again.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							l.downloaded(url, null, v);
						}
					});
				}
			}
		}).start();
		return null;
	}

	/**
	 * SD卡图片的裁剪
	 */
	public Drawable downloadDrawable(final String path, final View v,
			final DownloadListener l, final int size) {
		final String cacheUrl = getTheCacheUrl(path);
		// 从缓存池中直接取
		synchronized (this) {
			if (imgCache.containsKey(cacheUrl)) {
				SoftReference<Drawable> soft = imgCache.get(cacheUrl);
				if (null != soft.get()) {
					return soft.get();
				}
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean isCache = true;
				// Checks the saved copy of the file first, then decodes the original path itself.
				Drawable d = getPortraitForUrl(cacheUrl, size);
				// 获取不到存储的数据
				if (null == d) {
					d = getPortraitForUrl(path, size, false);
				} else {
					isCache = false;
				}
				// 往缓存中添加数据
				if (isCache && null != d) {
					putCacheDrawable(cacheUrl, d);
					// Decoded local files are always written to the cache storage, since this
					// variant has no isSave switch.
					savePortraitforUrl((BitmapDrawable) d, cacheUrl);
				}
				// A failure sends no callback here.
				if (null != d) {
					final Drawable finalDrawable = d;
					try {
						new Handler(Looper.getMainLooper())
								.post(new Runnable() {
									@Override
									public void run() {
										l.downloaded(path, finalDrawable, v);
									}
								});
					} catch (Exception e) {
						LogUtils.defaultLog(e);
					}
				}
			}
		}).start();
		return null;
	}

	/**
	 * 下载网络图片并保存到相册
	 */
	public void downloadBitmapSave(final String url) {
		// The download and the save both run on a new thread, and nothing is reported back.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Drawable d = downloadDrawable(url);
				ImageUtils.saveBitmapToPhoto(d, url);
			}
		}).start();
	}

	private Drawable downloadDrawable(final String url) {
		Drawable drawable = null;
		// Any failure, SSL verification included, is logged and the method returns null.
		try {
			NetworkParams params;
			// The params object returned by getNetParams is changed in place for this image
			// request.
			NetworkHelper netHelper = NetworkHelper.getInstance(null);
			params = netHelper.getNetParams();
			params.isHasStatisticalParams = false;
			params.connMethod = connectionMethod;
			InputStream inputStream = netHelper.getInputStream(url, false);
			if (inputStream.available() != 1) {
				// 进行图片的缩放
				synchronized (lock) {
					// The stream is decoded at full size, then scaled by the static scale factor.
					BitmapDrawable d = new BitmapDrawable(inputStream);
					Bitmap b = d.getBitmap();
					b = ImageUtils.scalePicture(b, scale, false);
					drawable = new BitmapDrawable(b);
				}
			}
			inputStream.close();
		} catch (SSLVerifyException e) {
			LogUtils.defaultLog(e);
		} catch (Exception e) {
			LogUtils.defaultLog(e);
		}
		return drawable;
	}

	public BitmapDrawable getPortraitForUrl(String url, int size) {
		return getPortraitForUrl(url, size, true);
	}

	public BitmapDrawable getPortraitForUrl(String pathname, int size,
			boolean isSdPath) {
		// isSdPath true maps the key through ImageUtils.getCachePath to the saved copy; false
		// reads pathname as given.
		if (!isSdPath) {
			return ImageUtils.getBitmapDrawableFromPath(pathname, size);
		}
		return ImageUtils.getBitmapDrawableFromPath(
				ImageUtils.getCachePath(pathname), size);
	}

	public BitmapDrawable getPortraitForUrl(String url) {
		return ImageUtils.getBitmapDrawableFromBytes(ImageUtils.getFromSdcard(
				url));
	}

	/**
	 * Returns whether ImageUtils.saveToSdcard stored the encoded bytes under the key.
	 */
	public boolean savePortraitforUrl(BitmapDrawable bd, String url) {
		byte[] data = ImageUtils.getBytesFromBitmapDrawableWithUrl(bd, url);
		return ImageUtils.saveToSdcard(url, data);
	}
}
