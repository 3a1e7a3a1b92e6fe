/*
 * Runs one step of a task-creation wizard whose steps are the map location (0), the name (1) and
 * the contact (2). Each step is a new instance of this activity, started with its index in
 * CREATE_TASK_STEP. All instances read and write the same static CreateTaskUtils state, chiefly
 * data: a per-step list of field maps with type, key, text, required, title and image_bean
 * entries. Next checks the required fields and opens the following step. Submit first uploads
 * images not yet marked uploaded, and the final submission runs once every image is uploaded,
 * guarded by isSubmitted. HTTP results return through onHttpSuccessUI and onHttpFailedUI, keyed by
 * the TAG constants.
 */
package com.raldadex.hunter.activity.tasking;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.raldadex.AppUtils;
import com.raldadex.Constant;
import com.raldadex.CreateTaskUtils;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.hunter.activity.tasking.view.TaskofNearbyHousesView;
import com.raldadex.hunter.bean.ChildTasksBean;
import com.raldadex.hunter.bean.ImageBean;
import com.raldadex.hunter.bean.UploadFileBean;
import com.raldadex.hunter.http.request.GoogleMap;
import com.raldadex.hunter.http.request.QiNiu;
import com.raldadex.hunter.http.request.TaskSubmit;
import com.raldadex.hunter.http.response.LocationBean;
import com.raldadex.hunter.http.response.TaskListBean;
import com.raldadex.hunter.service.HunterService;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.AlertUtils.OnClickListenerDialog;
import com.raldadex.utils.ImageUtils;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.ResouceUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.utils.HttpUtils;
import quabelia.architecture.utils.LogUtils;

public class CreateTaskActivity extends FishBaseActivity {

	/**
	 * Intent extra with the zero-based step index; when it is missing, the activity starts on the
	 * map step.
	 */
	public static final String CREATE_TASK_STEP = "create_task_step";

	/** fragment */
	private TasksTemplateFragment fragment = new TasksTemplateFragment();

	/** 顶部提示 */
	@FindViewById(id = R.id.tv_create_1)
	private TextView textViewLine1;
	@FindViewById(id = R.id.tv_create_2)
	private TextView textViewLine2;
	@FindViewById(id = R.id.tv_create_3)
	private TextView textViewLine3;

	/** 步骤 */
	private int step = 0;
	/**
	 * One-based position of this step, also the index that the next screen receives. The
	 * initializer only sees step's default of 0, so onCreate recomputes it after reading the real
	 * step.
	 */
	private int fragmentStep = step + 1;

	/** 地图 */
	private static final int CREATE_MAP = 0;
	/** 名称 */
	private static final int CREATE_NAME = 1;
	/** 联系 */
	private static final int CREATE_CONTACT = 2;

	/** 获取任务模板 */
	private static final int TAG_TASK_TEMPLATE_LIST = 1;
	/** 提交任务 */
	private static final int TAG_SUBMIT_TASK = 2;

	/** 附近房源 */
	private TaskofNearbyHousesView taskofNearbyHousesView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTopLeftView(R.drawable.btn_back);

		setTitleString(R.string.task_create_1);

		addCenterView(R.layout.create_house, CreateTaskActivity.class);
		// The step must be read before anything below, since it indexes CreateTaskUtils.data and
		// templateList.
		step = getIntent().getIntExtra(CREATE_TASK_STEP, CREATE_MAP);
		fragmentStep = step + 1;

