/*
 * Fetches nearby houses for a stored longitude and latitude, one page at a time, and lists them in
 * a full-screen bottom popup with a load-more footer. An AddPageUtils instance drives the paging:
 * its init callback shows the activity progress and requests a page, and its add callback requests
 * a page without it. Both go through getNearbyHouseList, whose HTTP callbacks switch to the UI
 * thread and pass the JSON to updateData. The popup and its adapter are built on the first
 * showOrderListPop call, so results that arrive earlier only fill the lists and set up the footer.
 */
package com.raldadex.hunter.activity.tasking.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.GlobalField;
import com.raldadex.TaskHeadUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.hunter.http.request.NearbyHouse;
import com.raldadex.hunter.http.response.NearbyHouseBean;
import com.raldadex.utils.AddPageUtils;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.ResouceUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

import quabelia.architecture.base.adapter.AdapterPeculiarListener;
import quabelia.architecture.base.adapter.GeneralAdapter;
import quabelia.architecture.utils.CommonUtils;

public class TaskofNearbyHousesView {

    /**
     * order accumulates the typed beans across pages, and data holds the same rows as maps for
     * GeneralAdapter; the adapter keeps a reference to this data list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<NearbyHouseBean.Data> order = new ArrayList<NearbyHouseBean.Data>();
    private ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    private GeneralAdapter adapter;
    private NearbyHouseOnChangeListener listener;
    private AddPageUtils mAddPageUtils;
    private FishBaseActivity activity;
    private PopupWindow popupWindow;
    private Button buttonSure;

    public View mFooter;
    public Button buttonFooter;
    public LinearLayout llyProgress;
    /**
     * Empty until initData runs, and getNearbyHouseList sends whatever these hold at request time.
     */
    public String longitude = "";
    public String latitude = "";

    /**
     * Stores the coordinates before starting the load through the paging helper, because each
     * later page request reads these fields.
     */
    public void initData(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        mAddPageUtils.initLoading();
    }

    public TaskofNearbyHousesView(FishBaseActivity activity, NearbyHouseOnChangeListener listener) {
        setListener(listener);
        this.activity = activity;
        // The init callback shows the blocking progress indicator, and the add callback leaves it
        // off because the footer shows its own progress row.
        mAddPageUtils = new AddPageUtils(new AddPageUtils.MakeThePage() {
            @Override
            public void init(int page) {
                activity.showProgress();
                getNearbyHouseList(page);
            }

            @Override
            public void add(int page) {
                getNearbyHouseList(page);
            }
        });
        mAddPageUtils.setInitPage(1);
        initFooter();
    }

