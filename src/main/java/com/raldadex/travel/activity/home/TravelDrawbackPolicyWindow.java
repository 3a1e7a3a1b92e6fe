/*
 * Bottom popup that shows the refund policy for a house and start day. Both setDrawbackPolicyBean
 * and show(int) go through getDrawbackPolicy, which requests the policy again only when the house
 * or day changed or no reply has succeeded yet. A successful reply turns raw string maps into
 * DrawbackPolicyChild entries, rebuilds the rows, notifies the DrawbackValueChangeListener, and
 * passes short_tips to the activity. The isDrawback flag, fixed at construction, picks the bottom
 * layout and which controls get click handling, and isShowApplyBtn decides where the apply button
 * leads.
 */
package com.raldadex.travel.activity.home;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.StatisticsUtil;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.bean.DrawbackPolicyBean;
import com.raldadex.travel.http.request.DrawbackPolicy;
import com.raldadex.travel.http.response.DrawbackBean;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import quabelia.architecture.annotation.FindViewById;

/**
 * @Description 退款政策
 */
public class TravelDrawbackPolicyWindow extends FishBaseWindow {

    /**
     * Tag for the refund-policy request, matched in both HTTP callbacks.
     */
    private static final int TAG_GET_COUPON_LIST = 1;
    /**
     * Key under which the policy's short_tips is handed to the activity through updateBaseData.
     */
    public static final String KEY_GET_THE_DRAWBACK_ALLDATE = "key_get_the_drawback_alldate"; // 获取退款条款简短描述

    @FindViewById(id = R.id.rly_thft_close)
    private RelativeLayout rlyClose;

    @FindViewById(id = R.id.btn_thft_jump)
    private Button buttonDrawback;

    @FindViewById(id = R.id.iv_thft_close)
    private ImageView imageViewClose;

    @FindViewById(id = R.id.lly_thdba_data)
    private LinearLayout llyAddChild;

    @FindViewById(id = R.id.tv_thdba_infos)
    private TextView textViewInfos;

    @FindViewById(id = R.id.tv_thdba_title)
    private TextView textViewTips;

    @FindViewById(id = R.id.tv_thdba_nodrawback)
    private TextView textviewNodrawback;

    @FindViewById(id = R.id.ll_thdba)
    private LinearLayout llthdba;

    private DrawbackPolicyBean drawbackPolicyBean = new DrawbackPolicyBean();
    private ArrayList<DrawbackBean.DrawbackPolicyChild> drawbackPolicy = new ArrayList<DrawbackBean.DrawbackPolicyChild>();
    private DrawbackBean.Drawback data = new DrawbackBean.Drawback();
    /**
     * Chooses the double-button bottom layout and adds the summary row for the current date.
     */
    private boolean isDrawback = false;
    /**
     * When true, the policy rows are replaced by the no-refund notice.
     */
    private boolean isRetained = false;
    /**
     * House id and start day of the last request. getDrawbackPolicy compares them with the bean to
     * detect a change.
     */
    private String houseId = "", startDate = "";
    private DrawbackBean drawbackBean;
    private BookingBean bookingBean;
    /**
     * 1 opens the apply-refund page, 2 opens the special refund page, and any other value makes
     * the button do nothing.
     */
    private int isShowApplyBtn;

    private long starttime;

    public TravelDrawbackPolicyWindow(FishBaseActivity baseActivity,
                                      boolean isDrawback, BookingBean bookingBean, int isShowApplyBtn) {
        super(baseActivity);
        onCreate();

        addCenterView(R.layout.travel_drawback_policy,
                TravelDrawbackPolicyWindow.class);
        addBottomView(
                isDrawback ? R.layout.bottom_close_double
                        : R.layout.bottom_close_single,
                TravelDrawbackPolicyWindow.class);
        titleChangeToTravel();
        setTitleString(R.string.travel_booking_drawback_title);
        setWindowAnimation(R.style.wheel_animation);
        this.isDrawback = isDrawback;
        this.bookingBean = bookingBean;
        this.isShowApplyBtn = isShowApplyBtn;
        // The single layout provides rly_thft_close. The double layout provides iv_thft_close and
        // btn_thft_jump, so only the controls of the inflated layout are wired.
        if (!isDrawback) {
            rlyClose.setOnClickListener(this);
        } else {
            imageViewClose.setOnClickListener(this);
            buttonDrawback.setOnClickListener(this);
        }

    }

