/*
 * Shows the user's past travel plans in an expandable list, with every group expanded, or an
 * empty-state panel when there are none. initData sets up the list and adapter before it starts
 * the request, so the response can fill the shared list and refresh the view. One request is made:
 * page currentPage with up to PAGE_SIZE plans, under the "history" action. The back icon finishes
 * the screen through this activity's onClick.
 */
package com.raldadex.travelplan.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travelplan.adapter.TravelHistoryListAdapter;
import com.raldadex.travelplan.bean.PlanListRequestBean;
import com.raldadex.travelplan.bean.TravelPlanBean;
import com.raldadex.utils.SerializeUtils;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class TravelHistoryListActivity extends FishBaseActivity {

    private static final String TRAVEL_HISTORY_ACTION = "history";
    /**
     * Passed to setDividerHeight, so it is the gap between plan groups in pixels.
     */
    private static final int TRAVEL_PLAN_CARD_DIVIDER = 28;
    private static final int PAGE_SIZE = 50;
    private static final int LOAD_TRAVEL_PLAN_INFO_TAG = 0X01;

    @Bind(R.id.activity_travel_history_list_iv_back)
    ImageView ivBack;
    @Bind(R.id.activity_travel_history_rl_no_record_container)
    RelativeLayout noHistoryRecordContainer;
    @Bind(R.id.activity_travel_history_expandable_list_view_container)
    PullToRefreshExpandableListView travelHistoryListView;

    private TravelHistoryListAdapter travelHistoryListAdapter;

    /**
     * Shared with the adapter and replaced in place on each successful load.
     */
    private List<TravelPlanBean.DataEntity> dataEntities = new ArrayList<>();

    /**
     * Sent as the page number; it starts at 1 and is not changed in this activity.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_travel_history_list,TravelHistoryListActivity.class);
        hideTopView();
        initData();
        registerEvent();
    }

    private void registerEvent() {
        ivBack.setOnClickListener(this);
    }

    private void initData() {
        travelHistoryListAdapter = new TravelHistoryListAdapter(this, dataEntities);
        //子项分隔线
        Drawable drawable = getResources().getDrawable(R.drawable.recycler_view_item_vertical_divider_background);
        // Removing the group indicator and the group divider leaves only the height gap between
        // cards, while children keep the drawable divider.
        travelHistoryListView.getRefreshableView().setGroupIndicator(null);
        travelHistoryListView.getRefreshableView().setChildDivider(drawable);
        travelHistoryListView.getRefreshableView().setDivider(null);
        travelHistoryListView.getRefreshableView().setDividerHeight(TRAVEL_PLAN_CARD_DIVIDER);
        travelHistoryListView.getRefreshableView().setAdapter(travelHistoryListAdapter);

        loadTravelPlanData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_travel_history_list_iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void loadTravelPlanData() {
        PlanListRequestBean planListRequestBean = new PlanListRequestBean();
        planListRequestBean.action = TRAVEL_HISTORY_ACTION;
        planListRequestBean.page = currentPage;
        planListRequestBean.per_page = PAGE_SIZE;
        AgentClient.getTravelPlanInfo(this, null, LOAD_TRAVEL_PLAN_INFO_TAG, planListRequestBean);
    }

    @Override
    public void onHttpSuccessUI(int tag, String string) {
        super.onHttpSuccessUI(tag, string);
        switch (tag) {
            case LOAD_TRAVEL_PLAN_INFO_TAG:
                TravelPlanBean travelPlanBean = SerializeUtils.fromJson(string, TravelPlanBean.class);
                // A null parse result changes nothing on screen. A non-null result with no plans
                // shows the empty panel.
                if (travelPlanBean != null) {
                    if(travelPlanBean.getData() != null && travelPlanBean.getData().size() > 0){
                        hideNoHistoryRecordUI();
                        dataEntities.clear();
                        dataEntities.addAll(travelPlanBean.getData());
                        travelHistoryListAdapter.notifyDataSetChanged();
                        // Groups are expanded after notifyDataSetChanged, so the adapter already
                        // reports every new group. All of them open, so each plan shows its
                        // children without a tap.
                        for (int i = 0; i < dataEntities.size(); i++) {
                            travelHistoryListView.getRefreshableView().expandGroup(i);
                        }
                    }else{
                        showNoHistoryRecordUI();
                    }
                }
                break;
        }
    }

    private void hideNoHistoryRecordUI(){
        travelHistoryListView.setVisibility(View.VISIBLE);
        noHistoryRecordContainer.setVisibility(View.GONE);
    }

    private void showNoHistoryRecordUI(){
        travelHistoryListView.setVisibility(View.GONE);
        noHistoryRecordContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPageName() {
        return null;
    }
}