		// Google地图
		if (step == CREATE_MAP) {

			// 修改宽度
			ViewGroup.LayoutParams lp = topRightView.getLayoutParams();
			// The right title button is resized only on the map step, where it carries the
			// map-provider label.
			lp.width = getResources().getDimensionPixelSize(R.dimen.pay_submit_right);
			topRightView.setLayoutParams(lp);

			setTopRightViewText(getStringMethod(R.string.task_map_google));
			// The fragment reports each map switch: with the custom map open the label reads
			// task_map_gaode, otherwise task_map_google.
			fragment.setParentUpdateInterface(new TasksTemplateFragment.ParentUpdateInterface() {

				@Override
				public void updateView(boolean openCustomerMap) {

					setTopRightViewText(getStringMethod(openCustomerMap ? R.string.task_map_gaode
							: R.string.task_map_google));

				}
			});

			// This listener is registered only on the map step.
			topRightView.setOnClickListener(this);

			// 初始化附近房源
			taskofNearbyHousesView = new TaskofNearbyHousesView(this,
					new TaskofNearbyHousesView.NearbyHouseOnChangeListener() {

				@Override
				public void sure(PopupWindow popupWindow) {
					MobclickAgent.onEvent(CreateTaskActivity.this, "newhouse_nearby_click");
					// On the map step this callback is what opens the next screen, because
					// onClickNextButton skips gotoNextStep for step 0. The required-field check in
					// gotoNextStep still runs first.
					gotoNextStep(fragmentStep, step);
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}

				@Override
				public void cancle(PopupWindow popupWindow) {
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}

				@Override
				public void show() {
					MobclickAgent.onEvent(CreateTaskActivity.this, "newhouse_nearby_pv");
					// The nearby list pops up anchored to the base layout's bottom view.
					taskofNearbyHousesView.showOrderListPop(layoutBottom);
				}

			});

		}

		// 修改模板中的显示布局
		updateTemplateView();

		// 初始化界面
		initView();

		// 显示fragment
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// replace puts this step's single fragment into the container.
		fragmentTransaction.replace(R.id.rly_create_fragment, fragment);
		fragmentTransaction.commit();

