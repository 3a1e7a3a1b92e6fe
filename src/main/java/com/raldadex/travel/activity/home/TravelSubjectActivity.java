/*
 * Shows one house collection. It reads a collection id and title from the launching intent,
 * requests the collection, and shows the result as an expandable list of house groups under a
 * banner header, with a bottom tab grid for jumping between groups. One list object,
 * houseCollections, feeds both the list adapter and the tab adapter, so after it changes each
 * adapter must be notified. A tap on a house or on its collection icon stores that group and house
 * position; a later collection reply or detail-page result uses them to update that one house's
 * flag. Leaving by the back key or closeSelf sets a global goBack flag, which onResume checks to
 * log a return event.
 */
package com.raldadex.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.AnalyticsUtil;
import com.raldadex.AppUtils;
import com.raldadex.GlobalField;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.adapter.TravelSubjectAdapter;
import com.raldadex.travel.adapter.TravelSubjectTabBarAdapter;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.bean.TravelHouseCollectionBean;
import com.raldadex.travel.http.request.CollectionBackBean;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.SerializeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own HTTP callback and also listens for house, collection-icon, tab and
 * group-change events from the two adapters.
 */
public class TravelSubjectActivity extends FishBaseActivity implements HttpClient.HttpClientInterface, TravelSubjectAdapter.HouseItemClickListener, TravelSubjectTabBarAdapter.TabBarClickListener, TravelSubjectAdapter.GroupChangedListener, TravelSubjectAdapter.CollectionIconClickListener {
    /**
     * Request tag for the collection fetch; onHttpSuccess switches on it, beside tags 101 and 102,
     * which go to setCollectionResult.
     */
    public static final int TAG_GET_TRAVEL_HOUSE_COLLECTION = 0x10;
    /**
     * Span count of the tab grid, and also the divisor that turns the group count into tab rows
     * for the list's bottom margin.
     */
    public static final int BOTTOM_TAB_BAR_COLUMNS = 0x4;
    public static final int TAG_GO_BACK_TO_HOUSE_COLLECTION = 0x110;
    /**
     * Intent extra holding the collection id; initData falls back to KEY_GET_THE_PROJECT_URL when
     * it is null.
     */
    public static final String HOME_HOUSE_COLLECTION_ID = "home_house_collection_id";
    public static final String KEY_GET_THE_PROJECT_TITLE = "key_get_the_project_title";
    /**
     * Preferred title extra, also used in getPageName; KEY_GET_THE_PROJECT_TITLE is only used when
     * this one is null or empty.
     */
    public static final String KEY_GET_THE_PROJECT_TITLE_INFO = "key_get_the_project_title_info";
    public static final String KEY_GET_THE_PROJECT_URL = "key_get_the_project_url";

    private TravelSubjectAdapter travelSubjectAdapter;
    private TravelSubjectTabBarAdapter travelSubjectTabBarAdapter;
    /**
     * Pixel height of one tab row, read in initData and multiplied by the row count in
     * setTravelSubjectData.
     */
    private int margin;
    private HeaderView headerView;
    /**
     * Created only in initBottomTabBar, together with travelSubjectTabBarAdapter, so a non-null
     * tab adapter means this is set too.
     */
    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    @Bind(R.id.travel_house_project_expandable_list_view_container)
    ExpandableListView travelProjectListView;
    @Bind(R.id.travel_house_project_bottom_tab_bar_container)
    RecyclerView bottomTabBar;

