/*
 * Forwards a bitmap picked in the gallery grid to CameraPhotoAdapter.savePhoto, reaching that
 * adapter through the LoadPhotoCursorTask that built this listener, so the image is cached and
 * previewed.
 */
package com.raldadex.hunter.activity.tasking.view;

import android.graphics.Bitmap;

import com.raldadex.hunter.activity.tasking.view.TaskofCameraPhotoView.CameraPhotoAdapter.LoadPhotoCursorTask;
import com.raldadex.hunter.activity.tasking.view.TaskofCameraPhotoView.ChoicePhotoListener;

class PhotoChoiceListener implements ChoicePhotoListener {
	private final LoadPhotoCursorTask task;

	PhotoChoiceListener(LoadPhotoCursorTask loadPhotoCursorTask) {
		task = loadPhotoCursorTask;
	}

	@Override
	public void updateView(Bitmap bitmap) {
		task.adapter.savePhoto(bitmap);
	}
}
