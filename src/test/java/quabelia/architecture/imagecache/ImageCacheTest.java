/*
 * Saves and reads bytes through ImageUtils' cache under Robolectric's external storage and checks
 * which file each key maps to. It also checks that ImageLoader.getTheCacheUrl lets house photo
 * URLs that differ only in the query find one cached file.
 */
package quabelia.architecture.imagecache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import quabelia.architecture.utils.ImageUtils;
import quabelia.architecture.utils.UnifiedFileUtils;

/**
 * Where the image cache keeps an image, and which URLs find it, with the settings the app's
 * Application makes: the house photos' sizes differ only in the query.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    /**
     * Any bytes will do, since they only have to come back unchanged.
     */
    private static final byte[] IMAGE = { 1, 2, 3 };

    @Test
    public void eachKeyHasItsOwnFileInTheAppsCacheFolder() {
        String path = ImageUtils.getCachePath("http://img.example/a/b.jpg");
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/raldadex/hunter/file/res/cache";
        assertEquals(folder, new File(path).getParent());
        assertEquals(path, ImageUtils.getCachePath("http://img.example/a/b.jpg"));
        // Keys that differ only in a slash versus an underscore still get separate files.
        assertNotEquals(path, ImageUtils.getCachePath("http://img.example/a_b.jpg"));
        // The camera screen saves under "save" and reads the file at getCachePath("save").
        assertTrue(ImageUtils.saveToSdcard("save", IMAGE));
        assertArrayEquals(IMAGE, UnifiedFileUtils.readFile(ImageUtils.getCachePath("save")));
    }

    @Test
    public void urlsThatDifferOnlyInTheQueryShareACachedImage() {
        ImageUtils.saveToSdcard(ImageLoader.getTheCacheUrl("http://img.example/h/1.jpg?imageView2/1/w/200"), IMAGE);
        assertArrayEquals(IMAGE, ImageUtils.getFromSdcard(ImageLoader.getTheCacheUrl("http://img.example/h/1.jpg?imageView2/1/w/80")));
        // Another photo with the same query finds nothing, so the query alone is not the key.
        assertNull(ImageUtils.getFromSdcard(ImageLoader.getTheCacheUrl("http://img.example/h/2.jpg?imageView2/1/w/200")));
        ImageLoader.setMathCacheUrl("");
        // Once setMathCacheUrl is changed, the width-80 URL no longer finds the image saved for
        // width 200.
        assertNull(ImageUtils.getFromSdcard(ImageLoader.getTheCacheUrl("http://img.example/h/1.jpg?imageView2/1/w/80")));
    }
}
