package quabelia.architecture.imagecache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quabelia.architecture.utils.ImageUtils;

/**
 * Which URLs find an image in the image cache, with the settings the app's Application makes:
 * the house photos' sizes differ only in the query.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    private static final byte[] IMAGE = { 1, 2, 3 };

    @Test
    public void urlsThatDifferOnlyInTheQueryShareACachedImage() {
        ImageUtils.saveToSdcard(ImageLoader.getTheCacheUrl("http://img.example/h/1.jpg?imageView2/1/w/200"), IMAGE);
        assertArrayEquals(IMAGE, ImageUtils.getFromSdcard(ImageLoader.getTheCacheUrl("http://img.example/h/1.jpg?imageView2/1/w/80")));
        assertNull(ImageUtils.getFromSdcard(ImageLoader.getTheCacheUrl("http://img.example/h/2.jpg?imageView2/1/w/200")));
        ImageLoader.setMathCacheUrl("");
        assertNull(ImageUtils.getFromSdcard(ImageLoader.getTheCacheUrl("http://img.example/h/1.jpg?imageView2/1/w/80")));
    }
}