    /**
     * The page number comes from the paging helper, and id 0 is passed back unchanged to both
     * callbacks.
     */
    private void getNearbyHouseList(int page) {
        NearbyHouse params = new NearbyHouse();
        params.longitude = longitude;
        params.latitude = latitude;
        params.page = page;
        AgentClient.getNearbyHouseList(new HttpClient.HttpClientInterface() {
            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }

            @Override
            public void onHttpSuccess(int id, final String string) {
                // The HTTP callbacks are not assumed to run on the UI thread, so every view and
                // list change is posted through runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideProgress();
                        updateData(string);
                    }
                });
            }

            @Override
            public void onHttpFailed(int id, final int errorCode, final String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideProgress();
                        AppUtils.onHttpFailedUI(activity, errorCode, error);
                        // Passing false shows the footer button again, so the user can retry the
                        // page that failed.
                        updateView(false);
                    }
                });
            }
        }, 0, params);
    }

    /**
     * Also runs for a non-success status, in which case the lists stay as they were but the footer
     * and listener steps below still run.
     */
    private void updateData(String string) {
        NearbyHouseBean bean = SerializeUtils.fromJson(string, NearbyHouseBean.class);
        // isEmpty describes only this page, not the total list.
        boolean isEmpty = bean.data.size() <= 0;
        if ("success".equals(bean.status)) {
            boolean isClearOrderList = !mAddPageUtils.isAdd;
            // This reduces to "first load, or this page is not empty", because data is rebuilt
            // from the whole order list. For example, after page 1 has given 20 rows, a page 2
            // with 20 rows clears data and refills it with all 40, while an empty page 2 leaves
            // both lists at 20.
            boolean isClearDataList = isClearOrderList || (!isClearOrderList && !(isClearOrderList || isEmpty));

            if (isClearOrderList) {
                order.clear();
            }
            if (isClearDataList) {
                data.clear();
            }
            if (!isEmpty) {
                order.addAll(bean.data);
                data.addAll(ReflectionUtils.toMapList(order));
            } else {
                // An empty page is reported back to the paging helper, and nothing is added.
                mAddPageUtils.backThePage();
            }
        }
        // The footer button is hidden after an empty page or while the list holds fewer than 50
        // rows. For example, 30 rows hide it and 60 rows show it.
        updateView(isEmpty || data.size() < 50);
        // Only the first load reaches the listener. Results call show(), and no results call
        // sure() at once with the current popup, which is still null if showOrderListPop has not
        // run yet.
        if (!mAddPageUtils.isAdd && listener != null) {
            if (!isEmpty) {
                listener.show();
            } else {
                listener.sure(popupWindow);
            }
        }
    }

    /**
     * The progress row is always hidden here. The adapter is null until the popup is built, so
     * before that only the footer views change.
     */
    private void updateView(boolean isHideFooter) {
        buttonFooter.setVisibility(isHideFooter ? View.INVISIBLE : View.VISIBLE);
        llyProgress.setVisibility(View.INVISIBLE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(NearbyHouseOnChangeListener listener) {
        this.listener = listener;
    }

    public interface NearbyHouseOnChangeListener {
        void show();

        void sure(PopupWindow popupWindow);

        void cancle(PopupWindow popupWindow);
    }

    /**
     * The footer is inflated once in the constructor and later attached to the popup's ListView.
     * The button starts hidden and appears only after a load that calls updateView with room for
     * more pages.
     */
    private void initFooter() {
        mFooter = View.inflate(activity, R.layout.listview_footer, null);
        buttonFooter = (Button) mFooter.findViewById(R.id.btn_loading_center);
        llyProgress = (LinearLayout) mFooter.findViewById(R.id.lly_loading_center);
        buttonFooter.setVisibility(View.INVISIBLE);
        buttonFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonFooter.setVisibility(View.INVISIBLE);
                llyProgress.setVisibility(View.VISIBLE);
                // The button is swapped for the progress row before the request, so only one
                // load-more request is started per tap. false is passed to the helper as is.
                mAddPageUtils.addPaging(false);
            }
        });
    }

    /**
     * The first call builds the popup, header, footer, buttons and adapter. Later calls only show
     * the same popup again. Cancel and confirm go to the listener when one is set, and otherwise
     * just dismiss.
     */
    public void showOrderListPop(View layoutBottom) {
        if (popupWindow == null) {
            popupWindow = CommonUtils.getPopupWindow(activity, R.layout.taskof_nearby_house, R.style.wheel_animation, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            View view = popupWindow.getContentView();
            ListView listView = (ListView) view.findViewById(R.id.lst_house);
            listView.addHeaderView(TaskHeadUtils.getTaskHeadView(activity, ResouceUtils.getString(R.string.task_diff_house_tips)).rootView);
            listView.addFooterView(mFooter);
            buttonSure = (Button) view.findViewById(R.id.btn_house_sure);
            Button buttonCancle = (Button) view.findViewById(R.id.btn_house_left);
            buttonCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.cancle(popupWindow);
                    } else {
                        popupWindow.dismiss();
                    }
                }
            });
            buttonSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.sure(popupWindow);
                    } else {
                        popupWindow.dismiss();
                    }
                }
            });
            final String[] from = new String[]{"image_url", "name", "english_name", "distance"};
            int[] to = new int[]{R.id.iv_house_head, R.id.tv_house_name, R.id.tv_house_dscp, R.id.tv_house_distance};
            // Each map key in from fills the view id at the same index in to, so both arrays must
            // keep the same order and length.
            adapter = new GeneralAdapter(activity, data, R.layout.taskof_nearby_house_item, from, to);
            adapter.setDefulatDrawableId(R.drawable.image_default);
            adapter.setPeculiarListener(new AdapterPeculiarListener() {
                @Override
                public boolean peculiarView(View viewRoot, Object data, View viewParent, Map<String, Object> datas, int position) {
                    switch (viewRoot.getId()) {
                        case R.id.iv_house_head:
                            ImageLoader.getInstance().displayImage(StringUtils.getString(data), (ImageView) viewRoot, GlobalField.options);
                            break;
                        case R.id.tv_house_distance:
                            // The value is multiplied by 1000 and cut to an int, so "1.2345" shows
                            // as 1234 followed by the unit text, and a missing or unreadable value
                            // defaults to 0.
                            int distance = (int) (StringUtils.getFloat(data, 0.0F) * 1000);
                            ((TextView) viewRoot).setText(distance + ResouceUtils.getString(R.string.task_distance_unittips));
                            break;
                    }
                    return false;
                }
            }, new int[]{R.id.iv_house_head, R.id.tv_house_distance});
            listView.setAdapter(adapter);
            popupWindow.showAtLocation(layoutBottom, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation(layoutBottom, Gravity.BOTTOM, 0, 0);
        }
        // Refreshes rows that were loaded before the popup was first shown, or while it was
        // hidden.
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