    public boolean isRetained() {
        return isRetained;
    }

    public void setRetained(boolean isRetained) {
        this.isRetained = isRetained;
    }

    /**
     * Calls the parent's show(int) directly, so this class's show(int) override and its fetch are
     * skipped here.
     */
    public void show() {
        super.show(Gravity.BOTTOM);
    }

    /**
     * Stores the bean and fetches at once, so the policy can load before the window is shown.
     */
    public void setDrawbackPolicyBean(DrawbackPolicyBean drawbackPolicyBean) {
        this.drawbackPolicyBean = drawbackPolicyBean;
        getDrawbackPolicy();
    }

    /**
     * The terms text is replaced only when the reply has a non-empty tos. The rows are always
     * cleared first, so repeated calls do not stack.
     */
    private void updateThePageView() {
        if (!TextUtils.isEmpty(data.tos)) {
            textViewInfos.setText(data.tos);
        }
        llyAddChild.removeAllViews();

        if (isRetained) {
            textviewNodrawback.setVisibility(View.VISIBLE);
        } else {
            textviewNodrawback.setVisibility(View.GONE);
            String drawbackDate = "";
            // Picks the first entry for which StringUtils.getHaveDay against today is not
            // negative, and summarises its percent. For example, 0 or less means not supported,
            // 100 or more means full refund, and 50 gives the "can" text plus "50%". If no entry
            // qualifies, nothing is appended after the row's layout text.
            if (isDrawback) {
                String nowDateString = StringUtils.getDateString(new Date(),
                        "yyyy-MM-dd");
                for (DrawbackBean.DrawbackPolicyChild child : drawbackPolicy) {
                    int haveDay = StringUtils.getHaveDay(child.last_day,
                            nowDateString, -1);
                    if (haveDay < 0) {
                        continue;
                    }
                    if (child.percent <= 0) {
                        drawbackDate = getStringMethod(R.string.travel_booking_not_support_drawback_title);
                    } else if (child.percent >= 100) {
                        drawbackDate = (getStringMethod(R.string.travel_drawback_full));
                    } else {
                        drawbackDate = (getStringMethod(R.string.drawback_policy_can)
                                + child.percent + "%");
                    }
                    break;
                }
                View viewNow = View.inflate(getBaseActivity(),
                        R.layout.travel_drawback_policy_item_now, null);
                TextView view = (TextView) viewNow.findViewById(R.id.tv_thdba_now);
                view.append(drawbackDate);
                llyAddChild.addView(viewNow);

            }
            // One row per policy entry, in reply order: the entry's date with a suffix, the same
            // percent wording as above, and the minimum days before check-in.
            for (DrawbackBean.DrawbackPolicyChild child : drawbackPolicy) {
                View view = View.inflate(getBaseActivity(),
                        R.layout.travel_drawback_policy_item, null);
                TextView textViewDate = (TextView) view
                        .findViewById(R.id.tv_thdba_date);
                TextView textViewInfos = (TextView) view
                        .findViewById(R.id.tv_thdba_infos);
                TextView textViewHow = (TextView) view
                        .findViewById(R.id.tv_thdba_how);
                if (StringUtils.getHaveDay(child.last_day, -1) > -1) {
                }
                drawbackDate = child.last_day;
                if (child.percent <= 0) {
                    textViewInfos.setText(R.string.travel_booking_not_support_drawback_title);
                } else if (child.percent >= 100) {
                    textViewInfos.setText(R.string.travel_drawback_full);
                } else {
                    textViewInfos.setText(getStringMethod(R.string.drawback_policy_can)
                            + child.percent + "%");
                }
                textViewDate.setText(drawbackDate+getStringMethod(R.string.drawback_policy_have));
                textViewHow.setText(getStringMethod(R.string.drawback_policy_before_checkin)
                        + child.min
                        + getStringMethod(R.string.travel_plan_day_title_name));
                llyAddChild.addView(view);
            }
        }
    }

