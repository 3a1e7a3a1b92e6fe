/*
 * Shows the language names from the language array resource in a list and highlights the saved
 * choice. Item clicks move the highlight and record the clicked index. Save stores a changed
 * choice, restarts at SplashActivity in a fresh task and kills the process; otherwise it just
 * closes.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AppUtils;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.adapter.LanguageAdapter;
import com.raldadex.hunter.R;
import com.raldadex.splash.SplashActivity;

import java.util.Arrays;

public class LanguageActivity extends FishBaseActivity implements LanguageAdapter.LanguageItemClickListener{
    private LanguageAdapter languageAdapter;
    @Bind(R.id.activity_setting_language_recycler_view_container)
    RecyclerView recyclerView;
    /**
     * Index of the last clicked row; it stays 0 until onLanguageItemClick changes it.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_setting_language, LanguageActivity.class);

        titleChangeToTravel();
        topLine.setBackgroundColor(getColorMethod(R.color.divider_deep_blue_color));

        setTopLeftView(AppUtils.getLeftDrawableId());
        setTopRightViewText(getStringMethod(R.string.fish_save));
        topLine.setVisibility(View.GONE);

        // The saved language index becomes the initially highlighted row.
        int currentPosition = SharedPreferencesUtils.CacheDataUtils.getAppLanguage();
        languageAdapter = new LanguageAdapter(LanguageActivity.this,
                Arrays.asList(getResources().getStringArray(R.array.language)));
        languageAdapter.setTempPosition(currentPosition);
        languageAdapter.setLanguageItemClickListener(LanguageActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LanguageActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(languageAdapter);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onLanguageItemClick(int position, int tempPosition) {
        // Clicking the row that is already highlighted changes nothing.
        if(tempPosition != position){
            this.position = position;
            languageAdapter.setTempPosition(position);
            languageAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_title_right)
    public void clickSave(){

        int selectPosition = languageAdapter.getCurrentSelectedPosition();
        // Saves only when the stored index differs from both position and the adapter's selected
        // index. E.g. stored 1, user taps row 2: position 2 and selected 2 give a save and
        // restart; if selected were still 1, it just finishes.
        if((SharedPreferencesUtils.CacheDataUtils.getAppLanguage() != position)
                &&(SharedPreferencesUtils.CacheDataUtils.getAppLanguage() != selectPosition)){

            SharedPreferencesUtils.CacheDataUtils.saveAppLanguage(position);
            Intent intent = new Intent(LanguageActivity.this, SplashActivity.class);
            // NEW_TASK with CLEAR_TASK removes the existing task so the splash screen starts a
            // fresh one; the process is then killed, so the finish call after it may never run.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
            finish();

        }else{
            finish();
        }
    }
}
