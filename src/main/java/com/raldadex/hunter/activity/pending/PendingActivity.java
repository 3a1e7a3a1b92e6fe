/*
 * Shows the user's task list, first from a cached JSON string and then from the server each time
 * the screen resumes. initView builds the adapter before initCache runs, because initCache sends
 * the cached text through onHttpSuccessUI, which uses that adapter. onHttpSuccessUI caches each
 * non-empty response, parses it and filters it into tasklist, and builds data from tasklist for
 * the adapter. A pending house_develop_task is shown in the top add bar, not in the list. Tapping
 * a row copies its Task into an AppTaskBean and opens ChildTasksActivity for user_guide_task rows
 * or ParentTasksActivity for all other rows.
 */
package com.raldadex.hunter.activity.pending;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.hunter.activity.tasking.ChildTasksActivity;
import com.raldadex.hunter.activity.tasking.ParentTasksActivity;
import com.raldadex.hunter.bean.AppTaskBean;
import com.raldadex.hunter.http.request.TaskList;
import com.raldadex.hunter.http.response.TaskListBean;
import com.raldadex.hunter.http.response.TaskListBean.Task;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.base.adapter.AdapterPeculiarListener;
import quabelia.architecture.base.adapter.GeneralAdapter;
import quabelia.architecture.imagecache.ImageLoadCacheFactory;

public class PendingActivity extends FishBaseActivity {
	private final static int TAG_GET_TASKSLIST = 1;
	private List<Task> pendingTaskList = new ArrayList<Task>();
	
