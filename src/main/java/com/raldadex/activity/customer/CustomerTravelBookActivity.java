/*
 * Shows a paged list of "recommends" notifications to logged-in users, with separate panels for no
 * network and for logged-out users. refreshUI picks the state, replays the cached first page, and
 * starts loading through AddPageUtils, whose init and add callbacks call getNotificationList.
 * Replies come back through onHttpSuccessUI and onHttpFailedUI, keyed by tag: list replies rebuild
 * the rows and paging flags, and a successful read mark reloads the list. Scrolling to the footer
 * loads more, and tapping a row marks it read and opens its URL in a dialog. A login broadcast
 * re-runs refreshUI.
 */
package com.raldadex.activity.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishWebViewDialog;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.GetNotificationList;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.response.MessageBean;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.utils.AddPageUtils;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.base.adapter.AdapterPeculiarListener;
import quabelia.architecture.base.adapter.GeneralAdapter;
import quabelia.architecture.utils.HttpUtils;

/*
* 大鱼玩法
* */
public class CustomerTravelBookActivity extends FishBaseActivity {
    /**
     * Request tags passed to AgentClient and matched again in the HTTP callbacks; refreshUI also
     * passes the value 1 directly to replay the cache.
     */
    private static final int TAG_ARTICLEMESSAGE_LIST_PAID = 1;
    private static final int TAG_MESSAGE_READNOW = 2;

