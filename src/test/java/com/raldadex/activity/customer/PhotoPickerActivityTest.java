/*
 * Gives the photo picker a fake media store with two camera photos, then opens it from feedback
 * that already holds two photos. Only one more fits, which the save label shows as 0/1. Choosing
 * the first photo fills it. A second choice is refused with a toast, and saving returns just the
 * first path. The picker reads the store off the main thread, so the test polls until the count
 * shows.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.toast;
import static com.raldadex.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.raldadex.hunter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The photo picker of the feedback screen: it lists the phone's photos and lets the user take as
 * many as the feedback still has room for (three in all), then hands the chosen ones back.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {

    /** The phone's media store: two photos in the camera folder, the newest first. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Values go into the picker's columns by position, and MatrixCursor rejects a row
            // whose length differs from the projection. So this only works if the picker asks for
            // exactly four columns in a matching order.
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{2, "/sdcard/DCIM/Camera/harbour.jpg", "b1", "Camera"});
            rows.addRow(new Object[]{1, "/sdcard/DCIM/Camera/room.jpg", "b1", "Camera"});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void takesOnlyThePhotosTheFeedbackHasRoomFor() throws Exception {
        // Registered under the media store's authority before the picker is built, so the picker's
        // query reaches these rows.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        // Two photos already in the feedback leave room for one of three, which is why the label
        // reads "Save(0/1)".
        Intent fromFeedback = new Intent().putExtra("currentPhotoSize", 2);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, fromFeedback).setup().get();
        final TextView count = (TextView) picker.findViewById(R.id.activity_pick_tv_photo_number);
        // The media store is read on its own thread.
        waitFor(() -> "2 photos".equals(count.getText().toString()));
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.activity_pick_recycler_view_container);
        TextView save = (TextView) picker.findViewById(R.id.activity_photo_picker_tv_save);
        assertEquals("Save(0/1)", save.getText().toString());

        // The first cell is the newest row, harbour.jpg, and choosing it fills the one free place.
        grid.getChildAt(0).performClick();
        assertEquals("Save(1/1)", save.getText().toString());
        grid.getChildAt(1).performClick();
        // The second choice is refused, so the result holds only the first path.
        assertEquals("You can choose at most 1 photos", toast());
        save.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/harbour.jpg"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(PhotoPickerActivity.SELECTED_PHOTOS));
    }
}
