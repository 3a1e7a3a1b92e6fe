/*
 * Runs the screen where a trip plan gets its companion type and its adult and child counts.
 * onCreate reads the plan and two tags from the intent, sends the companion-type request, builds a
 * two-column grid over a list it shares with the adapter, and wires the buttons to this activity.
 * Tapping a type hides the grid, slides in the count panel and stores the type on the plan. The
 * counts live only as text in two TextViews until submit copies them onto the plan. A non-empty
 * edit tag makes submit return the values as an activity result instead of opening the edit
 * screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.raldadex.GlobalField;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.CountryBean;
import com.raldadex.travelplan.adapter.CompanionTypeAdapter;
import com.raldadex.travelplan.bean.CompanionTypes;
import com.raldadex.travelplan.bean.TravelPlanInfo;
import com.raldadex.utils.BitmapUtils;
import com.raldadex.utils.SerializeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import quabelia.architecture.base.adapter.DragSelectRecyclerViewAdapter;
import quabelia.architecture.view.DragSelectRecyclerView;

public class TripCompanionsSelectActivity extends FishBaseActivity implements CompanionTypeAdapter.ClickListener, DragSelectRecyclerViewAdapter.SelectionListener {
    /**
     * Number of columns in the grid of companion types.
     */
    private static final int COUNT_PER_LINE = 2;
    /**
     * Tag passed with the companion-type request and matched in onHttpSuccess to recognise its
     * reply.
     */
    private static final int TAG_GET_TOGETHER_TYPE = 0;

    @Bind(R.id.btn_together_close)
    Button btnClose;
    @Bind(R.id.btn_together_submit)
    Button btnSubmit;
    @Bind(R.id.btn_together_adult_reduce)
    ImageView btnAdultReduce;
    @Bind(R.id.btn_together_adult_add)
    ImageView btnAdultAdd;
    @Bind(R.id.btn_together_child_reduce)
    ImageView btnChildReduce;
    @Bind(R.id.btn_together_child_add)
    ImageView btnChildAdd;

    @Bind(R.id.tv_together_type)
    TextView tvType;
    @Bind(R.id.tv_adult_count)
    TextView tvAdultNum;
    @Bind(R.id.tv_child_count)
    TextView tvChildNum;

    @Bind(R.id.dsrv_together_list)
    DragSelectRecyclerView mTypeList;
    @Bind(R.id.rly_together_person)
    LinearLayout llyTogether;

    @Bind(R.id.image_blur)
    ImageView blurImage;

    private TravelPlanInfo travelPlanInfo;
    private String createTag;
    private String editTag;
    private CompanionTypeAdapter mAdapter;

    /**
     * The adapter built in initView holds this same list, so the reply handler refills it in place
     * and then only has to notify the adapter.
     */
    private List<CompanionTypes.CompanionTypesBean> companionTypes = new ArrayList<>();
    /**
     * True when an edit tag was passed. It shows the close button and makes submit return a result
     * instead of starting the edit screen.
     */
    private boolean canClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_select_companion, TripCompanionsSelectActivity.class);
        hideTopView();

        // The plan must be present, because initView reads its country and the click handlers
        // write to it without null checks. Submit forwards the plan under this same key.
        travelPlanInfo = (TravelPlanInfo) getIntent().getSerializableExtra("travel_plan_infos");
        createTag = getIntent().getStringExtra("create_travel_plan_name");
        editTag = getIntent().getStringExtra("edit_travel_plan_name");
        setCanScrollBack(false);

        // The request goes out before initView creates the adapter. The reply handler skips
        // notifying while the adapter is null, and the adapter is built over the shared list, so
        // the types show up in either order.
        getCompanionTypes();
        initView(savedInstanceState);
        registerListener();
    }

    @Override
    public String getPageName() {
        return "选择和谁同行页面";
    }

    private void initView(Bundle savedInstanceState) {
        /**
         * 获取属性失败，从本地文件中获取
         */
        canClose = !TextUtils.isEmpty(editTag);
        CountryBean.Country mCountry = travelPlanInfo.country;
        // Only an empty URL is replaced. The cached value is looked up by the country id, defaults
        // to an empty string, and is written back onto the plan's own country object.
        if (mCountry != null && TextUtils.isEmpty(mCountry.background_img_url)) {
            mCountry.background_img_url = (String) SharedPreferencesUtils.get(mCountry.country_id, "");
        }
        // A plan without a country has no background URL, so a null address is passed and no
        // image is blurred.
        ImageLoader.getInstance().loadImage(mCountry != null ? mCountry.background_img_url : null, GlobalField.imageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The image arrives through a callback, and the bound view can be null by then
                // because unbind clears it; in that case the blur is skipped.
                if (loadedImage != null && blurImage != null) {
                    /**
                     * 模糊图片
                     */
                    BitmapUtils.blurBitmap(loadedImage, TripCompanionsSelectActivity.this, blurImage, 10.0F);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        btnClose.setVisibility(canClose ? View.VISIBLE : View.INVISIBLE);

        mAdapter = new CompanionTypeAdapter(this, companionTypes);
        mAdapter.setSelectionListener(this);
        mAdapter.restoreInstanceState(savedInstanceState);

        mTypeList.setLayoutManager(new GridLayoutManager(this, COUNT_PER_LINE));
        mTypeList.setAdapter(mAdapter);
    }

    private void getCompanionTypes() {
        showProgress();
        AgentClient.getCompanionTypes(this, null, TAG_GET_TOGETHER_TYPE);
    }

    private void registerListener() {
        // All six buttons share this activity's onClick(View), which switches on the view id.
        btnClose.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnAdultReduce.setOnClickListener(this);
        btnAdultAdd.setOnClickListener(this);
        btnChildReduce.setOnClickListener(this);
        btnChildAdd.setOnClickListener(this);
    }

    @Override
    public void onHttpSuccess(int tag, String responseContent) {
        super.onHttpSuccess(tag, responseContent);
        // Only the companion-type reply is handled here. On any status other than "success", the
        // current list is left unchanged.
        if (tag == TAG_GET_TOGETHER_TYPE) {
            CompanionTypes companionBean = SerializeUtils.fromJson(responseContent, CompanionTypes.class);
            if ("success".equals(companionBean.status)) {
                companionTypes.clear();
                companionTypes.addAll(companionBean.getCompanionTypes());
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass's onKeyDown, so the default
        // key handling, back included, does not run from here.
        return false;
    }

    @Override
    public void onClick(int position) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_in_from_bottom);
        anim.setDuration(500);
        llyTogether.setAnimation(anim);
        mTypeList.setVisibility(View.GONE);
        llyTogether.setVisibility(View.VISIBLE);

        tvType.setText(mAdapter.getItem(position).getName());
        travelPlanInfo.companionTypes = mAdapter.getItem(position);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click before the switch below.
        super.onClick(v);
        // The counts are read back from the two TextViews on every click, so those views must
        // always hold plain integers or parseInt throws. Both are parsed before the switch, even
        // for the close button.
        int adultNum = Integer.parseInt(tvAdultNum.getText().toString().trim());
        int childNum = Integer.parseInt(tvChildNum.getText().toString().trim());

        switch (v.getId()) {
            case R.id.btn_together_close:
                finish();
                break;
            case R.id.btn_together_adult_reduce:
                // Adults never drop below 1. The icon follows the count read before the press:
                // from 2 the text becomes 1 with the normal icon, and a further press at 1 keeps 1
                // and shows the disabled icon.
                if (adultNum > 1) {
                    tvAdultNum.setText(String.valueOf(adultNum - 1));
                } else {
                    tvAdultNum.setText(String.valueOf(adultNum));
                }
                if (adultNum <= 1) {
                    btnAdultReduce.setImageResource(R.drawable.icon_price_reduce_disable);
                } else {
                    btnAdultReduce.setImageResource(R.drawable.icon_price_reduce);
                }
                break;
            case R.id.btn_together_adult_add:
                // There is no upper bound, and adding always restores the normal reduce icon.
                tvAdultNum.setText(String.valueOf(adultNum + 1));
                btnAdultReduce.setImageResource(R.drawable.icon_price_reduce);
                break;
            case R.id.btn_together_child_reduce:
                // Children can reach 0. The icon again follows the count before the press, so
                // going from 1 to 0 keeps the normal icon and the next press at 0 disables it.
                if (childNum >= 1) {
                    tvChildNum.setText(String.valueOf(childNum - 1));
                } else {
                    tvChildNum.setText(String.valueOf(childNum));
                }
                if (childNum < 1) {
                    btnChildReduce.setImageResource(R.drawable.icon_price_reduce_disable);
                } else {
                    btnChildReduce.setImageResource(R.drawable.icon_price_reduce);
                }
                break;
            case R.id.btn_together_child_add:
                tvChildNum.setText(String.valueOf(childNum + 1));
                btnChildReduce.setImageResource(R.drawable.icon_price_reduce);
                break;
            case R.id.btn_together_submit:
                // Submit does nothing unless at least one adult or child is counted.
                if (adultNum > 0 || childNum > 0) {
                    travelPlanInfo.adultNum = adultNum;
                    travelPlanInfo.childrenNum = childNum;

                    // With an edit tag, the counts go back as a result through finishImmediately
                    // with isUpdate set. Otherwise the plan and both tags go to the edit screen
                    // and this activity is not finished.
                    if (canClose) {
                        isUpdate = true;
                        finishImmediately();
                    } else {
                        Intent intent = new Intent(this, TravelPlanEditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("travel_plan_infos", travelPlanInfo);
                        intent.putExtra("create_travel_plan_name", createTag);
                        intent.putExtra("edit_travel_plan_name", editTag);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onDragSelectionChanged(int count) {
    }

    @Override
    public void finishImmediately() {
        if(isSuperUpdate) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("companion_info", travelPlanInfo.companionTypes);
            intent.putExtra("adult_num", travelPlanInfo.adultNum);
            intent.putExtra("child_num", travelPlanInfo.childrenNum);
            intent.putExtras(bundle);
            // isUpdate is a nullable Boolean: null gives RESULT_FIRST_USER, true gives RESULT_OK
            // and false gives RESULT_CANCELED. Submit with an edit tag sets it to true, so that
            // path returns RESULT_OK whenever isSuperUpdate is on.
            if (isUpdate == null) {
                setResult(Activity.RESULT_FIRST_USER, intent);
            } else {
                setResult(isUpdate ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
            }
        }
        isSuperUpdate = false;
        super.finishImmediately();
    }
}
