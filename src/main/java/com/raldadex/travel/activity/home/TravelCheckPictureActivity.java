/*
 * Shows a swipeable gallery of a guesthouse's pictures, with a page counter, two tabs and a
 * room-info bar. The pictures are fetched by the house id in the SearchHousesBean from the intent.
 * onCreate wires the pager and tabs, then starts the request; onHttpSuccessUI fills the shared
 * picture list, counts pictures of type "Room" and refreshes the adapter. The list is split by
 * index: the first allCount - roomCount entries belong to the overview tab and the rest to the
 * room tab, and the tab and page listeners keep the two in step. The selected picture supplies the
 * room id and name for the check-room button.
 */
package com.raldadex.travel.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.GlobalField;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.response.CheckPictureBean;
import com.raldadex.utils.AnimatedUtils;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;

import quabelia.architecture.annotation.FindViewById;

/**
 * 民宿浏览
 *
 */
public class TravelCheckPictureActivity extends FishBaseActivity {

    /**
     * Intent extra key for the SearchHousesBean; onCreate reads house_name and house_id from it at
     * once, so callers must supply it.
     */
    public static final String KEY_GET_SEARCH_BEAN = "key_get_search_bean";
    /**
     * Tag sent with the picture-list request and matched again in onHttpSuccessUI.
     */
    private static final int TAG_GET_CHECK_HOUSEPICTURE = 1;

    @FindViewById(id = R.id.btn_thckp_left)
    private Button btnLeft;
    @FindViewById(id = R.id.btn_thckp_right)
    private Button btnRight;

    @FindViewById(id = R.id.vp_thckp_photo)
    private ViewPager viewPager;

    @FindViewById(id = R.id.rly_thckp_bottom)
    private RelativeLayout rlyBottom;

    @FindViewById(id = R.id.tv_thckp_infos)
    private TextView textViewInfos;

    @FindViewById(id = R.id.tv_thckp_price)
    private TextView textViewPrice;

    @FindViewById(id = R.id.rly_thckp_infos)
    private RelativeLayout rlyTop;

    @FindViewById(id = R.id.btn_thckp_checkroom)
    private Button btnCheckRoom;

    @FindViewById(id = R.id.btn_thckp)
    private Button btnTitle;

    @FindViewById(id = R.id.rgp_thckp)
    private RadioGroup radioGroup;

    @FindViewById(id = R.id.rbt_thckp_ganlan)
    private RadioButton radioButtonGanlan;

    @FindViewById(id = R.id.rbt_thckp_room)
    private RadioButton radioButtonRoom;

    private PhotoAdapter adapter;
    /**
     * Read by the adapter, updateBottomView and the tab logic; replaced in full on each successful
     * response.
     */
    private ArrayList<CheckPictureBean.CheckPicture> data = new ArrayList<CheckPictureBean.CheckPicture>();
    private int allCount = 0;// 总数目
    /**
     * allCount - roomCount is the first index treated as a room picture, e.g. 10 pictures with 4
     * rooms put rooms at indexes 6 to 9.
     */
    private int roomCount = 0;// 房间数目

    private SearchHousesBean searchHouses = new SearchHousesBean();
    /**
     * Room of the last selected picture, empty until data arrives, and passed on by the check-room
     * button.
     */
    private String roomId = "";
    private String roomName = "";

    /**
     * Set when a page change schedules the delayed hide and cleared when the top bar hides, so a
     * pending hide does nothing once the bar is gone.
     */
    private boolean isScroll = false; // 滑动的时候需要隐藏顶部

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchHouses = (SearchHousesBean) getIntent().getSerializableExtra(KEY_GET_SEARCH_BEAN);

        hideTopView();
        // The annotated view fields are first used after this call, so it stays ahead of the
        // listener setup.
        addCenterView(R.layout.travel_check_picture, TravelCheckPictureActivity.class);

