/*
 * Shows the cities of one country in a three-column drag-select grid and turns the chosen cities
 * into travel plan units. onCreate takes the TravelPlanInfo from the intent, and initView sets up
 * the views and the blurred country background; getCityList then fills cityList from the
 * per-country cache or from a request whose reply arrives in onHttpSuccess. Taps toggle cities in
 * travelPlanInfo.cityList, which citiesSelected aliases, and onDragSelectionChanged shows or hides
 * the submit button. Submit either returns the plan to the caller through finishImmediately when
 * an edit tag was given, or passes it on to DateSelectActivity for a new plan.
 */
package com.raldadex.travelplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.raldadex.GlobalField;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.CityBean;
import com.raldadex.travel.http.response.CountryBean;
import com.raldadex.travelplan.adapter.CityListAdapter;
import com.raldadex.travelplan.bean.TravelPlanInfo;
import com.raldadex.travelplan.bean.TravelPlanUnitBean;
import com.raldadex.utils.BitmapUtils;
import com.raldadex.utils.SerializeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import quabelia.architecture.base.adapter.DragSelectRecyclerViewAdapter;
import quabelia.architecture.view.DragSelectRecyclerView;

/**
 * 城市列表
 */
public class CitySelectActivity extends FishBaseActivity implements CityListAdapter.ClickListener, DragSelectRecyclerViewAdapter.SelectionListener {
    /**
     * One tag serves both the cached string and the network reply, so onHttpSuccess handles the
     * two in the same way.
     */
    private static final int TAG_GET_CITY_LIST = 0;
    private static final int COUNT_PER_LINE = 3;
    @Bind(R.id.dsrv_city_list)
    DragSelectRecyclerView mList;
    @Bind(R.id.tv_city_title)
    TextView tvTitle;
    @Bind(R.id.tv_city_subtitle)
    TextView tvSubTitle;
    @Bind(R.id.btn_city_submit)
    Button btnSubmit;
    @Bind(R.id.btn_city_close)
    Button btnClose;
    @Bind(R.id.image_blur)
    ImageView blurImage;

