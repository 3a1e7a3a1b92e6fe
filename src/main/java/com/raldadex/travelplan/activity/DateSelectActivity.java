/*
 * Runs the date step of a travel plan: a calendar picker, a blurred country background image and
 * holiday data loaded for the year ahead. Once a start and end day are picked, both are stored on
 * the TravelPlanInfo passed in through the intent. What happens next depends on whether an edit
 * tag was passed. In edit mode the dates are returned to the caller. Otherwise the flow moves on
 * to companion selection. getHolidays is called before initView, so the holiday response is
 * applied only once initView has set mAdapter.
 */
package com.raldadex.travelplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.raldadex.GlobalField;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.Holidays;
import com.raldadex.travel.http.response.CountryBean;
import com.raldadex.travel.http.response.HolidaysBean;
import com.raldadex.travelplan.DatePickerController;
import com.raldadex.travelplan.adapter.SimpleMonthAdapter;
import com.raldadex.travelplan.bean.TravelPlanInfo;
import com.raldadex.travelplan.view.DayPickerView;
import com.raldadex.utils.BitmapUtils;
import com.raldadex.utils.SerializeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import quabelia.architecture.utils.StringUtils;

public class DateSelectActivity extends FishBaseActivity implements DatePickerController {

    private static final int TAG_GET_HOLIDAY_DATE = 0;
    /**
     * Received from the caller in "travel_plan_infos" and written to in onDateRangeSelected, so
     * the intent must carry it.
     */
    private TravelPlanInfo travelPlanInfo;
    private String createTag;
    private String editTag;
    private SimpleMonthAdapter mAdapter;
    /**
     * True only when an "edit_travel_plan_name" extra is non-empty. It decides both whether the
     * close button shows and whether a picked range ends this screen or opens the next one.
     */
    private boolean canClose;
    private ImageView blurImage;
    /**
     * Epoch millis of an earlier arrival date, or 0 when the caller sent none.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date);
        travelPlanInfo = (TravelPlanInfo) getIntent().getSerializableExtra("travel_plan_infos");
        createTag = getIntent().getStringExtra("create_travel_plan_name");
        editTag = getIntent().getStringExtra("edit_travel_plan_name");
        startTime = getIntent().getLongExtra("arrive_date", 0);
        setCanScrollBack(false);
        getHolidays();
        initView();
    }

    private void initView() {
        CountryBean.Country country = travelPlanInfo.country;
        // An empty string here means no preselection, and the check before setSelectedDay relies
        // on that.
        String date = startTime > 0 ? StringUtils.getDateString(new Date(startTime), "yyyy-MM-dd") : "";
        canClose = !TextUtils.isEmpty(editTag);
        Calendar calendar = StringUtils.getCalendar(date, "yyyy-MM-dd");

        Button btnClose = (Button) findViewById(R.id.btn_date_close);
        DayPickerView dpvCalendar = (DayPickerView) findViewById(R.id.dpv_calendar);
        blurImage = (ImageView) findViewById(R.id.image_blur);
        dpvCalendar.setController(this);
        btnClose.setVisibility(canClose ? View.VISIBLE : View.INVISIBLE);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // When the country has no background URL, one stored under its country_id in
        // SharedPreferences is used instead and written back onto the country object.
        if (country != null && TextUtils.isEmpty(country.background_img_url)) {
            country.background_img_url = (String) SharedPreferencesUtils.get(country.country_id, "");
        }
        if (country != null) {
            ImageLoader.getInstance().loadImage(country.background_img_url, GlobalField.imageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null && blurImage != null) {
                        // Only a completed load with a bitmap is blurred into blurImage. Failed or
                        // cancelled loads leave the view as it was.
                        BitmapUtils.blurBitmap(loadedImage, DateSelectActivity.this, blurImage, 10);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }

        mAdapter = (SimpleMonthAdapter) dpvCalendar.getAdapter();
        // This is built even when date is empty, but it is applied only when a real arrival date
        // was passed.
        SimpleMonthAdapter.CalendarDay startDate = new SimpleMonthAdapter.CalendarDay(calendar.get(Calendar.YEAR),
                                                                                      calendar.get(Calendar.MONTH),
                                                                                      calendar.get(Calendar.DAY_OF_MONTH));
        if (mAdapter != null && !TextUtils.isEmpty(date)) {
            mAdapter.setSelectedDay(startDate);
        }
    }

    @Override
    public String getPageName() {
        return "到达、离开日期选择页";
    }

    /**
     * Asks for holidays from the first day of the current month to the same day one year later.
     * For example, in March of year Y the range is "Y-3-1" to "(Y+1)-3-1". Calendar.MONTH counts
     * from 0, hence the +1, and parts are not zero-padded.
     */
    public void getHolidays() {
        showProgress();
        int currentYearInt = Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR);
        int currentMonthInt = Calendar.getInstance(Locale.getDefault()).get(Calendar.MONTH) + 1;
        int currentDayInt = 1;

        Holidays holidays = new Holidays();
        holidays.start_day = currentYearInt + "-" + currentMonthInt + "-" + currentDayInt;
        holidays.end_day = (currentYearInt + 1) + "-" + currentMonthInt + "-" + currentDayInt;

        AgentClient.getHolidays(this, null, TAG_GET_HOLIDAY_DATE, holidays);
    }

    @Override
    public void onHttpSuccess(int tag, String string) {
        super.onHttpSuccess(tag, string);
        if (tag == TAG_GET_HOLIDAY_DATE) {
            HolidaysBean holidaysBean = SerializeUtils.fromJson(string, HolidaysBean.class);
            // Data is applied only on a "success" status and only if initView has already assigned
            // the adapter.
            if ("success".equals(holidaysBean.status)) {
                //设置数据
                if (mAdapter != null) {
                    mAdapter.setData(holidaysBean.data);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getMaxYear() {
        int currentYearInt = Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR);
        return currentYearInt + 1;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
        // Both ends are stored as epoch millis of the first and last selected days.
        travelPlanInfo.startDate = selectedDays.getFirst().getDate().getTime();
        travelPlanInfo.endDate = selectedDays.getLast().getDate().getTime();
        if (canClose) {
            // In edit mode, marking isUpdate makes finishImmediately return RESULT_OK with the new
            // dates.
            isUpdate = true;
            finishImmediately();
        } else {
            Intent intent = new Intent(this, TripCompanionsSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("travel_plan_infos", travelPlanInfo);
            intent.putExtras(bundle);
            intent.putExtra("create_travel_plan_name", createTag);
            intent.putExtra("edit_travel_plan_name", editTag);
            startActivity(intent);
        }
    }

    /**
     * The dates are returned only when the inherited isSuperUpdate flag is set. A null isUpdate
     * yields result code 1, true yields RESULT_OK and false yields RESULT_CANCELED. The flag is
     * cleared before the base finish runs.
     */
    @Override
    public void finishImmediately() {
        if (isSuperUpdate) {
            Intent intent = new Intent();
            intent.putExtra("arrive_date", travelPlanInfo.startDate);
            intent.putExtra("leave_date", travelPlanInfo.endDate);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
