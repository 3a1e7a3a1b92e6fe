/*
 * Sends taps on the gallery grid to PhotoSelectCursorAdapter.toggleTick, reaching it through the
 * task's adapter; taps are ignored while a preview is shown, that is while isShowFocus is true.
 */
package com.raldadex.hunter.activity.tasking.view;

import android.view.View;
import android.widget.AdapterView;

import com.raldadex.hunter.activity.tasking.view.TaskofCameraPhotoView.CameraPhotoAdapter.LoadPhotoCursorTask;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	private final LoadPhotoCursorTask task;

	PhotoItemClickListener(LoadPhotoCursorTask loadPhotoCursorTask) {
		task = loadPhotoCursorTask;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(!task.adapter.isShowFocus){
			task.adapter.photoAdapter.toggleTick(position);
		}
	}
}