    private CityListAdapter mAdapter;
    private ArrayList<CityBean.City> cityList = new ArrayList<>();
    //是否添加
    private boolean isAdd = true;
    private ArrayList<CityBean.City> citiesSelected;    //已经选择的城市
    /**
     * Not read here; it is passed through unchanged to DateSelectActivity.
     */
    private String createTag;
    private String editTag;            //编辑tag
    private boolean canClose;          //是否可关闭
    private CountryBean.Country country;
    /**
     * This initial instance is replaced in onCreate by the plan taken from the intent.
     */
    private TravelPlanInfo travelPlanInfo = new TravelPlanInfo();
    /**
     * Stays -1 until the first submit, and it survives recreation through the saved instance
     * state.
     */
    private int unitCountBeforeSubmit = -1;   //提交前的单元数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_select_city, CitySelectActivity.class);
        hideTopView();
        // Every later step reads this object, so the intent must carry the "travel_plan_infos"
        // extra.
        travelPlanInfo=(TravelPlanInfo)getIntent().getSerializableExtra("travel_plan_infos");
        createTag = getIntent().getStringExtra("create_travel_plan_name");
        editTag = getIntent().getStringExtra("edit_travel_plan_name");
        setCanScrollBack(false);
        // initView must run before getCityList, because initView assigns country from the plan and
        // getCityList reads country.country_id.
        initView(savedInstanceState);
        getCityList(country.country_id);
    }

    private void initView(Bundle savedInstanceState) {
        // A fresh opening starts with an empty city selection, whatever cityList the incoming plan
        // carried; a recreated screen takes back the selection it saved.
        travelPlanInfo.cityList=new ArrayList<>();
        if (savedInstanceState != null && savedInstanceState.getSerializable("cities_selected") != null) {
            travelPlanInfo.cityList = (ArrayList<CityBean.City>) savedInstanceState.getSerializable("cities_selected");
            citiesSelected = travelPlanInfo.cityList;
            unitCountBeforeSubmit = savedInstanceState.getInt("unit_count_before_submit", -1);
        }
        // An edit tag means an existing plan is being edited: the close button shows, and submit
        // returns the plan to the caller instead of opening date selection.
        canClose = !TextUtils.isEmpty(editTag);
        country=travelPlanInfo.country;
        // When the plan's country has no background URL, the one the country list screen saved
        // under this country's id is used.
        if (null!=travelPlanInfo&&null!=travelPlanInfo.country&&TextUtils.isEmpty(country.background_img_url))
        {
            country.background_img_url=(String)SharedPreferencesUtils.get(country.country_id,"");
        }
        // Only a completed load changes the screen, by blurring the bitmap into blurImage with a
        // strength of 10.0f; start, failure and cancel leave the background untouched.
        ImageLoader.getInstance().loadImage(country.background_img_url, GlobalField.imageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // blurImage is null after the view binder's unbind, so a load that finishes late
                // skips the blur.
                if (loadedImage != null && blurImage != null) {
                    BitmapUtils.blurBitmap(loadedImage, CitySelectActivity.this, blurImage, 10.0f);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

        //初始化动画
        setAnimation();

        btnClose.setVisibility(canClose ? View.VISIBLE : View.INVISIBLE);

        btnSubmit.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        mAdapter = new CityListAdapter(this, cityList);
        mAdapter.setSelectionListener(this);
        // This restores the adapter's own selection, which onSaveInstanceState saved; the list of
        // selected cities is restored separately above.
        mAdapter.restoreInstanceState(savedInstanceState);

        mList.setLayoutManager(new GridLayoutManager(this, COUNT_PER_LINE));
        mList.setAdapter(mAdapter);
    }

    /**
     * 初始化动画
     */
    private void setAnimation() {
        Animation anim_bg_blur = AnimationUtils.loadAnimation(this, R.anim.anim_bg_blur);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.app_in_from_right);
        anim_bg_blur.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvTitle.setVisibility(View.VISIBLE);
                tvSubTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The titles become visible only when this 800 ms slide-in ends, and one Animation
        // instance drives both title views.
        animation.setDuration(800);
        tvTitle.startAnimation(animation);
        tvSubTitle.startAnimation(animation);
        // The blur image is shown at once and runs its own animation, whose listener does nothing.
        blurImage.setVisibility(View.VISIBLE);
        blurImage.startAnimation(anim_bg_blur);
    }

    /**
     * 获取城市列表
     */
    private void getCityList(String countryId) {
        // The cached string goes to onHttpSuccess first, so a cached list shows without a request.
        // Only an empty cache triggers the network call, and its reply comes back to onHttpSuccess
        // with the same tag. Unlike the country screen, this screen does not cache the reply.
        String cityInfos = SharedPreferencesUtils.CacheDataUtils.getCityInfos(countryId);
        onHttpSuccess(TAG_GET_CITY_LIST, cityInfos);
        if (TextUtils.isEmpty(cityInfos)) {
            showProgress();
            AgentClient.getCityList(this, null, TAG_GET_CITY_LIST, countryId);
        }
    }

    @Override
    public void onHttpSuccess(int tag, String json) {
        super.onHttpSuccess(tag, json);
        if (tag == TAG_GET_CITY_LIST) {
            CityBean cityBean = SerializeUtils.fromJson(json, CityBean.class);
            // A reply whose status is not "success" leaves cityList as it was. The list object is
            // never replaced, only refilled, because it is the one given to CityListAdapter.
            if ("success".equals(cityBean.status)) {
                cityList.clear();
                cityList.addAll(cityBean.city_list);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void onHttpFailed(int tag, int errorCode, String erro) {
        super.onHttpFailed(tag, errorCode, erro);
    }

    @Override
    public void onClick(int index) {
        // The alias is taken again on each tap, since initView may have replaced
        // travelPlanInfo.cityList with the saved selection.
        citiesSelected = travelPlanInfo.cityList;
        CityBean.City city = mAdapter.getItem(index);
        // Cities taken back after a recreation are copies, so a selected one is found by id and name.
        for (CityBean.City selected : citiesSelected) {
            if (TextUtils.equals(selected.city_id, city.city_id) && TextUtils.equals(selected.city_name, city.city_name)) {
                city = selected;
            }
        }
        // After the loop, an already selected city is the stored instance itself, so contains and
        // remove find it; otherwise the tapped item is appended. The adapter's mark is then
        // flipped to follow.
        if (citiesSelected.contains(city)) {
            citiesSelected.remove(city);
        } else {
            citiesSelected.add(city);
        }
        mAdapter.toggleSelected(index);
    }

    @Override
    public void onDragSelectionChanged(int count) {
        // The button fades in only when the count goes from zero to more than zero, and fades out
        // whenever it drops to zero. Example: count 0→1 fades in and clears isAdd; 1→2 does
        // nothing; 2→0 fades out and sets isAdd again.
        if (isAdd && count > 0) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            animation.setDuration(500);
            btnSubmit.setAnimation(animation);
            btnSubmit.setVisibility(View.VISIBLE);
            isAdd = false;
        } else if (count <= 0) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out_center);
            animation.setDuration(500);
            btnSubmit.setAnimation(animation);
            btnSubmit.setVisibility(View.INVISIBLE);
            isAdd = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves what initView reads back: the adapter's selection, the selected cities under
        // "cities_selected" and the unit count under "unit_count_before_submit".
        super.onSaveInstanceState(outState);
        mAdapter.saveInstanceState(outState);
        outState.putSerializable("cities_selected", travelPlanInfo.cityList);
        outState.putInt("unit_count_before_submit", unitCountBeforeSubmit);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_city_submit:
                // Each selected city becomes one plan unit with a default stay of one day. A city
                // without an id keeps the unit's default id. Units added by an earlier submit are
                // dropped first.
                if (unitCountBeforeSubmit < 0) {
                    // On the first submit, this records how many units the plan had before any
                    // city was added.
                    unitCountBeforeSubmit = travelPlanInfo.travelPlanUnitBeanList.size();
                } else {
                    // Later submits first cut the list back to that length. Example: a plan with 2
                    // units and 3 cities submitted grows to 5 units; a second submit with 1 city
                    // trims it to 2, then adds 1 to make 3.
                    travelPlanInfo.travelPlanUnitBeanList.subList(unitCountBeforeSubmit, travelPlanInfo.travelPlanUnitBeanList.size()).clear();
                }
                if (citiesSelected != null && citiesSelected.size() > 0) {
                    for (CityBean.City city : citiesSelected) {
                        TravelPlanUnitBean unitBean=new TravelPlanUnitBean();
                        if (!TextUtils.isEmpty(city.city_id)) {
                            // city_id must be decimal integer text here, or Integer.parseInt
                            // throws NumberFormatException.
                            unitBean.setCity_id(Integer.parseInt(city.city_id));
                        }
                        unitBean.setCityName(city.city_name);
                        unitBean.setDays(1);
                        travelPlanInfo.travelPlanUnitBeanList.add(unitBean);
                    }
                }
                if (canClose) {
                    // finishImmediately reads isUpdate to choose RESULT_OK.
                    isUpdate = true;
                    finishImmediately();
                } else {
                    // For a new plan, the plan with its new units goes on to date selection with
                    // both tags passed through, and this screen stays open.
                    Intent intent = new Intent(this, DateSelectActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("travel_plan_infos",travelPlanInfo);
                    intent.putExtra("create_travel_plan_name", createTag);
                    intent.putExtra("edit_travel_plan_name", editTag);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                break;
            case R.id.btn_city_close:
                finish();
                break;
        }
    }

    @Override
    public void finishImmediately() {
        // The plan is attached as the result only while isSuperUpdate is true, and the flag is
        // cleared before the base finish. When isUpdate is null the result code is 1, which
        // differs from both RESULT_OK and RESULT_CANCELED.
        if (isSuperUpdate) {

            Intent intent = new Intent();
            Bundle bundle=new Bundle();
            bundle.putSerializable("travel_plan_infos",travelPlanInfo);
            intent.putExtras(bundle);
            if (isUpdate == null) {
                setResult(1, intent);
            } else {
                setResult(isUpdate ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
            }
        }
        isSuperUpdate = false;
        super.finishImmediately();
    }

    @Override
    public String getPageName() {
        return "城市列表选择页";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass, so no key, Back included, is
        // handled by this onKeyDown.
        return false;
    }
}