    /**
     * Both adapters hold this same object, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<TravelHouseCollectionBean.DataEntity.TourismProductGroupsEntity> houseCollections = new ArrayList<>();
    /**
     * True from initData until the first onResume, so the resume that follows creation skips the
     * return-event check.
     */
    private boolean isInitTag;
    private String collectionId;
    private String title = "";
    /**
     * Group index, then house index within that group, of the last tapped house;
     * setCollectionResult and onActivityResult use both to find the house to update.
     */
    private int countryPosition;
    private int housePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.travel_project, TravelSubjectActivity.class);
        titleChangeToTravel();
        setTopLeftView(AppUtils.getLeftDrawableId());
        // The header is inflated now but only attached to the list in setHeaderView, once the data
        // has arrived.
        initHeaderView();
        initData();
    }

    @Override
    public void onHouseItemClick(String houseId, String houseName, int countryPosition, int housePosition, boolean isCollection) {
        this.countryPosition = countryPosition;
        this.housePosition = housePosition;
        SearchHousesBean houses = new SearchHousesBean();
        houses.house_id = houseId;
        houses.house_name = houseName;
        houses.isCollection = isCollection;
        Intent intent = new Intent(this, TravelHouseDetailsActivity.class);
        intent.putExtra("key_get_search_bean", houses);
        intent.putExtra("from_travel_collection_page_tag", "travel_collection");
        // Request code 261 is the one onActivityResult checks to apply the returned collected
        // flag.
        startActivityForResult(intent, 261);
    }

    @Override
    public void onCollectionClick(String houseId, int countryPosition, int housePosition, boolean isCollection) {
        this.countryPosition = countryPosition;
        this.housePosition = housePosition;
        AppUtils.collection(this, houseId, isCollection);
    }

    @Override
    public void onTabBarClick(int position) {
        // Tab index and group index match because both adapters show the same list in the same
        // order.
        travelProjectListView.setSelectedGroup(position);
    }

    @Override
    public void onGroupChanged(int position) {
        if (travelSubjectTabBarAdapter != null) {
            travelSubjectTabBarAdapter.setSelected(position);
            staggeredGridLayoutManager.scrollToPosition(position);
        }
    }

    @Override
    public void onHttpSuccess(int tag, String response) {
        super.onHttpSuccess(tag, response);
        switch (tag) {
            // Collection replies: setCollectionResult treats 101 as collected and 102 as not
            // collected.
            case 101:
            case 102:
                setCollectionResult(tag, response);
                break;
            case TAG_GET_TRAVEL_HOUSE_COLLECTION:
                TravelHouseCollectionBean travelSubjectBean = SerializeUtils.fromJson(response, TravelHouseCollectionBean.class);
                // A reply that does not parse, or that has no data, leaves the screen unchanged.
                if (travelSubjectBean != null && travelSubjectBean.getData() != null) {
                    setTravelProjectListView(travelSubjectBean);
                    // The tab bar is built only after the list has been refilled, from the same
                    // groups the list now shows.
                    initBottomTabBar(houseCollections);
                }
                break;
        }
    }

    @Override
    public void onHttpFailed(int tag, int error_code, String msg) {
        super.onHttpFailed(tag, error_code, msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The return event is logged only when goBack is set, this is not the first resume, and a
        // collection id exists; goBack is then cleared so the event is sent once. With no id, the
        // flag stays set.
        if (FishBaseApplication.getInstance().goBack && !isInitTag) {
            if (!TextUtils.isEmpty(collectionId)) {
                goBackEvent();
                FishBaseApplication.getInstance().goBack = false;
            }
        } else {
            // Any other resume clears isInitTag, so later resumes can log.
            isInitTag = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDown = true;
        // Back sets goBack before finishing, so the screen resumed next can log its return, and
        // returns true to consume the key; other keys use the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FishBaseApplication.getInstance().goBack = true;
            finish();
        } else {
            isDown = super.onKeyDown(keyCode, event);
        }
        return isDown;
    }

    @Override
    public void closeSelf() {
        // Closing from the title bar sets the same flag as the back key.
        FishBaseApplication.getInstance().goBack = true;
        super.closeSelf();
    }

    @Override
    public String getPageName() {
        // For example, title "Beach" gives "集合-Beach"; a null or empty title gives "集合".
        return TextUtils.isEmpty(title) ? "集合" : "集合-" + title;
    }

    private void initHeaderView() {
        // Inflated with no parent, so it is not yet in the view hierarchy; setHeaderView adds it
        // to the list.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_house_collection_header_item, null);
        headerView = new HeaderView(view);
    }

    private void initData() {
        // May be null when the extra is absent; getPageName and the title fallback both handle
        // that.
        title = getIntent().getStringExtra(KEY_GET_THE_PROJECT_TITLE_INFO);
        collectionId = getIntent().getStringExtra(HOME_HOUSE_COLLECTION_ID);
        // A tapped notification names the collection under the project key.
        if (collectionId == null) {
            collectionId = getIntent().getStringExtra(KEY_GET_THE_PROJECT_URL);
        }
        setTitleString(TextUtils.isEmpty(title) ? getIntent().getStringExtra(KEY_GET_THE_PROJECT_TITLE) : title);
        // Must be read before any reply arrives, since setTravelSubjectData multiplies it.
        margin = getResources().getDimensionPixelSize(R.dimen.list_view_margin_bottom);
        travelSubjectAdapter = new TravelSubjectAdapter(this, houseCollections);
        travelSubjectAdapter.setHouseItemClickListener(this);
        travelSubjectAdapter.setGroupChangedListener(this);
        travelSubjectAdapter.setCollectionIconClickListener(this);
        travelProjectListView.setAdapter(travelSubjectAdapter);
        travelProjectListView.setOnGroupClickListener(onGroupClickListener);
        // The reply comes back to onHttpSuccess under TAG_GET_TRAVEL_HOUSE_COLLECTION;
        // collectionId is null if neither extra was set.
        AgentClient.getHouseCollection(this, null, TAG_GET_TRAVEL_HOUSE_COLLECTION, collectionId);
        isInitTag = true;
    }

    /**
     * Returning true consumes every group click, so tapping a header never collapses a group;
     * setTravelProjectListView expands all of them.
     */
    ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return true;
        }
    };

    private void setTravelProjectListView(TravelHouseCollectionBean travelSubjectBean) {
        houseCollections.clear();
        List<TravelHouseCollectionBean.DataEntity.TourismProductGroupsEntity> productGroupEntities = travelSubjectBean.getData().getTourism_product_groups();
        List<TravelHouseCollectionBean.DataEntity.TourismProductGroupsEntity.ProductsEntity> productsEntities = travelSubjectBean.getData().getProducts();
        // Grouped data takes priority: its first group is marked selected for the tab bar, and the
        // tab bar is shown. Only when there are no groups are the flat products wrapped into
        // groups and the tab bar hidden. With neither, the list stays empty, but the header is
        // still shown.
        if (productGroupEntities != null && productGroupEntities.size() > 0) {
            productGroupEntities.get(0).setSelected(true);
            setTravelSubjectData(true, productGroupEntities, View.VISIBLE);
        } else if (productsEntities != null && productsEntities.size() > 0) {
            setTravelSubjectData(false, TravelHouseCollectionBean.DataEntity.TourismProductGroupsEntity.getProductGroupEntity(productsEntities), View.GONE);
        }
        setHeaderView(travelSubjectBean);
        travelSubjectAdapter.notifyDataSetChanged();
        // Expands each group from 0 to size - 1; the click listener keeps them open.
        int size = houseCollections.size();
        for (int i = 0; i < size; i++) {
            travelProjectListView.expandGroup(i);
        }
    }

    /**
     * headerView 设置数据
     *
     * @param travelSubjectBean
     */
    private void setHeaderView(TravelHouseCollectionBean travelSubjectBean) {
        // The header goes above the first group.
        travelProjectListView.addHeaderView(headerView.view);
        String url = travelSubjectBean.getData().getBanner_image_url();
        // Loads the banner image asynchronously into the icon view using the app's shared image
        // options.
        ImageLoader.getInstance().displayImage(url, headerView.ivHeaderIcon, GlobalField.imageOptions);
        headerView.tvHeaderTitle.setText(travelSubjectBean.getData().getTitle());
        headerView.tvDescription.setText(travelSubjectBean.getData().getDescription());
    }

    /**
     * @param visibility R.id.travel_house_project_bottom_tab_bar_container的显示与隐藏
     */
    private void setTravelSubjectData(boolean isGroup, List<TravelHouseCollectionBean.DataEntity.TourismProductGroupsEntity> productGroupEntities, int visibility) {
        // Width fills the parent and height wraps content; only the bottom margin changes, and it
        // leaves room for the tab grid.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        travelSubjectAdapter.setGroup(isGroup);
        // Appends to the list that setTravelProjectListView has just cleared.
        houseCollections.addAll(productGroupEntities);
        // Integer division gives the number of tab rows. Example: with margin 40px, 10 groups give
        // 10 / 4 = 2, so 80px; 3 groups give 0, so one row's 40px. Ungrouped data gets 0 because
        // the tab bar is hidden.
        int size = houseCollections.size() / BOTTOM_TAB_BAR_COLUMNS;
        params.bottomMargin = isGroup ? size > 0 ? margin * size : margin : 0;
        travelProjectListView.setLayoutParams(params);
        bottomTabBar.setVisibility(visibility);
    }

    /**
     * The parameter is the same list as the field, so tabs and groups share indices.
     */
    private void initBottomTabBar(List<TravelHouseCollectionBean.DataEntity.TourismProductGroupsEntity> houseCollections) {
        travelSubjectTabBarAdapter = new TravelSubjectTabBarAdapter(this, houseCollections);
        travelSubjectTabBarAdapter.setTabBarClickListener(this);
        // Created horizontal, then switched to vertical, so the grid has four columns and tabs
        // wrap into rows.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(BOTTOM_TAB_BAR_COLUMNS, StaggeredGridLayoutManager.HORIZONTAL);
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        bottomTabBar.setLayoutManager(staggeredGridLayoutManager);
        bottomTabBar.setAdapter(travelSubjectTabBarAdapter);
    }

    /**
     * collection go back事件
     */
    private void goBackEvent() {
        // Reports a view_collection event with go_back set to 1 and the current collection id as
        // the option id.
        CollectionBackBean collectionBackBean = new CollectionBackBean();
        collectionBackBean.go_back = 1;
        collectionBackBean.event_name = "view_collection";
        CollectionBackBean.OptionEntity optionEntity = new CollectionBackBean.OptionEntity();
        optionEntity.id = collectionId;
        collectionBackBean.options = optionEntity;
        AnalyticsUtil.trackEvent(this, collectionBackBean);
    }

    /**
     * Holds the header's views. The constructor binds the three fields from the inflated layout,
     * and keeps the root view so it can be added to the list.
     */
    class HeaderView {
        private View view;

        @Bind(R.id.layout_house_collection_header_item_iv_icon)
        ImageView ivHeaderIcon;
        @Bind(R.id.layout_house_collection_header_item_tv_title)
        TextView tvHeaderTitle;
        @Bind(R.id.layout_house_collection_header_item_tv_description)
        TextView tvDescription;

        public HeaderView(View view) {
            ButterKnife.bind(this, view);
            this.view = view;
        }
    }

    private void setCollectionResult(int tag, String response) {
        // A null parse result is ignored quietly, with no toast.
        TravelBaseBean travelBaseBean = SerializeUtils.fromJson(response, TravelBaseBean.class);
        if (travelBaseBean == null) {
            return;
        }
        // A reply that fails to parse is ignored. On success, only the tapped house's flag
        // is updated and the list is redrawn.
        if ("success".equals(travelBaseBean.status)) {
            // Positions are the ones stored by the last onHouseItemClick or onCollectionClick; 101
            // sets the flag, any other tag clears it.
            houseCollections.get(countryPosition).getProducts().get(housePosition).setIs_collected(tag == 101);
            if (travelSubjectAdapter != null) {
                travelSubjectAdapter.notifyDataSetChanged();
            }
            AlertUtils.showToastView(this, R.drawable.icon_check_ok, getStringMethod(R.string.operation_success));
        } else {
            // On failure the server's message is shown with no icon.
            AlertUtils.showToastView(this, 0, travelBaseBean.msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 261 that carry data are applied, and the result code is not
        // checked. The returned isCollection overwrites the flag of the house that was opened.
        if (requestCode == 261 && data != null) {
            SearchHousesBean housesBean = (SearchHousesBean) data.getSerializableExtra("key_get_search_bean");
            houseCollections.get(countryPosition).getProducts().get(housePosition).setIs_collected(housesBean.isCollection);
            if (travelSubjectAdapter != null) {
                travelSubjectAdapter.notifyDataSetChanged();
            }
        }
    }

}
