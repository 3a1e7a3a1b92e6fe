/*
 * Shows the subtasks of one parent task in a two-group expandable list, and for house-development
 * tasks adds a banner image and an add-room footer. onCreate reads the parent from the intent,
 * builds the views, then replays the cached JSON for that parent id. onResume requests a fresh
 * list, and its response goes through the same onHttpSuccessUI branch, which caches it, splits out
 * room tasks and rebuilds groupList. Group 0 holds the parent followed by its non-room subtasks;
 * group 1, when present, holds non-pending room tasks; the last pending room task feeds the
 * footer.
 */
package com.raldadex.hunter.activity.tasking;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.hunter.bean.AppTaskBean;
import com.raldadex.hunter.http.request.TaskList;
import com.raldadex.hunter.http.response.TaskListBean;
import com.raldadex.hunter.http.response.TaskListBean.Task;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.AlertUtils.OnClickListenerDialog;
import com.raldadex.utils.ReflectionUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.SerializeUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.imagecache.ImageLoadCacheFactory;
import quabelia.architecture.imagecache.ImageLoadFactory;

public class ParentTasksActivity extends FishBaseActivity {

	/**
	 * Intent extra key for the parent AppTaskBean; onCreate needs it, because appTaskBean.id is
	 * read at once and a missing extra leaves the field null.
	 */
	public static final String APP_TASK_BEAN = "app_task_bean";
	/**
	 * Intent extra key for an int that picks the success message in showTips; when absent it reads
	 * as ENTER_ID_DEFAULT, which shows no dialog.
	 */
	public static final String CREATE_TASK_ENTER = "create_task_enter";
	public static final int ENTER_ID_DEFAULT = 0;
	/**
	 * 房子创建成功
	 */
	public static final int ENTER_ID_HOUSE = 1;
	/**
	 * 房间创建成功
	 */
	public static final int ENTER_ID_ROOM = 2;
	/**
	 * Shared by the network request and the cache replay in onCreate, so both land in the same
	 * branch of onHttpSuccessUI.
	 */
	private static final int TAG_GET_ALL_LIST = 1;
	@FindViewById(id = R.id.btn_tasks_left)
	private Button buttonLeft;
	@FindViewById(id = R.id.elv_tasks_list)
	private ExpandableListView listView;
	@FindViewById(id = R.id.btn_tasks_title)
	private Button buttonTitle;
	private TasksExpandableListAdapter adapter;
	@FindViewById(id = R.id.rly_tasks_bottom)
	private RelativeLayout rlyBottom;
	@FindViewById(id = R.id.rll_tasks_title)
	private RelativeLayout rlyTitle;
	@FindViewById(id = R.id.iv_tasks_top)
	private ImageView imageViewTop;
	@FindViewById(id = R.id.tv_taskpa_money)
	private TextView textViewMoney;
	@FindViewById(id = R.id.tv_taskpa_tips)
	private TextView textViewTips;
	@FindViewById(id = R.id.tv_taskpa_add)
	private TextView textViewAdd;
	@FindViewById(id = R.id.tv_taskpa_unit)
	private TextView textViewUnit;
	/**
	 * 房子任务
	 */
	private AppTaskBean appTaskBean = new AppTaskBean();
	/**
	 * 添加房间任务
	 */
	private Task taskAddRoom = new Task();
	/**
	 * 全部列表
	 */
	private ArrayList<ArrayList<Task>> groupList = new ArrayList<ArrayList<Task>>();
	/**
	 * 是否要提示框显示
	 */
	private boolean isShowTips = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// addCenterView runs first so that the layout is in place before initView touches the view
		// fields.
		addCenterView(R.layout.parent_tasks, ParentTasksActivity.class);
		appTaskBean = (AppTaskBean) getIntent().getSerializableExtra(APP_TASK_BEAN);
		showTips();
		initView();
		// Must run after initView, since onHttpSuccessUI calls adapter.notifyDataSetChanged and
		// listView.expandGroup, and adapter is only assigned there. An empty cache takes the else
		// branch, so the onResume request shows progress.
		onHttpSuccessUI(TAG_GET_ALL_LIST, SharedPreferencesUtils.CacheDataUtils.getParentTaskofId(appTaskBean.id));
	}

	/**
	 * 显示Tips
	 */
	private void showTips() {
		// A dialog appears only when isShowTips is set and the entry id is not the default; an
		// unknown non-default id still shows it, with an empty message.
		if (isShowTips) {
			int enterId = getIntent().getIntExtra(CREATE_TASK_ENTER, ENTER_ID_DEFAULT);
			if (enterId != ENTER_ID_DEFAULT) {
				String tips = "";
				switch (enterId) {
				case ENTER_ID_HOUSE:
					tips = getStringMethod(R.string.task_success_1);
					break;
				case ENTER_ID_ROOM:
					tips = getStringMethod(R.string.task_success_2);
					break;
				default:
					break;
				}
				AlertUtils.showConfirmDialog(this, getStringMethod(R.string.task_success_new), tips,
						getStringMethod(R.string.fish_sure), new OnClickListenerDialog() {

							@Override
							public void onClick(Dialog dialog, View v, String editText, boolean isChecked) {
								dialog.dismiss();
							}
						});
			}
		}
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		textViewUnit.setText(AppUtils.getUnitId());
		// House tasks get the custom title bar, banner and add-room footer; every other type uses
		// the base activity's title bar and hides both extras.
		if ("house_develop_task".equals(appTaskBean.type)) {
			hideTopView();
			rlyTitle.setVisibility(View.VISIBLE);
			imageViewTop.setVisibility(View.VISIBLE);
			rlyBottom.setVisibility(View.VISIBLE);
			buttonTitle.setText(appTaskBean.present);
			buttonLeft.setOnClickListener(this);
			rlyBottom.setOnClickListener(this);

			LayoutParams lp = (LayoutParams) imageViewTop.getLayoutParams();
			// Height is half the screen width, giving a 2:1 banner; on a 1080-pixel-wide screen it
			// is 540 pixels tall.
			lp.height = (int) (ScreenUtils.getScreenWidth() * 1.0f / 2.0f);
			imageViewTop.setLayoutParams(lp);
			// Here taskAddRoom is still empty, so the footer shows the string-resource defaults
			// until a list response replaces it.
			initBottomView();
			ImageLoadFactory.loadPicture(appTaskBean.present_image, imageViewTop, R.drawable.image_default_big);
		} else {
			rlyTitle.setVisibility(View.GONE);
			setTopLeftView(R.drawable.btn_back);
			setTitleString(appTaskBean.present);
			imageViewTop.setVisibility(View.GONE);
			rlyBottom.setVisibility(View.GONE);
		}
		// 禁止GroupView操作
		listView.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});

		adapter = new TasksExpandableListAdapter();
		listView.setAdapter(adapter);

		listView.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				if (adapter != null) {
					Task task = adapter.getChild(groupPosition, childPosition);
					// Group 0 rows (the parent and its non-room subtasks) open the child screen
					// only in the pending state; other states ignore the tap. Group 1 room rows
					// open this screen again with the room as the new parent, whatever their
					// state.
					if (groupPosition <= 0) {
						if ("pending".equals(task.state)) {
							MobclickAgent.onEvent(ParentTasksActivity.this, "task_pv");
							Intent intent = new Intent(ParentTasksActivity.this, ChildTasksActivity.class);
							// getNewObject builds an AppTaskBean from the Task before it is put in
							// the intent.
							intent.putExtra("get_task_infos", (Serializable) ReflectionUtils.getNewObject(adapter.getChild(groupPosition, childPosition),
									AppTaskBean.class));
							startActivity(intent);
						}
					} else {
						Intent intent = new Intent(ParentTasksActivity.this, ParentTasksActivity.class);
						intent.putExtra(APP_TASK_BEAN, (Serializable) ReflectionUtils.getNewObject(task, AppTaskBean.class));
						startActivity(intent);
					}
				}
				// Returning false leaves the list's own click handling in place.
				return false;
			}
		});
	}

	private void initBottomView() {
		// Server text wins when present; otherwise localized defaults are used, and the tips text
		// picks its Taiwan variant when GlobalData.isTaiWanBank() is true.
		String nameString = TextUtils.isEmpty(taskAddRoom.name) ? getStringMethod(R.string.task_add_room) : taskAddRoom.name;
		String tipsString = TextUtils.isEmpty(taskAddRoom.withdrawal_state) ? getStringMethod(GlobalData
				.isTaiWanBank() ? R.string.task_add_roomtips_tw : R.string.task_add_roomtips) : taskAddRoom.withdrawal_state;
		textViewAdd.setText(nameString);
		textViewTips.setText(tipsString);
		textViewMoney.setText(taskAddRoom.reward);
	}

	private void getTaskList() {
		// isShowProgress becomes false after any non-empty response, so once cached data is on
		// screen, refreshes run without the progress indicator.
		if (isShowProgress) {
			showProgress();
		}
		TaskList params = new TaskList();
		params.state = null;
		params.parent_id = appTaskBean.id;
		// The order value is already URL-encoded ("%20" is a space) and sorts subtasks oldest
		// first.
		params.order = "created_at%20asc";
		AgentClient.getTaskList(this, TAG_GET_ALL_LIST, params);
	}

	@Override
	protected void onResume() {
		// Reloads on every resume, so states changed on a child screen show up on return.
		getTaskList();
		super.onResume();
	}

	@Override
	public void onHttpFailedUI(int TAG, int errorCode, String erro) {
		super.onHttpFailedUI(TAG, errorCode, erro);
	}

	@Override
	public void onHttpSuccessUI(int TAG, String response) {
		switch (TAG) {
		case TAG_GET_ALL_LIST:
			// 获取房子信息
			if (!TextUtils.isEmpty(response)) {
				isShowProgress = false;
				SharedPreferencesUtils.CacheDataUtils.saveParentTaskofId(appTaskBean.id, response);
				// The response is a bare JSON array; wrapping it as the value of tasks, e.g.
				// "[{..},{..}]" becoming "{tasks:[{..},{..}]}", lets it deserialize into
				// TaskListBean.
				TaskListBean bean = SerializeUtils.<TaskListBean> fromJson("{tasks:" + response + "}", TaskListBean.class);
				// Cleared before rebuilding so that the cache replay followed by the network
				// response does not stack duplicate groups.
				groupList.clear();
				// 步骤1，获取添加任务
				ArrayList<Task> houses = new ArrayList<Task>();
				// Room tasks are removed in place, and i-- keeps the index on the element that
				// shifted down. With [A, R1, R2, B], removing R1 at i=1 rechecks i=1, now R2. Each
				// pending room task overwrites taskAddRoom, so the last one wins.
				for (int i = 0; i < bean.tasks.size(); i++) {
					// 房间任务
					Task t = bean.tasks.get(i);
					if ("room_develop_task".equals(t.type)) {
						if ("pending".equals(t.state)) {
							// 待接取的多余房间任务
							taskAddRoom = bean.tasks.remove(i);
							i--;
						} else {
							houses.add(bean.tasks.remove(i));
							i--;
						}
					}
				}

				// The parent is copied into a Task and put at the head of group 0, so it is always
				// the first row and is drawn with its own name, reward and icon.
				Task addTask = ReflectionUtils.getNewObject(appTaskBean, Task.class);
				bean.tasks.add(0, addTask);
				groupList.add(bean.tasks);
				// groupList ends with one group, or two when non-pending room tasks exist; group 1
				// is the only one whose header is visible.
				if (houses.size() > 0) {
					groupList.add(houses);
				}
				// Refreshes the footer with the pending room task just found, or keeps the
				// defaults if none came back.
				initBottomView();
				adapter.notifyDataSetChanged();
				for (int i = 0; i < groupList.size(); i++) {
					listView.expandGroup(i);
				}
			} else {
				// An empty response, such as an empty cache on first open, leaves the list as it
				// was and turns on progress for the next request.
				isShowProgress = true;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tasks_left:
			finish();
			break;
		case R.id.rly_tasks_bottom:
			MobclickAgent.onEvent(this, "newroom_create_click");
			MobclickAgent.onEvent(this, "newroom_pv");
			// With no pending room task from the server, taskAddRoom is empty, so its type is
			// filled in and the child screen receives a room_develop_task.
			if (TextUtils.isEmpty(taskAddRoom.type)) {
				taskAddRoom.type = "room_develop_task";
			}
			Intent intent = new Intent(this, ChildTasksActivity.class);
			intent.putExtra("get_task_infos", (Serializable) ReflectionUtils.getNewObject(taskAddRoom, AppTaskBean.class));
			startActivity(intent);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Reads groupList directly, so each rebuild of that list must be followed by
	 * notifyDataSetChanged.
	 */
	class TasksExpandableListAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return groupList.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Groups carry no data; headers differ only in visibility, set in getGroupView.
			return "";
		}

		@Override
		public Task getChild(int groupPosition, int childPosition) {
			return groupList.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			GroupHolder groupHolder = null;
			if (convertView == null) {
				groupHolder = new GroupHolder();
				convertView = View.inflate(ParentTasksActivity.this, R.layout.task_parent_agd, null);
				groupHolder.rlyLayout = (RelativeLayout) convertView.findViewById(R.id.rly_taskpag);
				convertView.setTag(groupHolder);
			} else {
				groupHolder = (GroupHolder) convertView.getTag();
			}
			// The group 0 header is hidden, so the parent row sits at the top; the group 1 header
			// separates the room tasks.
			if (groupPosition == 0) {
				groupHolder.rlyLayout.setVisibility(View.GONE);
			} else {
				groupHolder.rlyLayout.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			ChildHolder childHolder = null;
			if (convertView == null) {
				childHolder = new ChildHolder();
				convertView = View.inflate(ParentTasksActivity.this, R.layout.task_parent_acd, null);

				childHolder.llyBg = (LinearLayout) convertView.findViewById(R.id.lly_taskpa_bg);
				childHolder.rlyImage = (RelativeLayout) convertView.findViewById(R.id.rly_taskpa_icon);
				childHolder.imageViewIcon = (ImageView) convertView.findViewById(R.id.iv_taskpa_icon);
				childHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_taskpa_picture);
				childHolder.textName = (TextView) convertView.findViewById(R.id.tv_teskpa_name);
				childHolder.textStatus = (TextView) convertView.findViewById(R.id.tv_teskpa_status);
				childHolder.textMoney = (TextView) convertView.findViewById(R.id.tv_teskpa_money);
				convertView.setTag(childHolder);
			} else {
				childHolder = (ChildHolder) convertView.getTag();
			}
			Task task = getChild(groupPosition, childPosition);
			// Status labels and gray styling apply only to group 0. Room rows in group 1 always
			// look clickable and show present, present_amount and present_image in place of name,
			// reward and type icon.
			boolean isHouseTask = groupPosition == 0;
			boolean isSubmitted = "submitted".equals(task.state) && isHouseTask;
			boolean isAccepted = "accepted".equals(task.state) && isHouseTask;
			boolean isRejected = "rejected".equals(task.state) && isHouseTask;

			childHolder.textName.setText(isHouseTask ? task.name : task.present);
			// submitted shows the auditing text, accepted the success text, rejected the failed
			// text, and any other state fish_empty.
			childHolder.textStatus.setText(isSubmitted ? R.string.submitted_auditing : (isAccepted ? R.string.submitted_success : (isRejected ? R.string.submitted_failed
					: R.string.fish_empty)));
			if (isSubmitted || isAccepted || isRejected) {
				// 不可点击
				childHolder.textName.setTextColor(getColorMethod(R.color.fish_color_gray));
				childHolder.textMoney.setTextColor(getColorMethod(R.color.fish_color_gray));
				childHolder.llyBg.setBackgroundColor(getColorMethod(R.color.fish_color_transparent));
			} else {
				// 可点击
				childHolder.textName.setTextColor(getColorMethod(R.color.fish_color_black));
				childHolder.textMoney.setTextColor(getColorMethod(R.color.fish_title_bar));
				childHolder.llyBg.setBackgroundResource(R.drawable.list_selector);
			}
			// The unit string from AppUtils.getUnitId() is prefixed to the amount, so a reward of
			// "50" shows as the unit followed by 50.
			childHolder.textMoney.setText(getStringMethod(AppUtils.getUnitId()) + (isHouseTask ? task.reward : task.present_amount));
			// When the parent itself is a room task, every row hides its picture area.
			if ("room_develop_task".equals(appTaskBean.type)) {
				childHolder.rlyImage.setVisibility(View.GONE);
			} else {
				childHolder.rlyImage.setVisibility(View.VISIBLE);
			}
			if (isHouseTask) {
				childHolder.imageViewIcon.setVisibility(View.VISIBLE);
				childHolder.imageView.setVisibility(View.GONE);
				childHolder.imageViewIcon.setImageResource(AppUtils.getIconIdFromTaskType(task.type, task.state));
			} else {
				childHolder.imageViewIcon.setVisibility(View.GONE);
				childHolder.imageView.setVisibility(View.VISIBLE);
				ImageLoadCacheFactory.loadPicture(task.present_image, childHolder.imageView, R.drawable.image_default, 80, true);
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		class GroupHolder {
			public RelativeLayout rlyLayout;
		}

		class ChildHolder {
			public LinearLayout llyBg;
			public RelativeLayout rlyImage;
			public ImageView imageView;
			public ImageView imageViewIcon;
			public TextView textName;
			public TextView textMoney;
			public TextView textStatus;
		}
	}

	@Override
	public String getPageName() {
		// Chinese for "parent task list".
		return "父任务列表";
	}
}