    @FindViewById(id = R.id.lly_cuord_empty)
    public LinearLayout llyArticleMessge;
    @FindViewById(id = R.id.btn_cuord_empty)
    public Button btnArticleMessage;
    @FindViewById(id = R.id.lsv_cuord)
    public ListView listViewArticle;
    @FindViewById(id = R.id.customer_travel_book_ll_no_wifi_container)
    LinearLayout noWifiLinearLayout;
    @FindViewById(id = R.id.customer_travel_book_bt_retry)
    Button btRetry;
    @FindViewById(id = R.id.customer_travel_book_bt_login)
    Button btLogin;
    @FindViewById(id = R.id.customer_travel_book_ll_login_state)
    public LinearLayout loginLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.customer_travel_book, CustomerTravelBookActivity.class);
        titleChangeToTravel();
        setTopLeftView(AppUtils.getLeftDrawableId());
        setTitleString(R.string.customer_travelguide);
        // Registered here and unregistered in onDestroy, so login_succeed_flag broadcasts reach
        // this page for the whole life of the activity, including while it is stopped.
        loginSucceedReceiver = new LoginSucceedReceiver();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_succeed_flag");
        mLocalBroadcastManager.registerReceiver(loginSucceedReceiver, intentFilter);

        // addPageUtils has to exist before refreshUI calls initLoading on it, and the scroll
        // listener set in initView reads its flags.
        initAddPageUtils();

        // initView attaches the footer and adapter before refreshUI may replay cached data into
        // them.
        initView();
        refreshUI();
    }

    /**
     * There are three states: no network shows the retry panel, logged out shows the login panel,
     * and logged in hides both and loads the list. It is called from onCreate, the retry button
     * and the login broadcast.
     */
    public void refreshUI() {
        if (!HttpUtils.isNetworkConnected()) {
            noWifiLinearLayout.setVisibility(View.VISIBLE);
            loginLinearLayout.setVisibility(View.GONE);
        } else {
            noWifiLinearLayout.setVisibility(View.GONE);
            if (!GlobalData.isLogin()) {
                loginLinearLayout.setVisibility(View.VISIBLE);
            } else {
                loginLinearLayout.setVisibility(View.GONE);
                // 已登陆，直接获取列表
                response = SharedPreferencesUtils.CacheDataUtils.getRaldaDexGuide();
                addPageUtils.initLoading();
                if (!TextUtils.isEmpty(response)) {
                    // onHttpSuccessUI clears isLoading when it finishes. Saving and restoring the
                    // flag keeps the replay of the cache from wiping out the loading state set by
                    // initLoading.
                    boolean loading = addPageUtils.isLoading;
                    // Tag 1 is TAG_ARTICLEMESSAGE_LIST_PAID, so the cached JSON goes through the
                    // same parsing path as a network reply.
                    onHttpSuccessUI(1, response);
                    addPageUtils.isLoading = loading;
                }
            }
        }
    }

    public View footerArticleView;
    public TextView textViewArticleLoading;

    /**
     * orderArticle keeps the parsed messages across pages, and dataArticle is the map form the
     * adapter shows; onHttpSuccessUI rebuilds dataArticle from orderArticle after each reply.
     */
    private ArrayList<MessageBean.Message> orderArticle = new ArrayList<>();
    private ArrayList<Map<String, Object>> dataArticle = new ArrayList<>();

    public GeneralAdapter adapterArticle;

    /**
     * Cached JSON for the first page, read in refreshUI; when it is non-empty, the first load
     * skips the progress dialog.
     */
    private String response;
    private AddPageUtils addPageUtils;

    /**
     * Holds the order and recommendation unread counts copied from each successful list reply.
     */
    private MessageBean messageCount = new MessageBean();
    private LoginSucceedReceiver loginSucceedReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;

    private void initAddPageUtils() {
        addPageUtils = new AddPageUtils(new AddPageUtils.MakeThePage() {

            // Both branches load the same page; the only difference is that a progress dialog
            // appears when there was no cached response to show.
            @Override
            public void init(int page) {
                if (!TextUtils.isEmpty(response)) {
                    getNotificationList("recommends", page, TAG_ARTICLEMESSAGE_LIST_PAID, false);
                } else {
                    getNotificationList("recommends", page, TAG_ARTICLEMESSAGE_LIST_PAID, true);
                }
            }

            @Override
            public void add(int page) {
                getNotificationList("recommends", page, TAG_ARTICLEMESSAGE_LIST_PAID, false);
            }

        });
        // Paging starts at page 1, which is the only page onHttpSuccessUI writes to the cache.
        addPageUtils.setInitPage(1);
    }

    private void initView() {
        btRetry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshUI();
            }
        });

        footerArticleView = View.inflate(this, R.layout.travel_loading_more, null);
        textViewArticleLoading = (TextView) footerArticleView.findViewById(R.id.tv_loading);

        btLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerTravelBookActivity.this, RegisterLoginActivity.class);
                startActivityForResult(intent, 0x100);
            }
        });

        listViewArticle.addFooterView(footerArticleView);

        listViewArticle.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The loading text appears once the first row has scrolled out of view (first
                // visible position 1 or more) while more pages remain; otherwise it is hidden.
                if (view.getFirstVisiblePosition() >= 1 && addPageUtils.isLastPage == false) {
                    if (textViewArticleLoading.getVisibility() == View.GONE) {
                        textViewArticleLoading.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (textViewArticleLoading.getVisibility() == View.VISIBLE) {
                        textViewArticleLoading.setVisibility(View.GONE);
                    }
                }
                // totalItemCount includes the footer: with 10 rows it is 11, so reaching position
                // 10 asks for the next page. totalItemCount > 1 keeps a list holding only the
                // footer from paging, and isLoading blocks a second request while one is pending.
                if (view.getLastVisiblePosition() >= totalItemCount - 1 && totalItemCount > 1
                        && addPageUtils.isLoading == false) {
                    addPageUtils.addPaging(addPageUtils.isLastPage);
                }

            }
        });


        // Binds each row's "title" and "content" values to the two text views; the listener below
        // colors them by the "unread" value.
        adapterArticle = new GeneralAdapter(this, dataArticle, R.layout.customer_travel_book_item, new String[]{"title", "content"}, new int[]{
                R.id.tv_cumsga_name, R.id.tv_cumsga_infos});
        adapterArticle.setPeculiarListener(new AdapterPeculiarListener() {

            @Override
            public boolean peculiarView(View view, Object data, View viewParent, Map<String, Object> map, int id) {
                switch (view.getId()) {
                    case R.id.tv_cumsga_name:
                        ((TextView) view).setText(StringUtils.getString(data));
                        // Unread rows get darker colors than read ones, and a missing "unread"
                        // value counts as read.
                        if (StringUtils.getBooleanString(map.get("unread"), false)) {
                            ((TextView) view).setTextColor(getColorMethod(R.color.fish_color_black));
                        } else {
                            ((TextView) view).setTextColor(getColorMethod(R.color.fish_color_newgray));
                        }
                        break;
                    case R.id.tv_cumsga_infos:
                        ((TextView) view).setText(StringUtils.getString(data));
                        if (StringUtils.getBooleanString(map.get("unread"), false)) {
                            ((TextView) view).setTextColor(getColorMethod(R.color.fish_color_tgray));
                        } else {
                            ((TextView) view).setTextColor(getColorMethod(R.color.fish_tips_gray));
                        }
                        break;
                }
                return false;
            }
        }, R.id.tv_cumsga_name, R.id.tv_cumsga_infos);

        btnArticleMessage.setOnClickListener(this);
        listViewArticle.setAdapter(adapterArticle);
        listViewArticle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listAdapterView, View view, int option, long id) {
                // Positions outside dataArticle, including the footer at index dataArticle.size(),
                // are ignored.
                if (option < 0 || option >= dataArticle.size()) {
                    return;
                }
                Map<String, Object> map = dataArticle.get(option);
                // Only unread rows send a read request; when it succeeds, the list reloads so the
                // row's colors update.
                if (StringUtils.getBooleanString(map.get("unread"), false)) {
                    readTheNotification(StringUtils.getString(dataArticle.get(option).get("notification_id")));
                }
                String url = StringUtils.getString(map.get("url"));
                String text = StringUtils.getString(map.get("content"));
                // The dialog is kept when the same URL is tapped again and rebuilt when the URL
                // differs.
                if (articleDialog == null || !url.equals(articleDialog.getBaseUrl())) {
                    articleDialog = new FishWebViewDialog(CustomerTravelBookActivity.this, url, text);
                }
                articleDialog.show();
            }

        });
    }

    private FishWebViewDialog articleDialog;

    private void updateArticleView() {
        // Nothing changes while a request is pending, so the empty panel cannot flash before the
        // first reply arrives.
        if (!addPageUtils.isLoading) {
            // 显示列表
            if (dataArticle.size() <= 0) {
                // The footer changes only when the empty panel actually switches, so it is hidden
                // with the empty state and shown when there are rows.
                if (llyArticleMessge.getVisibility() != View.VISIBLE) {
                    llyArticleMessge.setVisibility(View.VISIBLE);
                    footerArticleView.setVisibility(View.GONE);
                }
            } else {
                if (llyArticleMessge.getVisibility() != View.GONE) {
                    llyArticleMessge.setVisibility(View.GONE);
                    footerArticleView.setVisibility(View.VISIBLE);
                }
            }
            // 显示更新
            if (addPageUtils.isLastPage) {
                if (textViewArticleLoading.getVisibility() != View.GONE) {
                    textViewArticleLoading.setVisibility(View.GONE);
                }
            } else {
                if (textViewArticleLoading.getVisibility() != View.VISIBLE) {
                    textViewArticleLoading.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 系统消息列表
     *
     * @param with_type
     * @param page
     * @param id
     * @param isShowProgress
     */
    private void getNotificationList(String with_type, int page, int id, boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }
        GetNotificationList getNotificationList = new GetNotificationList();
        getNotificationList.with_type = with_type;
        getNotificationList.page = page;
        // id is the tag that onHttpSuccessUI and onHttpFailedUI switch on.
        AgentClient.getNotificationList(this, null, id, getNotificationList);
    }

    /**
     * 单条消息标记已读
     */
    private void readTheNotification(String with_id) {
        AgentClient.readTheNotification(this, TAG_MESSAGE_READNOW, new TravelBaseRequest(), with_id);
    }

    @Override
    public void onHttpFailedUI(int TAG, int errorNO, String failedInfos) {
        super.onHttpFailedUI(TAG, errorNO, failedInfos);
        switch (TAG) {
            case TAG_ARTICLEMESSAGE_LIST_PAID:
                // When the failed request was an append, backThePage is called so paging can retry
                // that page. isLoading is cleared on every list failure so the scroll listener can
                // request again.
                if (addPageUtils.isAdd) {
                    addPageUtils.backThePage();
                }
                addPageUtils.isLoading = false;
                break;
        }
    }

    @Override
    public void onHttpSuccessUI(int TAG, String result) {
        switch (TAG) {
            case TAG_ARTICLEMESSAGE_LIST_PAID:
                MessageBean messageBean = SerializeUtils.fromJson(result, MessageBean.class);
                // A reply that is not "success" leaves the rows untouched but still clears
                // isLoading and updates the views below.
                if ("success".equals(messageBean.status)) {
                    // Only page 1 is cached, so the replay in refreshUI always shows the first
                    // page; this branch also runs during that replay and writes the same JSON
                    // back.
                    if (addPageUtils.getPage() == 1) {
                        SharedPreferencesUtils.CacheDataUtils.saveRaldaDexGuide(result);
                    }
                    messageCount.order_unread_num = messageBean.order_unread_num;
                    messageCount.recommend_unread_num = messageBean.recommend_unread_num;
                    // A fresh load replaces the list, while a next-page load appends. The map list
                    // is always cleared and rebuilt from the whole orderArticle list.
                    if (!addPageUtils.isAdd) {
                        orderArticle.clear();
                    }
                    dataArticle.clear();
                    orderArticle.addAll(messageBean.data);
                    dataArticle.addAll(ReflectionUtils.toMapList(orderArticle));
                    adapterArticle.notifyDataSetChanged();
                    // With page 3 and total_page 3, isLastPage becomes true, and updateArticleView
                    // then hides the loading text.
                    if (addPageUtils.getPage() >= messageBean.total_page) {
                        addPageUtils.isLastPage = true;
                    }
                }
                addPageUtils.isLoading = false;
                updateArticleView();
                break;
            case TAG_MESSAGE_READNOW:
                TravelBaseBean travelBaseBean = SerializeUtils.fromJson(result, TravelBaseBean.class);
                if ("success".equals(travelBaseBean.status)) {
                    // A successful read mark reloads the list through initLoading so the tapped
                    // row's unread coloring comes from fresh data.
                    addPageUtils.initLoading();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The empty-state button closes the page; every other click goes to the base class.
            case R.id.btn_cuord_empty:
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }

    }

    private class LoginSucceedReceiver extends BroadcastReceiver {

        /**
         * Re-runs refreshUI so that, after a login, the login panel is hidden and the list loads.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 登陆成功
            refreshUI();
        }

    }


    @Override
    public String getPageName() {
        return "大鱼玩法";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreate so the broadcast manager no longer delivers
        // to it after the activity is destroyed.
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(loginSucceedReceiver);
        }
    }
}
