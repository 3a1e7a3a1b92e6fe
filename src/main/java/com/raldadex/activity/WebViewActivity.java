/*
 * Full-screen activity that shows a web page in a GeneralWebView, configured from intent extras
 * keyed by the public constants. onCreate calls init, which reads the title, url, entrance tag and
 * the two visibility flags. init then sets up the title bar and the optional right button, and
 * wires the web view's loading callbacks to the base activity's loading and update views. The back
 * key walks the web view's history before finishing, and handleParams splits a url's query string
 * into a map.
 */
package com.raldadex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.raldadex.hunter.R;
import com.raldadex.utils.PhoneUtils;
import com.raldadex.view.GeneralWebView;

import java.net.URLDecoder;
import java.util.HashMap;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.utils.LogUtils;

@SuppressLint({"SetJavaScriptEnabled","InlinedApi"})
public class WebViewActivity extends FishBaseActivity{
	
	/**  是否显示标题*/
	public final static String IS_SHOW_TITLE = "is_show_title";
	
	/**  是否显示右上角按钮*/
	public final static String IS_SHOW_TITLE_RIGHT = "is_show_title_right";
	
	/** 入口标识 */
	public final static String ENTRANCE_TAG = "entrance_tag";
	
	/** 标题*/
	public final static String WEBVIEW_TITLE = "webview_title";
	
	/** url路径*/
	public final static String WEBVIEW_INIT_URL = "webview_init_url";
	
	@FindViewById(id=R.id.webview)
	private GeneralWebView webView;
	
	/** 是否显示标题*/
	private boolean isShowTitle;
	
	/** 是否显示右上角按钮*/
	private boolean isShowRight;
	
	/** 标题*/
	private String title ="";
	
	/** 加载网页路径*/
	private String url = "http://www.voyagehub.example";
	
	/** 入口标识*/
	private int entrance = -1; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 所有数据的初始化
	 */
	private void init()
	{
		setTopLeftView(R.drawable.btn_back);
		setTitleBarColor(R.color.fish_title_bar);
		addCenterView(R.layout.web_view, WebViewActivity.class);
		
		isShowTitle = getIntent().getBooleanExtra(IS_SHOW_TITLE, false);
		isShowRight = getIntent().getBooleanExtra(IS_SHOW_TITLE_RIGHT, false);
		// Null when the extra is missing; the title bar text is then left unchanged, and
		// getPageName returns null.
		title = getIntent().getStringExtra(WEBVIEW_TITLE);
		url = getIntent().getStringExtra(WEBVIEW_INIT_URL);
		entrance = getIntent().getIntExtra(ENTRANCE_TAG,-1);

		if(!TextUtils.isEmpty(title))setTitleString(title);
		if(entrance==0){}
		
		// IS_SHOW_TITLE defaults to false, so the title bar stays hidden unless the caller asks
		// for it.
		if(!isShowTitle)hideTopView();
		if(isShowRight){
			// The right button is widened to the pay_submit_right dimension and given 13sp text.
			// Tapping it passes the url read from the intent to PhoneUtils.updateAppUrl.
			ViewGroup.LayoutParams lp = topRightView.getLayoutParams();
			lp.width = getResources().getDimensionPixelSize(R.dimen.pay_submit_right);
			topRightView.setLayoutParams(lp);
			topRightView.setTextSize(13);
			setTopRightViewText("浏览器打开");
			topRightView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PhoneUtils.updateAppUrl(WebViewActivity.this,url);
				}
			});
		}else{
			setTopRightViewText("");
		}
		webView.initWebView(new GeneralWebView.GeneralOnLoadingListener() {
			
			@Override
			public void updateNavigationWebView() {
			}
			
			@Override
			public void loadingProgress(int newProgress, boolean isErro) {
				if(isErro){
					hideFishLoadingView();
					showUpdateView();
				}else{
					if(newProgress>=100){
						hideFishLoadingView();
					}else{
						showFishLoadingView();
					}
				}
			}
			
		}, this);
		
	}
	
	@Override
	public void updateRequest() {
		// The null check lets this be called before the view field is set.
		if(webView!=null)webView.loading();
	}
	
	/**
	 * 返回按钮监听
	 */
	private void back(){
		finish();
	}
	
	/**
	 * 处理URL中的请求数据(根据“?”作为判断条件，有的话按&分割，处理数据)
	 */
	protected HashMap<String, String> handleParams(String url)
	{
		HashMap<String, String> hm = new HashMap<String, String>();
		if(url.contains("?")&&url.indexOf("?")!=url.length()-1){
			String params = url.substring(url.indexOf("?")+1);
			if(params.contains("&")){
				String[] paramArr = params.split("&");
				for (int i = 0; i < paramArr.length; i++) {
					String str = paramArr[i];
					try{
						hm.put(str.split("=")[0], str.split("=").length == 2 ? URLDecoder.decode(str.split("=")[1], "UTF-8") : "");
					}catch(Exception e){
						LogUtils.defaultLog(e);
					}
				}
			}else if(params.contains("=")){
				try{
					hm.put(params.split("=")[0], URLDecoder.decode(params.split("=")[1], "UTF-8"));
				}catch(Exception e){
					LogUtils.defaultLog(e);
				}
			}
		}
		return hm;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back goes through web history first and finishes only when there is none. In both cases
		// the method returns false; other keys return whatever the base activity reports.
		boolean consume = false;  
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(webView.canGoBack()){
				webView.goBack();
			}else{
				back();
			}
		}else{
			consume = super.onKeyDown(keyCode, event);
		}
		return consume;
	}
	
	@Override
	public String getPageName() {
		return title;
	}
}