		// 获取任务模板
		getTaskTemplateList("house_develop_task");
	}

	private void releaseCamera() {
		if (fragment != null) {
			fragment.releaseCamera();
		}
	}

	/** 获取View */
	private void initView() {

		// Each step sets whether it can scroll back, the progress line, the title and its own
		// page-view event.
		switch (step) {

		// 地图
		case CREATE_MAP:
			setCanScrollBack(true);
			updateProgressLine(step);
			setTitleString(R.string.task_create_1);

			// 埋点
			MobclickAgent.onEvent(CreateTaskActivity.this, "newhouse_place_pv");
			break;

		// 住所名称
		case CREATE_NAME:
			setCanScrollBack(false);
			updateProgressLine(step);
			setTitleString(R.string.task_create_2);

			// 埋点
			MobclickAgent.onEvent(CreateTaskActivity.this, "newhouse_name_pv");
			break;

		// 联系方式
		case CREATE_CONTACT:
			setCanScrollBack(false);
			updateProgressLine(step);
			setTitleString(R.string.task_create_3);

			// 埋点
			MobclickAgent.onEvent(CreateTaskActivity.this, "newhouse_contact_pv");
			break;
		}
	}

	/** 更新进度条 */
	private void updateProgressLine(int step) {
		// The first segment is always highlighted and the others light up once step reaches their
		// index; for example, step 1 colours segments one and two and leaves three gray.
		textViewLine1.setBackgroundColor(getColorMethod(R.color.fish_title_bar));
		textViewLine2.setBackgroundColor(getColorMethod(step >= CREATE_NAME ? R.color.fish_title_bar
				: R.color.fish_color_gray));
		textViewLine3.setBackgroundColor(getColorMethod(step >= CREATE_CONTACT ? R.color.fish_title_bar
				: R.color.fish_color_gray));
	}

	/** 获取任务模板 */
	private void getTaskTemplateList(String type) {
		AgentClient.getTaskTemplateList(this, TAG_TASK_TEMPLATE_LIST, type);
	}

	/************************** 上传图片 ******************************/

	/** 上传图片 */
	private void uploadAllFile() {

		// 检查是否可以上传
		if (AppUtils.isCanUpload(this)) {

			// 已经提交
			if (isSubmitted) {
				// Once a submission has started, another tap only shows a notice and no request is
				// sent.
				AlertUtils.showConfirmDialog(this, "", ResouceUtils.getString(R.string.task_submitted_now),
						ResouceUtils.getString(R.string.fish_sure), new OnClickListenerDialog() {

							@Override
							public void onClick(Dialog dialog, View v, String content, boolean isCheck) {
								dialog.dismiss();
							}
						});
				return;
			}

			// 显示进度条
			showProgress();

			// 是否可以提交
			boolean isCanSubmitTask = true;

			// 提交认证，上传图片
			for (List<HashMap<String, Object>> taskData : CreateTaskUtils.data) {
				for (final HashMap<String, Object> var : taskData) {

					// 图片
					if ("ImageResource".equals(var.get("type"))) {
						// uploadFile returns true only when the entry needs no new upload. Uploads
						// it starts finish asynchronously and re-run isCanSubmitTask when they
						// succeed.
						isCanSubmitTask = uploadFile(var);
					}
				}
			}

			// 可以认证
			if (isCanSubmitTask) {
				// Nothing was pending, so isCanSubmitTask rescans every entry and submits.
				isCanSubmitTask();
			} else {
				// 无网络
				if (!HttpUtils.isNetworkConnected()) {
					AlertUtils.showToastView(this, 0, ResouceUtils.getString(R.string.network_7));
				}
			}
		}
	}

	/** 上传图片 */
	private boolean uploadFile(final HashMap<String, Object> var) {

		// 是否可以提交认证
		boolean isCanSubmitTask = true;

		// 循环
		final ArrayList<ImageBean> beans = (ArrayList<ImageBean>) var.get("image_bean");
		for (final ImageBean bean : beans) {
			// The bean's flag is copied from HunterService's record with the same key, so an
			// upload that the service already finished needs no new request.
			for (UploadFileBean uploadFile : HunterService.uploadList) {
				if (uploadFile.key.equals(bean.key)) {
					bean.uploaded = uploadFile.isUpload;
					var.put("image_bean", beans);
				}
			}
			if (!bean.uploaded) {
				isCanSubmitTask = false;

				// 上传图片
				QiNiu params = new QiNiu();
				params.key = bean.key;
				// The upload uses the cached QiNiu token and the locally cached copy of the image
				// at bean.url, stored under bean.key.
				params.token = SharedPreferencesUtils.CacheDataUtils.getQiniuToken();
				params.filePath = ImageUtils.getCachePath(bean.url);
				// The failure path posts its UI work with runOnUiThread.
				AgentClient.uploadFile(new HttpClient.HttpClientInterface() {

					@Override
					public void onProgress(int progress, int size) {
					}

					@Override
					public void onHttpSuccess(int TAG, String string) {

						// 循环Key,修改状态
						bean.uploaded = true;
						var.put("image_bean", beans);

						isCanSubmitTask();
					}

					@Override
					public void onHttpFailed(final int TAG, final int errorCode, final String content) {

						// A failed upload hides the progress and shows the error; isSubmitted
						// stays false, so a new submit can be tried.
						hideProgress();

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								AppUtils.onHttpFailedUI(CreateTaskActivity.this, errorCode, content);
							}
						});
					}
				}, 0, params);
			}
		}
		// True only when every bean of this entry was already uploaded; an entry with an empty
		// bean list also gives true.
		return isCanSubmitTask;
	}

	/** 是否可以提交任务 */
	private void isCanSubmitTask() {

		// 是否可以提交认证
		boolean isCanSubmitTask = true;

		// 提交认证，上传图片
		for1: for (List<HashMap<String, Object>> taskData : CreateTaskUtils.data) {
			for2: for (final HashMap<String, Object> var : taskData) {

				// 图片
				if ("ImageResource".equals(var.get("type"))) {
					ArrayList<ImageBean> beans = (ArrayList<ImageBean>) var.get("image_bean");

					for (ImageBean bean : beans) {
						if (!bean.uploaded) {
							isCanSubmitTask = false;
							break for2;
						}
					}
				}

				if (!isCanSubmitTask) {
					break for1;
				}
			}

			if (!isCanSubmitTask) {
				break for1;
			}
		}

		// 可以认证
		if (isCanSubmitTask) {
			submitTask();
		} else {
			// 无网络
			if (!HttpUtils.isNetworkConnected()) {
				AlertUtils.showToastView(this, 0, ResouceUtils.getString(R.string.network_7));
			}
		}
	}

	/** 防止重复提交 */
	private boolean isSubmitted = false;

	/** 提交任务 */
	private synchronized void submitTask() {

		if (!isSubmitted) {
			isSubmitted = true;
			TaskSubmit params = new TaskSubmit();

			ArrayList<TaskSubmit.Submit> submit = new ArrayList<TaskSubmit.Submit>();

			// 提交认证
			for (List<HashMap<String, Object>> taskData : CreateTaskUtils.data) {
				// Every field of every step becomes one key/value pair, images included, so the
				// map fields send their coordinate-and-place text.
				for (HashMap<String, Object> var : taskData) {
					TaskSubmit.Submit s = new TaskSubmit.Submit();
					s.key = StringUtils.getString(var.get("key"));
					s.value = StringUtils.getString(var.get("text"));
					submit.add(s);
				}
			}

			// The pairs are turned into maps by ReflectionUtils before being added to resources.
			params.resources.addAll(ReflectionUtils.toMapList(submit));

			// The request is made for CreateTaskUtils.createTaskId; its reply arrives under
			// TAG_SUBMIT_TASK.
			AgentClient.submitTask(CreateTaskActivity.this, TAG_SUBMIT_TASK, params, CreateTaskUtils.createTaskId);
		}
	}

	/************************** 步骤 ******************************/

	/** 修改模板中的显示布局 */
	private void updateTemplateView() {

		// 获取模板类型
		String templateType = "";
		// A missing step list throws here and is swallowed, leaving templateType empty; an empty
		// template list also gives an empty type.
		try {
			if (CreateTaskUtils.templateList.get(step).size() > 0) {
				templateType = CreateTaskUtils.templateList.get(step).get(0).type;
			} else {
				templateType = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		fragment.setAppTaskBean(CreateTaskUtils.appTaskBean);
		// The fragment gets this step's shared field list itself, along with the template total,
		// the one-based position, the reward and the create-house tips text.
		fragment.setChildTasksBean(new ChildTasksBean(templateType, CreateTaskUtils.data.get(step),
				CreateTaskUtils.total, fragmentStep, true, CreateTaskUtils.temlateListBean.reward,
				getStringMethod(R.string.create_house_tips)));
		fragment.setOnClickBottomButtonLister(new TasksTemplateFragment.OnClickBottomButtonLister() {

			@Override
			public void onClickSubmitButton() {
				MobclickAgent.onEvent(CreateTaskActivity.this, "newhouse_contact_click");

				// 是否可以提交
				List<HashMap<String, Object>> dataVar = CreateTaskUtils.data.get(step);
				// The first required field with empty text stops submission, and the dialog names
				// its title.
				for (HashMap<String, Object> var : dataVar) {
					// Every field map must carry a Boolean required entry, because it is unboxed
					// here.
					boolean required = (Boolean) var.get("required");
					if (required && TextUtils.isEmpty((String) var.get("text"))) {
						AlertUtils.showConfirmDialog(CreateTaskActivity.this, "",
								MessageFormat.format(getStringMethod(R.string.task_please_do), var.get("title")),
								getStringMethod(R.string.fish_sure), new OnClickListenerDialog() {

									@Override
									public void onClick(Dialog dialog, View v, String content, boolean isCheck) {
										dialog.dismiss();
									}
								});
						return;
					}
				}

				// 上传图片
				uploadAllFile();
			}

			@Override
			public void onClickNextButton(LatLng latLng) {

				switch (step) {
				// 地图
				case CREATE_MAP:
					// On the map step, next only records the location and does not advance.
					updateMapData(latLng);
					break;

				// 住所名称
				case CREATE_NAME:
					MobclickAgent.onEvent(CreateTaskActivity.this, "newhouse_name_click");
					break;
				}

				// Step 0 advances only through the nearby-houses sure callback; the other steps
				// move on directly.
				if (step != 0) {
					gotoNextStep(fragmentStep, step);
				}
			}
		});

	}

	/** 更新地图数据 */
	private void updateMapData(LatLng latLng) {

		// 地图
		MobclickAgent.onEvent(CreateTaskActivity.this, "newhouse_place_click");

		// 坐标
		List<HashMap<String, Object>> dataVar = CreateTaskUtils.data.get(step);
		// Every field of the map step receives the coordinates; for example, latitude 31.2 and
		// longitude 121.5 give "(31.2,121.5)". The geocoding reply later rewrites the same text
		// with a place name added.
		for (HashMap<String, Object> var : dataVar) {
			var.put("text", "(" + latLng.latitude + "," + latLng.longitude + ")");
		}

		// 更新地址信息
		updateTheHouseAddress(latLng);

		// 更新附近房源
		taskofNearbyHousesView.initData(latLng.longitude + "", latLng.latitude + "");
	}

	/** 更新Google住所地址 */
	private void updateTheHouseAddress(final LatLng latLng) {
		GoogleMap params = new GoogleMap();
		// The lookup key is "lat,lng" without parentheses, for example "31.2,121.5".
		params.latlng = latLng.latitude + "," + latLng.longitude;
		AgentClient.getLocationAddress(new HttpClient.HttpClientInterface() {

			@Override
			public void onProgress(int progress, int size) {
			}

			@Override
			public void onHttpSuccess(int TAG, String string) {
				LocationBean bean = SerializeUtils.fromJson(string, LocationBean.class);

				// 获取最近的地址信息
				String cityName = "";
				String citySubName = "";
				String name = "";

				/** 获取地址city */
				if (bean != null && bean.results.size() > 0) {
					LocationBean.Results result = bean.results.get(0);
					// 获取城市信息
					for (LocationBean.AddressComponents address : result.address_components) {
						// break leaves only the types loop, so each component gives at most one of
						// the three names, and a later component of the same kind overwrites an
						// earlier one.
						for (String var : address.types) {
							// 城市
							if ("locality".equals(var)) {
								cityName = address.long_name;
								break;
								// 区
							} else if ("sublocality_level_1".equals(var)) {
								citySubName = address.long_name;
								break;
								// 省
							} else if ("administrative_area_level_1".equals(var)) {
								name = address.long_name;
								break;
							}
						}
					}
					// 地址
					name = TextUtils.isEmpty(cityName) ? TextUtils.isEmpty(citySubName) ? TextUtils.isEmpty(name) ? result.formatted_address
							: name
							: citySubName
							: cityName;
					LogUtils.defaultLog(name);
				}

				/** 拼接地址 */
				List<HashMap<String, Object>> dataVar = CreateTaskUtils.data.get(step);
				// The text is rebuilt as coordinates plus name, replacing what updateMapData wrote
				// for the current step.
				for (HashMap<String, Object> var : dataVar) {
					var.put("text", "(" + latLng.latitude + "," + latLng.longitude + ")" + name);
				}
			}

			@Override
			public void onHttpFailed(int TAG, int errorCode, String content) {
			}
		}, 0, params);

	}

	/** 下一步 */
	private void gotoNextStep(int fragmentStep, int step) {

		// 是否可以提交
		List<HashMap<String, Object>> dataVar = CreateTaskUtils.data.get(step);
		for (HashMap<String, Object> var : dataVar) {
			boolean required = (Boolean) var.get("required");
			if (required && TextUtils.isEmpty((String) var.get("text"))) {
				AlertUtils.showConfirmDialog(CreateTaskActivity.this, "",
						MessageFormat.format(getStringMethod(R.string.task_please_do), var.get("title")),
						getStringMethod(R.string.fish_sure), new OnClickListenerDialog() {

							@Override
							public void onClick(Dialog dialog, View v, String content, boolean isCheck) {
								dialog.dismiss();
							}
						});
				return;
			}
		}

		// 释放相机
		releaseCamera();

		// 下一步
		Intent intent = new Intent(this, CreateTaskActivity.class);
		intent.putExtra(CREATE_TASK_STEP, fragmentStep);
		// This instance is not finished, so when the next step closes, this one shows again.
		startActivity(intent);
	}

	/***************************** 逻辑实现https ****************************/

	@Override
	public void onHttpFailedUI(int TAG, int errorCode, final String content) {
		super.onHttpFailedUI(TAG, errorCode, content);

		switch (TAG) {
		case TAG_SUBMIT_TASK:
			// Clearing the guard allows another submission after a failed request.
			isSubmitted = false;
			break;
		}
	}

	@Override
	public void onHttpSuccessUI(int TAG, String string) {

		TaskListBean.Task bean;
		switch (TAG) {
		// 获取任务模板
		case TAG_TASK_TEMPLATE_LIST:
			// 缓存模板
			SharedPreferencesUtils.CacheDataUtils.saveTaskTemplateOfType("house_develop_task", string);
			break;

		// 提交任务
		case TAG_SUBMIT_TASK:
			AlertUtils.showToastView(this, R.drawable.icon_check_ok, getStringMethod(R.string.task_submitted_success));

			// 跳转已提交任务列表
			bean = SerializeUtils.fromJson(string, TaskListBean.Task.class);
			Intent intent = new Intent(this, ParentTasksActivity.class);
			intent.putExtra("app_task_bean",
					(Serializable) ReflectionUtils.getNewObject(bean, com.raldadex.hunter.bean.AppTaskBean.class));
			intent.putExtra("create_task_enter", 1);
			startActivity(intent);

			// 清除新房源ID
			SharedPreferencesUtils.CacheDataUtils.saveCreateHouseId("");
			AppUtils.AddTaskUtils.initTaskCreateId();

			// 更新其他界面
			String filterString = Constant.Activity.ROOT_FILTER;
			// Receivers registered for ROOT_FILTER get root_update set to 7.
			Intent broadIntent = new Intent(filterString);
			broadIntent.putExtra("root_update", 7);
			sendBroadcast(broadIntent);
			break;
		}
	}

	/***************************** 顶部 ****************************/

	/** 顶部finish() */
	private void defineFinish() {
		// The overlay is emptied and the camera released before the activity closes.
		if (layoutFront != null) {
			layoutFront.removeAllViews();
		}
		releaseCamera();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 左上角
		case R.id.btn_title_left:
			// The map step closes at once, while later steps first ask for confirmation and close
			// only through the second dialog button.
			switch (step) {
			// 地图
			case CREATE_MAP:
				defineFinish();
				break;

			// 住所名称
			case CREATE_NAME:
				AlertUtils.showDialog(this, 0, "", getStringMethod(R.string.task_create_tips1),
						getStringMethod(R.string.fish_cancel), getStringMethod(R.string.fish_sure),
						new OnClickListenerDialog() {

							@Override
							public void onClick(Dialog dialog, View v, String content, boolean isCheck) {
								dialog.dismiss();
							}
						}, new OnClickListenerDialog() {

							@Override
							public void onClick(Dialog dialog, View v, String content, boolean isCheck) {
								dialog.dismiss();
								defineFinish();
							}
						}, false, 0);
				break;

			// 联系方式
			case CREATE_CONTACT:
				AlertUtils.showDialog(this, 0, "", getStringMethod(R.string.task_create_tips2),
						getStringMethod(R.string.fish_cancel), getStringMethod(R.string.fish_sure),
						new OnClickListenerDialog() {

							@Override
							public void onClick(Dialog dialog, View v, String content, boolean isCheck) {
								dialog.dismiss();
							}
						}, new OnClickListenerDialog() {

							@Override
							public void onClick(Dialog dialog, View v, String content, boolean isCheck) {
								dialog.dismiss();
								defineFinish();
							}
						}, false, 0);
				break;
			}
			break;

		// 右上角
		case R.id.btn_title_right:
			// The map toggle acts only on the map step.
			if (step == CREATE_MAP) {
				fragment.changeCustomerMap();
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
		// An open front overlay takes the back key first: the camera view is dismissed if present,
		// otherwise the overlay is hidden; with no overlay, back acts like the top-left button.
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
				topLeftView.performClick();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// super is skipped for the back key, so the base class's back handling does not run.
		return false;
	}

	@Override
	public String getPageName() {
		return "创建新住宿";
	}

}
