/*
 * Shows a TasksTemplateFragment for the task passed in the intent, and can open a newbie-task
 * prompt over it. onCreate gives the intent's AppTaskBean to the fragment before committing it
 * into the container. If the tips extra is true and the task type is user_guide_task, it opens a
 * two-button dialog. The refuse path clears two cached tip flags and closes the screen, while the
 * accept path asks the fragment to update its tips. Back and the top-left button go through the
 * fragment, or through the front overlay while it is visible.
 */
package com.raldadex.hunter.activity.tasking;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.hunter.R;
import com.raldadex.hunter.bean.AppTaskBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.AlertUtils.OnClickListenerDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;

/** 带有子房源的任务模板 */
public class ChildTasksActivity extends FishBaseActivity {

	public static final String GET_TASK_INFOS = "get_task_infos";
	public static final String GET_IS_SHOW_TIPS = "get_is_show_tips";
	/**
	 * Built with the activity, so onCreate can configure it before the transaction that attaches
	 * it.
	 */
	private TasksTemplateFragment fragment = new TasksTemplateFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTopView();
		addCenterView(R.layout.child_tasks, ChildTasksActivity.class);

		// getSerializableExtra gives null when the extra is absent; the bean is read below only
		// when the tips extra is true, because && short-circuits, so callers passing true must
		// also pass the bean.
		AppTaskBean appTaskBean = (com.raldadex.hunter.bean.AppTaskBean) getIntent()
				.getSerializableExtra(GET_TASK_INFOS);
		fragment.setAppTaskBean(appTaskBean);

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.rly_tasks_fragment, fragment);
		fragmentTransaction.commit();

		// 新手任务提示
		if (getIntent().getBooleanExtra(GET_IS_SHOW_TIPS, false) && "user_guide_task".equals(appTaskBean.type)) {
			MobclickAgent.onEvent(ChildTasksActivity.this, "newbie_task_pv");
			// The task's reward fills the placeholder of the task_new_tips pattern through
			// MessageFormat.
			AlertUtils.showDialog(this, 0, "",
					MessageFormat.format(getStringMethod(R.string.task_new_tips), appTaskBean.reward),
					getStringMethod(R.string.task_new_get1), getStringMethod(R.string.task_new_wait),
					new OnClickListenerDialog() {

						@Override
						public void onClick(Dialog dialog, View v, String content, boolean isCheck) {
							MobclickAgent.onEvent(ChildTasksActivity.this, "newbie_task_refused_click");
							dialog.dismiss();
							// Refusing the guide turns off both cached tip flags before the
							// activity closes.
							SharedPreferencesUtils.CacheDataUtils.saveSampleImageTips(false);
							SharedPreferencesUtils.CacheDataUtils.saveAddNewtaskTips(false);
							ChildTasksActivity.this.finish();
						}
					}, new OnClickListenerDialog() {

						@Override
						public void onClick(Dialog dialog, View v, String content, boolean isCheck) {
							MobclickAgent.onEvent(ChildTasksActivity.this, "newbie_task_accepted_click");
							dialog.dismiss();
							fragment.updateTips();
						}
					}, false, 0);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 左上角
		case R.id.btn_title_left:
			// Leaving goes through the fragment's own finish, with the activity's finish as the
			// fallback.
			if (fragment != null) {
				fragment.finish();
			} else {
				finish();
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/** 物理返回键PK顶部返回按钮 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// An open front overlay takes the back key first: the fragment's camera view is dismissed
		// if it exists, otherwise the overlay is hidden.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果前面有界面
			if (layoutFront.getVisibility() == View.VISIBLE) {

				// 相机界面
				if (fragment.getTaskofCameraPhotoView() != null) {
					fragment.getTaskofCameraPhotoView().dismiss();
				} else {
					hideFrontView();
				}

				// 无界面
			} else {
				// With no overlay shown, back acts exactly like a tap on the top-left button.
				topLeftView.performClick();
			}
			// super is not called for the back key, so the base class's back handling does not
			// run.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public String getPageName() {
		return "子任务模版列表";
	}
}