        btnLeft.setOnClickListener(this);
        btnCheckRoom.setOnClickListener(this);
        btnTitle.setText(searchHouses.house_name);
        // allCount is still 0 here, so the counter reads 0/0.
        updateRightNumberView();

        // Loaded before any page change or tap can use them in hideTopAndBottomInfosView or the
        // image click.
        animationShow = AnimationUtils.loadAnimation(this, R.anim.sort_show);
        animationHide = AnimationUtils.loadAnimation(this, R.anim.sort_hide);

        //init
        initViewPager();

        //请求
        getCheckHousePictureList(searchHouses.house_id);
    }

    private void initViewPager() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Moves the pager only when it sits in the other tab's range, so when
                // onPageSelected checks a tab to match the page, the page stays put. With 10
                // pictures and 4 rooms, choosing rooms from page 2 jumps to 6, and choosing the
                // overview from page 7 jumps to 0.
                switch (checkedId) {
                    case R.id.rbt_thckp_ganlan:
                        // 当前项在房间图片区时切换到第一张
                        if (viewPager.getCurrentItem() >= allCount - roomCount) {
                            viewPager.setCurrentItem(0, false);
                        }
                        break;
                    case R.id.rbt_thckp_room:
                        if (viewPager.getCurrentItem() < allCount - roomCount) {
                            viewPager.setCurrentItem(allCount
                                    - roomCount, false);
                        }
                        break;
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only while the top bar is visible: each such page change posts a hide 2000 ms
                // later on the main thread, which is skipped if the bar has hidden meanwhile.
                if (rlyTop.getVisibility() == View.VISIBLE) {
                    isScroll = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isScroll) hideTopAndBottomInfosView();
                        }
                    }, 2000);
                }
                updateRightNumberView();

                // 如果position位于房间图片区，就选中房间
                if (position >= allCount - roomCount) {
                    radioButtonRoom.setChecked(true);
                } else {
                    radioButtonGanlan.setChecked(true);
                }
                // Also refreshes roomId and roomName for the check-room button.
                updateBottomView(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        adapter = new PhotoAdapter(this);
        viewPager.setAdapter(adapter);
    }

    /**
     * Returns true when the top bar was not visible and nothing was hidden; the image tap then
     * shows the bar, so taps toggle it. Only rlyTop is animated.
     */
    private boolean hideTopAndBottomInfosView() {
        boolean isShow = true;
        if (rlyTop.getVisibility() == View.VISIBLE) {
            isShow = false;
            isScroll = false;
            AnimatedUtils.hideAnimation(rlyTop, animationHide);
        }
        return isShow;
    }

    private void updateBottomView(int position) {
        // position must be a valid index into data; callers pass the selected page, or 0 after a
        // non-empty load.
        CheckPictureBean.CheckPicture checkPicture = data.get(position);
        roomId = checkPicture.room_id;
        roomName = checkPicture.room_name;
        // TextUtils.isEmpty counts null as empty, so a missing field hides the bar, while roomId
        // and roomName above are still overwritten.
        if (TextUtils.isEmpty(checkPicture.room_id)
                || TextUtils.isEmpty(checkPicture.room_name)
                || TextUtils.isEmpty(checkPicture.people_count)) {
            rlyBottom.setVisibility(View.GONE);
        } else {
            rlyBottom.setVisibility(View.VISIBLE);
            // e.g. room_name "Twin" and people_count "2" give Twin｜2 followed by the people suffix
            // string.
            String roomString = checkPicture.room_name + "｜"
                    + checkPicture.people_count + ResourceUtils.getString(R.string.house_images_people);
            textViewInfos.setText(roomString);

            // MessageFormat inserts the price into the resource pattern, and the currency unit
            // string goes in front.
            String priceInfo = getStringMethod(R.string.fish_currency_unit)
                    + MessageFormat.format(
                    getStringMethod(R.string.daily_preferential_rate_start), checkPicture.price);
            textViewPrice.setText(priceInfo);
        }
    }

    private void updateRightNumberView() {
        int currentIndex = 0;
        // The counter is 1-based: page index 2 of 10 reads 3/10. With no pictures it stays 0/0.
        if (allCount > 0) currentIndex = viewPager.getCurrentItem() + 1;
        btnRight.setText(currentIndex + "/" + allCount);
    }

    /**
     * 请求houseImage列表
     */
    private void getCheckHousePictureList(String id) {
        // The tag passed here is the one onHttpSuccessUI switches on to handle the picture list.
        AgentClient.getCheckHousePictureList(this, null, TAG_GET_CHECK_HOUSEPICTURE, new TravelBaseRequest(), id);
    }

    @Override
    public void onHttpFailedUI(int TAG, int errorCode, String erro) {
        super.onHttpFailedUI(TAG, errorCode, erro);
    }

    @Override
    public void onHttpSuccessUI(int TAG, String data) {
        switch (TAG) {
            case TAG_GET_CHECK_HOUSEPICTURE:
                CheckPictureBean checkPicture = SerializeUtils.fromJson(data, CheckPictureBean.class);
                // The constant goes first, so a null status skips the update instead of throwing.
                if ("success".equals(checkPicture.status)) {
                    // Stores the collection flag on the bean that is later handed to the room
                    // details page.
                    searchHouses.isCollection = checkPicture.is_collected;

                    this.data.clear();
                    this.data.addAll(checkPicture.data);
                    allCount = this.data.size();

                    // Counts by type only; the tab split assumes these room pictures sit at the
                    // end of the list.
                    for (CheckPictureBean.CheckPicture p : this.data) {
                        if ("Room".equals(p.type))
                            roomCount++;
                    }

                    // The pager shows page 0 without firing onPageSelected, so the first picture's
                    // bar is filled here. An empty list skips this, since data.get(0) would throw.
                    if (allCount > 0) {
                        radioButtonGanlan.setEnabled(true);
                        radioButtonRoom.setEnabled(true);
                        updateBottomView(0);
                    }

                    updateRightNumberView();
                    // getItemPosition returns POSITION_NONE, so every page is rebuilt instead of
                    // reusing pages built from the old list.
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 收藏成功后更新——
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 260 is handled. OK and cancelled results set the collection flag true
        // or false before setUpdate, while result code 1 calls setUpdate(null) and leaves the flag
        // unchanged.
        switch (requestCode) {
            case 260:
                switch (resultCode) {
                    case RESULT_OK://收藏
                        searchHouses.isCollection = true;
                        setUpdate(searchHouses.isCollection);
                        break;
                    case RESULT_CANCELED://没有收藏
                        searchHouses.isCollection = false;
                        setUpdate(searchHouses.isCollection);
                        break;
                    case 1:
                        setUpdate(null);
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_thckp_left:
                this.finish();
                break;
            case R.id.btn_thckp_checkroom:
                //跳转到房间详情
                AppUtils.jumpToRoomDetailsPage(this, roomId, roomName, searchHouses, false);
                break;
            default:
                super.onClick(v);
                break;
        }

    }

    @Override
    public String getPageName() {
        return "住宿－图片浏览";
    }

    /**
     * Pages come from the activity's data list, so the count follows whatever onHttpSuccessUI
     * loaded.
     */
    class PhotoAdapter extends PagerAdapter {
        private Context context;

        public PhotoAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == (View) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The item layout's root must be an ImageView because of the cast; it is inflated with
            // no parent and attached by addView below.
            ImageView img = (ImageView) View.inflate(context, R.layout.travel_check_picture_item, null);
            // Universal Image Loader fills the view from webp_url in the background, using the
            // shared options in GlobalField.
            ImageLoader.getInstance().displayImage(data.get(position).webp_url, img, GlobalField.imageOptions);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a picture hides the top bar if it is shown, otherwise animates it
                    // back in.
                    if (hideTopAndBottomInfosView()) {
                        AnimatedUtils.showAnimation(rlyTop, animationShow);
                    }
                }
            });
            container.addView(img);
            return img;
        }
    }
}
