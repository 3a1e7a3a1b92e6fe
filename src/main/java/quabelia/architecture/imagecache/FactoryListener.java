/*
 * Lets a caller take over display from the image factories: the initial drawable (possibly null),
 * the later background result, and the empty-URL case.
 */
package quabelia.architecture.imagecache;

import android.graphics.drawable.Drawable;

public interface FactoryListener {

	/**
	 * 初始化方法默认不会进行界面的刷新
	 * 
	 * @param drawable
	 *            图片资源
	 */
	public void factoryInit(Drawable drawable);

	/**
	 * 图片下载的回调
	 */
	public void factoryCallBack(Drawable drawable, String path);

	/**
	 * url为空的回调
	 */
	public void factoryEmptyUrl(String path);

}
