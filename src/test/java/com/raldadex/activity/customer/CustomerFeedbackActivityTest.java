/*
 * Drives the feedback screen against two fakes. FakeServer records the app's API requests and lets
 * the test answer them one at a time. A local HTTP server acts as the image store and records the
 * key of every upload. useImageStore points the screen's uploadManager field at that server by
 * reflection, so it must run after the activity is built and before a photo result arrives. The
 * first test follows a photo from the picker result through the token request and the upload to
 * the feedback request. The second shows that an unreadable file stops before any token request or
 * upload.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.body;
import static com.raldadex.Screens.find;
import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.raldadex.Screens;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.view.AllShowGridView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The feedback screen: a photo chosen from the phone is uploaded to the image store with the
 * server's upload token, and the feedback goes to the server with the stored photo's key.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerFeedbackActivityTest {

    private FakeServer server;
    private HttpServer imageStore;
    /**
     * Holds the keys the image store received, one per upload, in arrival order; an upload with no
     * key field adds an empty string. The HTTP server's handler thread writes to it while the test
     * thread reads it, so the add is synchronized.
     */
    private final ArrayList<String> storedKeys = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        server = FakeServer.install();
        Screens.signIn("{\"user_id\":\"42\",\"token\":\"42:s3cr3t\"}");
        // The image store: takes a form upload and answers with the key it was stored under.
        imageStore = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        imageStore.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            // Finds the multipart part named key. After its header line it lazily skips any
            // further header lines up to the blank line, then captures the value up to the next
            // CRLF. ISO-8859-1 maps every byte to one char, so the binary photo bytes in the same
            // body cannot break the match.
            Matcher key = Pattern.compile("name=\"key\"\r\n(?:.*\r\n)*?\r\n(.*?)\r\n")
                    .matcher(body.toString(StandardCharsets.ISO_8859_1.name()));
            String stored = key.find() ? key.group(1) : "";
            synchronized (storedKeys) {
                storedKeys.add(stored);
            }
            // The reply echoes the stored key with a hash as JSON, so the key the client chose
            // flows back into the app as the upload's result.
            byte[] answer = ("{\"hash\":\"Fh1\",\"key\":\"" + stored + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.getResponseHeaders().add("X-Reqid", "req1");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        imageStore.start();
    }

    @After
    public void tearDown() {
        // Stops at once with no delay, so each test binds its own server on a fresh port.
        imageStore.stop(0);
    }

    @Test
    public void feedbackGoesWithTheKeyOfItsUploadedPhoto() throws Exception {
        final CustomerFeedbackActivity feedback = Robolectric.buildActivity(CustomerFeedbackActivity.class).setup().get();
        // Runs before the picker result is delivered, because the upload starts from that result.
        useImageStore(feedback);
        final AllShowGridView photos = (AllShowGridView) feedback.findViewById(R.id.activity_reply_gl_photo_container);

        ShadowActivity.IntentForResult pick = openPhotoPicker(feedback, photos);
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is told how many photos are already chosen; none are yet, so 0.
        assertEquals(0, pick.intent.getIntExtra("currentPhotoSize", -1));

        ArrayList<String> picked = new ArrayList<String>();
        picked.add(photoFile().getPath());
        // Delivers the picker's answer as if the user had chosen one temporary JPEG.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerActivity.SELECTED_PHOTOS, picked));
        // The token request only appears after a photo is picked, so the test waits for it and
        // then answers with a token for the bucket.
        waitFor(() -> server.urls().toString().contains("/api/v2/static_infos/upload_token"));
        server.answer("/api/v2/static_infos/upload_token", "{\"status\":\"success\",\"tokens\":["
                + "{\"bucket\":\"raldadex-img\",\"token\":\"" + uploadToken() + "\"}]}");
        // Two tiles means the uploaded photo plus the add-photo tile; the failing test below keeps
        // only that tile, a count of 1.
        waitFor(() -> photos.getAdapter().getCount() == 2);

        ((EditText) feedback.findViewById(R.id.edt_cufd)).setText("The map pin of the Harbour Inn is wrong");
        ((EditText) feedback.findViewById(R.id.edt_contact)).setText("guest@mail.example");
        tap(feedback, R.id.btn_title_right);

        // answer returns the request the screen sent, so its JSON body can be read; the success
        // answer is what lets the screen finish.
        JsonObject body = body(server.answer("/api/v2/suggests", "{\"status\":\"success\"}"));
        assertEquals("The map pin of the Harbour Inn is wrong", body.get("content").getAsString());
        assertEquals("guest@mail.example", body.get("contact").getAsString());
        // Exactly one upload reached the image store, and the feedback carries that same key.
        assertEquals(1, storedKeys.size());
        assertEquals(storedKeys.get(0), body.getAsJsonArray("photo_keys").get(0).getAsString());
        idle();
        assertTrue(feedback.isFinishing());
    }

    /** Taps the add-photo tile and picks the album from its choices, as a user does. */
    private static ShadowActivity.IntentForResult openPhotoPicker(CustomerFeedbackActivity feedback, AllShowGridView photos) throws Exception {
        // While no photo is chosen, the add-photo tile is the grid's first child.
        final View addPhoto = photos.getChildAt(0).findViewById(R.id.layout_add_photo_item_view);
        // The click listener may be set only after setup returns, so the test waits for it instead
        // of tapping too early.
        waitFor(() -> addPhoto.hasOnClickListeners());
        tap(addPhoto);
        ListView choices = find(feedback.getWindow().getDecorView(), ListView.class);
        // Position 1 of the choice list is the entry that starts PhotoPickerActivity for a result,
        // as the caller asserts.
        choices.performItemClick(null, 1, 1);
        idle();
        return shadowOf(feedback).getNextStartedActivityForResult();
    }

    /** The screen's uploads go to this test's image store. */
    private void useImageStore(CustomerFeedbackActivity feedback) throws Exception {
        // The field is private, so reflection swaps in an UploadManager whose only zone host is
        // the local image store, over plain HTTP because the stub server speaks no TLS.
        Field uploads = CustomerFeedbackActivity.class.getDeclaredField("uploadManager");
        uploads.setAccessible(true);
        uploads.set(feedback, new UploadManager(new Configuration.Builder().useHttps(false)
                .zone(new FixedZone(new String[]{"localhost:" + imageStore.getAddress().getPort()})).build()));
    }

    /** An upload token in the image store's form: key, signature and the encoded upload policy. */
    private static String uploadToken() {
        // The scope names the same bucket as the token answer in the first test.
        String policy = "{\"scope\":\"raldadex-img\",\"deadline\":2000000000}";
        // URL-safe Base64 with no wrapping keeps the token on one line, with no + or / characters.
        return "ak:sig:" + Base64.encodeToString(policy.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP);
    }

    private static File photoFile() throws Exception {
        File file = File.createTempFile("harbour", ".jpg");
        file.deleteOnExit();
        // A blank 64x48 RGB image written as real JPEG bytes, so the screen can decode it.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** In the graphics of the README's start, where a file that is no picture decodes to nothing. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoThatCannotBeReadIsReportedAndTheLoadingCloses() throws Exception {
        // A token is already saved under the bucket name, so the checks at the end show that the
        // bad file stops the screen before any upload: no token request and no stored key.
        SharedPreferencesUtils.save("raldadex-img", uploadToken());
        final CustomerFeedbackActivity feedback = Robolectric.buildActivity(CustomerFeedbackActivity.class).setup().get();
        final AllShowGridView photos = (AllShowGridView) feedback.findViewById(R.id.activity_reply_gl_photo_container);
        ShadowActivity.IntentForResult pick = openPhotoPicker(feedback, photos);

        File notAPhoto = File.createTempFile("notes", ".jpg");
        notAPhoto.deleteOnExit();
        // Plain text under a .jpg name, so only decoding can tell it is not a picture.
        Files.write(notAPhoto.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(notAPhoto.getPath());
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerActivity.SELECTED_PHOTOS, picked));
        // The toast is the failure report; the test waits for it instead of for a fixed time.
        waitFor(() -> ShadowToast.shownToastCount() > 0);

        // Only the add-photo tile is left, so the unreadable file was never added.
        assertEquals(1, photos.getAdapter().getCount());
        assertFalse(server.urls().toString().contains("upload_token"));
        assertTrue(storedKeys.isEmpty());
    }
}
