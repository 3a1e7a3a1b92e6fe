/*
 * Shows a full-screen bottom popup with one captured task photo, its title, and edit, retake and
 * delete buttons. The popup and its views are built on the first showPop call and reused after
 * that. Every call reloads the image, picks the title, sets which buttons are visible and rebinds
 * the click listeners with that call's arguments. Edit and retake close the popup and hand control
 * to the caller through CheckPhotoInterface. Delete asks for confirmation, deletes the file at the
 * cache path for the url, clears the matching ImageBean's key in the row map and refreshes the
 * list adapter.
 */
package com.raldadex.hunter.activity.tasking.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.hunter.R;
import com.raldadex.hunter.bean.ImageBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ImageUtils;
import com.raldadex.utils.ResouceUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import quabelia.architecture.base.adapter.GeneralAdapter;
import quabelia.architecture.imagecache.ImageLoadFactory;
import quabelia.architecture.utils.CommonUtils;

/**
 * @description 查看任务的照片
 */
public class TaskofCheckPhotoView {

	// ui
	private ImageView imageViewPhoto;
	private TextView textViewName;
	private Button buttonEdit, buttonReplay, buttonDelete;
	/**
	 * Stays null until the first showPop; once it is set, all the view fields above are bound too.
	 */
	private PopupWindow popupWindow;

	/**
	 * Callbacks for the edit and retake buttons. Each runs only after the popup has been
	 * dismissed.
	 */
	public interface CheckPhotoInterface {
		/**
		 * 编辑照片名称
		 */
		public void editPhotoName(TextView textViewName);

		/**
		 * 重拍
		 */
		public void replayPhoto();
	}

	/**
	 * The map is one list row that holds "image_bean" (an ArrayList of ImageBean), "title" and
	 * "limit". num picks the ImageBean that belongs to this photo, and url is the photo to show
	 * and the file to delete.
	 */
	public void showPop(final Activity activity, View layoutBottom, final Map<String, Object> map, final GeneralAdapter generalAdapter,
			final int num, final String url, final CheckPhotoInterface checkPhotoInterface) {
		if (popupWindow == null) {
			popupWindow = CommonUtils.getPopupWindow(activity, R.layout.taskof_check_photo, R.style.wheel_animation, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			View view = popupWindow.getContentView();
			imageViewPhoto = (ImageView) view.findViewById(R.id.iv_photo);
			textViewName = (TextView) view.findViewById(R.id.tv_photo_infos);
			buttonEdit = (Button) view.findViewById(R.id.btn_photo_edit);
			buttonReplay = (Button) view.findViewById(R.id.btn_photo_replay);
			buttonDelete = (Button) view.findViewById(R.id.btn_photo_delete);
			Button buttonCancle = (Button) view.findViewById(R.id.btn_photo_left);
			// modify height
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageViewPhoto.getLayoutParams();
			// The photo area's height comes from the screen width, so its size scales with the
			// device width.
			lp.height = AppUtils.getTheImageHeight(ScreenUtils.getScreenWidth());
			imageViewPhoto.setLayoutParams(lp);
			// The cancel button is bound only once because it only dismisses and needs no per-call
			// data.
			buttonCancle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			// show
			popupWindow.showAtLocation(layoutBottom, Gravity.BOTTOM, 0, 0);
		} else {
			// On later calls the views are already bound, so the popup only needs to be shown
			// again.
			popupWindow.showAtLocation(layoutBottom, Gravity.BOTTOM, 0, 0);
		}
		// get images
		final ArrayList<ImageBean> imageBean = (ArrayList<ImageBean>) map.get("image_bean");
		// Starts from the row's "title" and switches to the title of the first ImageBean whose num
		// matches. If no bean matches, or the list is empty, the row title is kept. If
		// "image_bean" is missing, the loop throws a NullPointerException.
		String title = StringUtils.getString(map.get("title"));
		for (ImageBean bean : imageBean) {
			if (bean.num == num) {
				title = bean.title;
				break;
			}
		}
		// load picture
		imageViewPhoto.setTag(null);
		ImageLoadFactory.loadPicture(url, imageViewPhoto, R.drawable.image_default_big, 400, false);
		textViewName.setText(title);
		// edit and delete
		if (StringUtils.getInt(map.get("limit"), 0) <= 1) {
			// A "limit" of 1 or less, or a missing limit (default 0), hides edit and delete.
			// INVISIBLE keeps their space, so the retake button does not move.
			buttonEdit.setVisibility(View.INVISIBLE);
			buttonDelete.setVisibility(View.INVISIBLE);
		} else {
			buttonEdit.setVisibility(View.VISIBLE);
			buttonDelete.setVisibility(View.VISIBLE);
		}
		// set listener
		buttonEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// These listeners are replaced on every showPop call, so each one uses the current
				// call's map, num and url rather than an earlier call's.
				popupWindow.dismiss();
				if (null != checkPhotoInterface) {
					// Passes the title TextView itself, so the caller can change the name shown in
					// the popup.
					checkPhotoInterface.editPhotoName(textViewName);
				}
			}
		});
		buttonReplay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if (null != checkPhotoInterface) {
					checkPhotoInterface.replayPhoto();
				}
			}
		});
		buttonDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first listener handles the cancel button and the second handles the confirm
				// button.
				AlertUtils.showDialog(activity, 0, "", ResouceUtils.getString(R.string.task_sure_delete), ResouceUtils.getString(R.string.fish_cancel), ResouceUtils.getString(R.string.fish_sure), new AlertUtils.OnClickListenerDialog() {

					@Override
					public void onClick(Dialog dialog, View v, String editText, boolean isChecked) {
						// Cancel closes only the dialog. The photo popup stays open.
						dialog.dismiss();
					}
				}, new AlertUtils.OnClickListenerDialog() {

					@Override
					public void onClick(Dialog dialog, View v, String editText, boolean isChecked) {
						dialog.dismiss();
						ImageUtils.deleteFile(ImageUtils.getCachePath(url));
						// image map
						for (ImageBean bean : imageBean) {
							if (bean.num == num) {
								// Only the first matching bean is changed, and it stays in the
								// list. Its key is emptied instead of the bean being removed, so
								// the slot remains for a new photo.
								bean.key = "";
								break;
							}
						}
						// show images
						map.put("image_bean", imageBean);
						// The list was changed in place, so putting it back stores the same
						// reference. The adapter refresh is what makes the row redraw without this
						// photo.
						generalAdapter.notifyDataSetChanged();
						popupWindow.dismiss();
					}
				}, false, 0);
			}
		});
	}
}