	/**
	 * Holds the shown Task objects in the same order as data, so a list position picks the
	 * matching Task on click.
	 */
	private List<Task> tasklist = new ArrayList<TaskListBean.Task>();
	private GeneralAdapter adapter;
	/**
	 * Row maps built from tasklist by ReflectionUtils.toMapList; the adapter reads keys such as
	 * "present_image" and "present" from them.
	 */
	private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	@FindViewById(id = R.id.lsv_pending)
	private ListView listView;
	@FindViewById(id = R.id.tv_pending_empty)
	private TextView textView;
	@FindViewById(id = R.id.rly_pending_add)
	private RelativeLayout rlyAdd;
	@FindViewById(id = R.id.tv_taskpa_add)
	private TextView textViewAdd;
	@FindViewById(id = R.id.tv_taskpa_money)
	private TextView textViewMoney;
	@FindViewById(id = R.id.tv_taskpa_tips)
	private TextView textViewTips;
	@FindViewById(id = R.id.tv_taskpa_unit)
	private TextView textViewUnit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleString(R.string.pending);
		setTopLeftView(R.drawable.btn_back);
		addCenterView(R.layout.pending, PendingActivity.class);
		initView();
		// Must run after initView, because the cached data is sent through onHttpSuccessUI, which
		// needs adapter and the bound views.
		initCache();
	}

	private void initCache() {
		String key = "submitted-1";
		String listData = SharedPreferencesUtils.CacheDataUtils.getListTaskofState(key);
		// The cached text goes through the same parsing path as a network reply, so the list
		// appears before the request returns; a null or empty cache leaves isShowProgress true.
		onHttpSuccessUI(TAG_GET_TASKSLIST, listData);
	}

	private void initView() {
		textViewTips
				.setText(GlobalData.isTaiWanBank() ? R.string.pending_add_tips_tw : R.string.pending_add_tips);
		textViewUnit.setText(AppUtils.getUnitId());
		rlyAdd.setOnClickListener(this);
		// The key array and the view id array pair up by index: "present_image" fills
		// iv_pending_house, "present" fills tv_pending_name, and so on.
		adapter = new GeneralAdapter(this, data, R.layout.pending_item,
				new String[] { "present_image", "present", "present_amount", "present_location" }, new int[] {
						R.id.iv_pending_house, R.id.tv_pending_name, R.id.tv_pending_money, R.id.tv_pending_location });

		adapter.setDefulatDrawableId(R.drawable.image_default);
	
		// Runs only for the three view ids passed after the listener. Guide task rows take their
		// text from the "name" and "reward" keys instead of the bound "present" fields.
		adapter.setPeculiarListener(new AdapterPeculiarListener() {

			@Override
			public boolean peculiarView(View view, Object value, View parentView, Map<String, Object> map, int index) {
				switch (view.getId()) {
				case R.id.iv_pending_house:
					if ("user_guide_task".equals(map.get("type"))) {
						((ImageView) view).setImageResource(R.drawable.image_default_head);
					} else {
						ImageLoadCacheFactory.loadPicture(StringUtils.getString(value), view, R.drawable.image_default, 80, true);
					}
					break;

				case R.id.tv_pending_name:
					if ("user_guide_task".equals(map.get("type"))) {
						((TextView) view).setText(StringUtils.getString(map.get("name")));
					} else {
						((TextView) view).setText(StringUtils.getString(value));
					}
					break;
				case R.id.tv_pending_money:
					if ("user_guide_task".equals(map.get("type"))) {
						((TextView) view).setText(getStringMethod(AppUtils.getUnitId()) + map.get("reward"));
					} else {
						((TextView) view).setText(getStringMethod(AppUtils.getUnitId()) + value);
					}
					break;
				}
				return false;
			}
		}, R.id.tv_pending_name, R.id.iv_pending_house, R.id.tv_pending_money);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards against a position that has no entry in tasklist.
				if (position >= 0 && position < tasklist.size()) {
					Task task = tasklist.get(position);

					if ("user_guide_task".equals(task.type)) {
						Intent intent = new Intent(PendingActivity.this, ChildTasksActivity.class);
						// Both branches copy the Task into an AppTaskBean by reflection, but each
						// uses the extra key that its target activity reads.
						Object bean = ReflectionUtils.getNewObject(task, AppTaskBean.class);
						intent.putExtra("get_task_infos", (Serializable) bean);
						startActivity(intent);
					} else {
						MobclickAgent.onEvent(PendingActivity.this, "house_pv");
						Intent intent = new Intent(PendingActivity.this, ParentTasksActivity.class);
						Object bean = ReflectionUtils.getNewObject(task, AppTaskBean.class);
						intent.putExtra("app_task_bean", (Serializable) bean);
						startActivity(intent);
					}

				}
			}
		});
	}

	private void getTaskList() {
		// isShowProgress becomes false after any non-empty result, so later refreshes update the
		// shown list without a progress indicator.
		if (isShowProgress)
			showProgress();
		TaskList taskList = new TaskList();
		// Already URL-encoded: %20 is the space in "submitted_at desc".
		taskList.order = "submitted_at%20desc";
		AgentClient.getTaskList(PendingActivity.this, TAG_GET_TASKSLIST, taskList);
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so coming back from a task screen reloads the list.
		getTaskList();
		super.onResume();
	}

	@Override
	public void onHttpFailedUI(int TAG, int RESULT_STATUS, String RESULT_ERRO) {
		super.onHttpFailedUI(TAG, RESULT_STATUS, RESULT_ERRO);
	}

	@Override
	public void onHttpSuccessUI(int TAG, String RESULT_DATA) {
		switch (TAG) {
		case TAG_GET_TASKSLIST:
			// An empty result leaves the current list as it is and makes the next request show
			// progress.
			if (TextUtils.isEmpty(RESULT_DATA))
				isShowProgress = true;
			else {
				isShowProgress = false;
				String key = "submitted-1";
				// The raw array is cached before it is wrapped, so initCache later supplies the
				// same unwrapped format.
				SharedPreferencesUtils.CacheDataUtils.saveListTaskofState(key, RESULT_DATA);
				// The reply is a bare JSON array. Wrapping it, for example "[...]" becomes
				// "{tasks:[...]}", lets fromJson fill TaskListBean.tasks.
				RESULT_DATA = "{tasks:" + RESULT_DATA + "}";
				TaskListBean taskListBean = SerializeUtils.fromJson(RESULT_DATA, TaskListBean.class);
				// 过滤掉不在列表中显示的任务，pending状态的新房任务显示在顶部添加栏
				for (int i = 0; i < taskListBean.tasks.size(); i++) {
					Task task = taskListBean.tasks.get(i);
					boolean rule1 = "house_develop_task".equals(task.type);
					boolean rule2 = "user_guide_task".equals(task.type);
					boolean rule3 = "pending".equals(task.state);
					boolean rule4 = "canceled".equals(task.state);
					// Removes guide tasks that are not pending, house tasks that are pending or
					// canceled, and tasks of any other type. Kept: pending guide tasks and house
					// tasks in other states, e.g. a house task in "submitted".
					if ((rule2 && !rule3) || ((rule3 || rule4) && rule1) || (!rule2 && !rule1)) {
						// If several pending house tasks arrive, the last one checked sets the add
						// bar text.
						if (rule3 && rule1) {
							textViewAdd.setText(task.name);
							textViewMoney.setText(task.reward);
						}
						taskListBean.tasks.remove(task);
						// remove shifts later elements left, so stepping i back stops the next
						// task from being skipped.
						i--;
					}
				}
				// 置顶新房子处理
				tasklist.clear();
				data.clear();
				tasklist.addAll(pendingTaskList);
				tasklist.addAll(taskListBean.tasks);
				data.addAll(ReflectionUtils.toMapList(tasklist));
				// The empty-state text shows only when no rows survive filtering.
				textView.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rly_pending_add:
			MobclickAgent.onEvent(this, "newhouse_create_todo_click");
			AppUtils.AddTaskUtils.createHouseOnClick(PendingActivity.this);
			break;

		default:
			// Views with other ids are left to FishBaseActivity.
			super.onClick(view);
			break;
		}
	}
	
	@Override
	public String getPageName() {
		return "待完成任务列表";
	}
}