    /**
     * A different house_id or start_day clears isLoading, so a changed booking always fetches
     * again, even after an earlier success.
     */
    private void getDrawbackPolicy() {
        if (!houseId.equals(drawbackPolicyBean.house_id)
                || !startDate.equals(drawbackPolicyBean.start_day)) {
            isLoading = false;
            houseId = drawbackPolicyBean.house_id;
            startDate = drawbackPolicyBean.start_day;
        }

        // isLoading becomes true only on a successful reply, so repeated calls for the same house
        // and day send no request.
        if (!isLoading) {
            showFishLoadingView();
            DrawbackPolicy policy = new DrawbackPolicy();
            policy.house_id = drawbackPolicyBean.house_id;
            policy.start_day = drawbackPolicyBean.start_day;
            AgentClient.getDrawbackPolicy(this, null, TAG_GET_COUPON_LIST,
                    policy);
        }

    }

    @Override
    public void show(int gravity) {
        getDrawbackPolicy();
        super.show(gravity);
    }

    @Override
    public void onHttpFailedUI(int TAG, int errorCode, String erro) {
        super.onHttpFailedUI(TAG, errorCode, erro);
        switch (TAG) {
            case TAG_GET_COUPON_LIST:
                // A load time of -1 is reported to statistics for a failed request.
                StatisticsUtil.onPageLoading(getPageName(), -1L);
                hideFishLoadingView();
                break;

            default:
                break;
        }
    }

    @Override
    public void onHttpSuccessUI(int TAG, String responseString) {
        switch (TAG) {
            case TAG_GET_COUPON_LIST:
                hideFishLoadingView();
                drawbackBean = SerializeUtils.fromJson(
                        responseString, DrawbackBean.class);
                if ("success"
                        .equals(drawbackBean.status)) {
                    isLoading = true;
                    data = drawbackBean.data;
                    drawbackPolicy.clear();
                    // Each drawback_policy entry is a map of strings. A missing or non-numeric min
                    // or percent becomes 0, and a percent of 0 is displayed as not supported.
                    for(HashMap<String, String> d : data.drawback_policy){
                        DrawbackBean.DrawbackPolicyChild c
                                = new DrawbackBean.DrawbackPolicyChild();
                        c.last_day = d.get("last_day");
                        c.min = StringUtils.getInt(d.get("min"), 0);
                        c.percent = StringUtils.getInt(d.get("percent"), 0);
                        drawbackPolicy.add(c);
                    }
                    // The view is rebuilt before the listener and the activity are told, so both
                    // see the new policy already on screen.
                    updateThePageView();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put(KEY_GET_THE_DRAWBACK_ALLDATE, data.short_tips);
                    if (drawbackValueChangeListener != null) {
                        drawbackValueChangeListener.onDrawbackValueChanged(drawbackBean);
                    }
                    getBaseActivity().updateBaseData(map);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Null until the first reply has been parsed.
     */
    public DrawbackBean getDrawbackBean() {
        return drawbackBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_thft_close:
            case R.id.iv_thft_close:
                dismiss();
                break;
            case R.id.btn_thft_jump:
                //判断是否要跳转
                if (isShowApplyBtn == 1) {
                    //跳转到申请退款页面
                    AppUtils.jumpToApplyDrawbackActivity(getBaseActivity(), bookingBean);
                } else if (isShowApplyBtn == 2) {
                    AppUtils.jumpToSpecialDrawbackPage(getBaseActivity());
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public String getPageName() {
        return "退款协议";
    }

    public interface DrawbackValueChangeListener {
        public void onDrawbackValueChanged(DrawbackBean drawbackBean);
    }

    public void setDrawbackValueChangeListener(
            DrawbackValueChangeListener drawbackValueChangeListener) {
        this.drawbackValueChangeListener = drawbackValueChangeListener;
    }

    private DrawbackValueChangeListener drawbackValueChangeListener;
}
