/*
 * Shows one customer order: the server's detail page runs in a GeneralWebView, and a native bottom
 * bar offers actions that depend on the order's operation state. The order arrives either as a
 * serialized BookingBean extra or as a bare order ID; with only the ID, it is fetched and rebuilt
 * into bookingBean, and both paths end in initBottomView and then initView. A price request is
 * sent either way, and its result fills a price dialog. Every HTTP result comes back through
 * onHttpSuccessUI, routed by the TAG_* constants. Page script reaches native dialogs and screens
 * through the @JavascriptInterface methods, which assume bookingBean is already set because the
 * page loads only after initView.
 */
package com.raldadex.activity.customer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raldadex.AnalyticsUtil;
import com.raldadex.AppUtils;
import com.raldadex.Constant;
import com.raldadex.GlobalData;
import com.raldadex.StatisticsUtil;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.activity.FishMenuDialog;
import com.raldadex.activity.FishWebViewDialog;
import com.raldadex.analytics.ViewOrderDetailPageTrackEvent;
import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.http.Status;
import com.raldadex.hunter.R;
import com.raldadex.travel.activity.home.TravelCheckMapActivity;
import com.raldadex.travel.activity.home.TravelDrawbackPolicyWindow;
import com.raldadex.travel.activity.home.TravelInputKeywordActivity;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.bean.DrawbackPolicyBean;
import com.raldadex.travel.bean.HouseBean;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.request.CancelOrder;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.request.UrlOrderDetails;
import com.raldadex.travel.http.response.OrderDetailsBean;
import com.raldadex.travel.http.response.OrderListBean;
import com.raldadex.travel.http.response.OrderPrice;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.MessageEvent;
import com.raldadex.utils.NotificationUtil;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;
import com.raldadex.view.GeneralWebView;

import de.greenrobot.event.EventBus;

import quabelia.architecture.annotation.FindViewById;

/**
 * 客人暂时的订单详情页，完全由h5提供页面数据
 *
 */
public class CustomerOrderDetailsActivity extends FishBaseActivity {

    /**
     * Web view that renders the server-side order page; initView gives it its URL and loading
     * listener.
     */
    @FindViewById(id = R.id.wb_cuordd)
	GeneralWebView webView;
	@FindViewById(id = R.id.customer_order_detail_bt_left)
	Button btLeft;
	@FindViewById(id = R.id.customer_order_detail_bt_right)
	Button btRight;
	/**
	 * Container for both bottom buttons; hidden entirely for the "show_none" state.
	 */
	@FindViewById(id = R.id.customer_order_detail_rl_root_container)
	RelativeLayout rlBottomContainer;
	/**
	 * Order being shown, taken from the intent or rebuilt from a TAG_GET_ORDER response; initView,
	 * the bottom actions and several bridge calls dereference it, so it must be set first.
	 */
	private BookingBean bookingBean;
	private OrderPrice orderPrice;

	/**
	 * 传递进来的订单ID
	 */
	private String orderID,orderStatus;
	/**
	 * 帮助弹出窗
	 */
	private FishWebViewDialog helpDialog;
	/**
	 * Free-text window for the "other" cancel reason; created on first use and reused afterwards.
	 */
	private CustomerWriteInfosWindow customerWriteInfoWindow;
	/**
	 * Drawback policy window, built once on the first showOrderDrawback call and reused for later
	 * calls.
	 */
	private TravelDrawbackPolicyWindow travelDrawbackPolicyActivity;
	/**
	 * 当参数订单ID为空的时候，需要先获得某张订单的所有信息，进而获取其中的订单状态信息等
	 */
	private BookingBean booking;
	/**
	 * Values of bookingBean.canDrawback; clickBottomBar compares against 1 and 2 to choose the
	 * refund page.
	 */
	private static final int CAN_GENERAL_DRAWBACK = 1;// 可退款
	private static final int CAN_NOT_DRAWBACK = 0;// 不可退款
	private static final int CAN_SPECIAL_DRAWBACK = 2;//三方
	private static final String REFRESH = "refresh_data";//刷新状态

	/**
	 * Request tags passed to AgentClient and matched in onHttpSuccessUI to tell the responses
	 * apart.
	 */
	private static final int TAG_CANCLE_ORDER = 1;// 取消订单的请求
	private static final int TAG_URGE_ORDER = 2;// 催单的请求
	private static final int TAG_GET_ORDER = 3;// 通过订单ID 得到订单的请求
	public static final int TAG_GET_ORDERPRICE = 4;// 通过订单ID 得到订单价格的请求

	/**
	 * 传递进来的订单信息
	 */
	public static final String KEY_GET_ORDER_INFOS="key_get_order_infos";
	/**
	 * Intent extra with the order ID, read only when no BookingBean extra is supplied.
	 */
	public static final String KEY_GET_ORDER_ID="key_get_order_id";

	/**
	 * Order ID returned by request code 272 and used to refetch the details.
	 */
	private String orderIdString;
	private SharedPreferences preferences;
	/**
	 * How many times the enable-notifications prompt has been shown, stored under "newcount"; the
	 * prompt appears only while it is 0.
	 */
	int count;
	/**
	 * Builds the page chrome, then takes one of two paths: with a BookingBean extra it draws at
	 * once, otherwise it shows progress and waits for the TAG_GET_ORDER response to draw.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addCenterView(R.layout.customer_order_details,CustomerOrderDetailsActivity.class);
		addBottomView(R.layout.customer_order_details_bottom,CustomerOrderDetailsActivity.class);
		setTitleBarColor(R.color.background_blue_color);
		setTopLeftView(com.waka.webview.R.drawable.blue_back_icon);
	    topTitle.setTextColor(ResourceUtils.getColor(R.color.white));
		textViewTitleDown.setTextColor(ResourceUtils.getColor(R.color.white));
		setTitleString(getStringMethod(R.string.travel_order_detail));
		bookingBean = (BookingBean) getIntent().getSerializableExtra(KEY_GET_ORDER_INFOS);
		orderID = getIntent().getStringExtra(KEY_GET_ORDER_ID);
        // Loaded before initView runs, because initView reads count and writes back through
        // preferences.
        preferences = getSharedPreferences("newcount", Context.MODE_PRIVATE);
        count = preferences.getInt("newcount", 0);
		if(bookingBean != null){
			//显示订单ID
			setTitleDownString(bookingBean.orderId);
			// The price request goes out on both paths, and its response only fills the price
			// dialog.
			AgentClient.getOrderPriceDetails(this, null, TAG_GET_ORDERPRICE,
			new TravelBaseRequest(), bookingBean.orderId);
			// initBottomView runs before initView, so the bar is set even if the page is still
			// loading.
			initBottomView(bookingBean.operation_state_name);
			initView();
		}else{
			// The progress indicator is hidden when the TAG_GET_ORDER response arrives.
			this.showProgress();
			AgentClient.getOrderDetails(this, null, TAG_GET_ORDER,
					new TravelBaseRequest(), orderID);
			AgentClient.getOrderPriceDetails(this, null, TAG_GET_ORDERPRICE,
					new TravelBaseRequest(), orderID);
		}
        // The menu's first item opens keyword search with no country filter.
        if (fishMenuDialog == null) {
            fishMenuDialog = new FishMenuDialog(this);
        }
        fishMenuDialog.setFirstItem(getResources().getDrawable(R.drawable.qsearch),
                ResourceUtils.getString(R.string.fish_search_title), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToInputKeyword("",true);
                    }
                });
        // go_back 0 marks the first entry. orderStatus is assigned only in the TAG_GET_ORDER
        // handler, so at this point it holds no value from this screen.
        trackViewOrderDetailPage(orderID,orderStatus,0);
	}


    /**
     * Opens keyword search with an empty SearchHousesBean apart from country_id, using request
     * code 1.
     */
    public void jumpToInputKeyword(final String country_id,boolean is_from_search) {
        SearchHousesBean search = new SearchHousesBean();
        search.country_id = country_id;
        Intent intent = new Intent(this, TravelInputKeywordActivity.class);
        intent.putExtra("get_the_search_houses_object", search);
        intent.putExtra("is_from_search",is_from_search);
        startActivityForResult(intent,1);
    }
	/**
	 * 显示订单详情页面
	 */
	@SuppressLint("SetJavaScriptEnabled")
    private void initView() {
	    // The notification prompt needs all of these: status "sms_over_failure", API level KitKat
	    // or later, notifications off, and count 0. Once shown, count becomes 1 and is committed,
	    // so the prompt cannot appear again from this screen.
	    if(bookingBean.orderStatus.equals("sms_over_failure")&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
		    if(!NotificationUtil.isNotificationEnabled(this)&&count==0){
		        String houseName = bookingBean.houseName;
			    AlertUtils.showOpenpushAfterRefuse(this,houseName);
			    SharedPreferences.Editor edit = preferences.edit();
			    edit.putInt("newcount",++count);
			    edit.commit();

		    }
        }
        // The page URL comes from bookingBean.orderId, so bookingBean must be non-null before this
        // point.
        webView.url = AgentClient.getUrlOrderDetails(bookingBean.orderId,new UrlOrderDetails());
        webView.setPageName(getPageName());
		webView.initWebView(new GeneralWebView.GeneralOnLoadingListener() {
            @Override
            public void updateNavigationWebView() {
            }
            @Override
            public void loadingProgress(int progress, boolean isErr) {
                // An error hides the loader and shows the retry view. Otherwise the loader follows
                // progress: at 30 it stays visible, and at 60 it is hidden.
                if (isErr) {
                    hideFishLoadingView();
                    showUpdateView();
                }else{
                	if (progress >= 50) {
						hideFishLoadingView();
					} else {
						showFishLoadingView();
					}
                }
            }
        }, this);
	}

	/**
	 * 根据订单的状态显示不同的订单详情页面
	 */
	private void initBottomView(String actionBarStatus) {
		// Maps the server's operation_state_name to button layout and actions; an unknown value,
		// or "show_none" for the container, leaves the bar as the layout defines it.
		switch (actionBarStatus) {
		case "show_pay":
			// 未付款状态，页面底部显示两个按钮：左侧是"取消订单"，右侧是“立即支付”
			rlBottomContainer.setVisibility(View.VISIBLE);
			btLeft.setVisibility(View.VISIBLE);
			btRight.setVisibility(View.VISIBLE);
			btLeft.setBackgroundResource(R.drawable.btn_blue_line);
			btLeft.setTextColor(ResourceUtils
					.getColor(R.color.button_blue_second_light_color));
			btLeft.setText(ResourceUtils
					.getString(R.string.order_detail_cancel));
			btRight.setBackgroundResource(R.drawable.btn_blue);
			btRight.setTextColor(ResourceUtils.getColor(R.color.white));
			btRight.setText(ResourceUtils.getString(R.string.customer_order_pay));
			// Each listener carries an action string that clickBottomBar switches on.
			btLeft.setOnClickListener(new BottomButtonClickListener("cancel_status"));
			btRight.setOnClickListener(new BottomButtonClickListener("pay_status"));
			break;
		case "show_cancel":
			// 不可退款状态，左侧按钮"取消订单"
			rlBottomContainer.setVisibility(View.VISIBLE);
			btLeft.setVisibility(View.VISIBLE);
			btRight.setVisibility(View.GONE);
			btLeft.setBackgroundResource(R.drawable.btn_blue_line);
			btLeft.setTextColor(ResourceUtils
					.getColor(R.color.button_blue_second_light_color));
			btLeft.setText(ResourceUtils
					.getString(R.string.order_detail_cancel));
			btLeft.setOnClickListener(new BottomButtonClickListener("cancel_status"));
			break;
		case "show_rate":
			// 写评论，底部左侧是一个按钮，右边不显示
			rlBottomContainer.setVisibility(View.VISIBLE);
			btLeft.setVisibility(View.VISIBLE);
			btRight.setVisibility(View.GONE);
			btLeft.setBackgroundResource(R.drawable.btn_blue);
			btLeft.setTextColor(ResourceUtils.getColor(R.color.white));
			btLeft.setText(ResourceUtils
					.getString(R.string.customer_order_comment));
			btLeft.setOnClickListener(new BottomButtonClickListener("rate_status"));
			break;
		case "show_help":
			// 显示帮助，底部有两个按钮，
			rlBottomContainer.setVisibility(View.VISIBLE);
			// The refund button appears only when canDrawback equals CAN_GENERAL_DRAWBACK; the
			// help button is always shown in this state.
			btLeft.setVisibility(bookingBean.canDrawback == 1 ? View.VISIBLE
					: View.GONE);
			btRight.setVisibility(View.VISIBLE);
			btLeft.setBackgroundResource(R.drawable.btn_blue_line);
			btLeft.setTextColor(ResourceUtils
					.getColor(R.color.button_blue_second_light_color));
			btLeft.setText(ResourceUtils
					.getString(R.string.travel_comment_drawback));
			btRight.setBackgroundResource(R.drawable.btn_blue_line);
			btRight.setTextColor(ResourceUtils
					.getColor(R.color.button_blue_second_light_color));
			btRight.setText(ResourceUtils
					.getString(R.string.customer_services));
			btLeft.setOnClickListener(new BottomButtonClickListener("require_drawback_status"));
			btRight.setOnClickListener(new BottomButtonClickListener("help_status"));
			break;
			case "show_none":
			//订单页面上不显示底部bar，比如已执行。
				rlBottomContainer.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * Retrying reloads the web page if the view exists.
	 */
	@Override
	public void updateRequest() {
		if(webView != null){
			webView.loading();
		}
	}

	/**
	 * 取消订单的请求
	 */
	private void cancleOrder(int which,String reasonString) {
		CancelOrder cancleOrderRequest = new CancelOrder();
		cancleOrderRequest.order_id = bookingBean.orderId;
		CancelOrder.CancelReason reason = new CancelOrder.CancelReason();
		// The code travels as a decimal string, so 5 becomes "5".
		reason.drawback_reason = which + "";
		reason.order_id = bookingBean.orderId;
		reason.other_reason = reasonString;
		// The reason object is serialized into one field of the cancel request.
		cancleOrderRequest.order_drawback_reason = ReflectionUtils
				.getSerializeFromObject(reason);
		// The reply arrives in onHttpSuccessUI under TAG_CANCLE_ORDER.
		AgentClient.cancleOrder(this, TAG_CANCLE_ORDER, cancleOrderRequest);
	}

	/**
	 * 查看客人端的其他订单，例如评论的订单详情页面
	 * @param orderID 订单ID
	 */
    @JavascriptInterface
    public void showOrder(final String orderID) {
      // Fetches the given order's details again before opening its detail page, so the target page
      // gets a complete BookingBean.
      AppUtils.getOrderDetailsAndJumpToNextPage(this,orderID, new Status.OrderDetailsListener() {
          @Override
          public void jump(FishBaseActivity activity, BookingBean booking) {
              AppUtils.jumpToOrderDetailsPage(activity,booking);
          }
      });
    }

    /**
     * Accepted from page script but does nothing.
     */
    @JavascriptInterface
	public void showLog(String content){}
	
	@JavascriptInterface
	public void showHelp(String id) {
		// Bridge methods are not called on the UI thread, so dialog work is posted with
		// runOnUiThread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String helpUrl = AppUtils.hideHeaderAndFooter(AgentClient.getRaldadexWebUrl("/help_centers"));
				// helpDialog is shared with showUrl and reused only when its base URL matches; a
				// different URL replaces it.
				if (helpDialog == null || !helpUrl.equals(helpDialog.getBaseUrl())) {
					helpDialog = new FishWebViewDialog(CustomerOrderDetailsActivity.this,helpUrl,
							getStringMethod(R.string.customer_help));
					// Only help dialogs built here hide their bottom area; one reused by showUrl
					// with the same URL keeps that setting.
					helpDialog.setBottomVisibility(View.GONE);
				}
				helpDialog.show();
				
			}
		});
	}

    /**
     * h5的订单详情页面点击客服
     */
    @JavascriptInterface
    public void showWeixinAgent() {
        CustomerOrderDetailsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.jumpToCustomerHelpPage(CustomerOrderDetailsActivity.this);
            }
        });
    }

	@JavascriptInterface
	public void showUrl(final String url,final String title) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A matching URL reuses the existing dialog along with the title it was built
				// with; any other URL builds a new dialog.
				if(helpDialog == null || !url.equals(helpDialog.getBaseUrl())){
					helpDialog = new FishWebViewDialog(CustomerOrderDetailsActivity.this, url, title);
				}
				helpDialog.show();
			}
		});
	}

	/**
	 * Opens the house page with only the ID and name set in the search bean.
	 */
	@JavascriptInterface
	public void showHouse(String houseName,String houseID) {
		SearchHousesBean search = new SearchHousesBean();
		search.house_id = houseID;
		search.house_name=houseName;
		AppUtils.jumpToHouseDetailsPage(this, search);
	}

	@JavascriptInterface
    public void showOrderDrawback(String nights, final String isRefund) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The window and its policy bean are built once, so later calls show the first
                // window even if isRefund differs.
                if (null == travelDrawbackPolicyActivity) {
                    DrawbackPolicyBean bean = new DrawbackPolicyBean();
                    bean.house_id = bookingBean.houseId;
                    bean.start_day = bookingBean.startDate;
                    // isRefund must be a decimal integer string; Integer.parseInt throws on
                    // anything else.
                    travelDrawbackPolicyActivity = new TravelDrawbackPolicyWindow(CustomerOrderDetailsActivity.this, false, bookingBean, Integer.parseInt(isRefund));
                    travelDrawbackPolicyActivity.setDrawbackPolicyBean(bean);
                }
                travelDrawbackPolicyActivity.show();
            }
        });
	}

	@JavascriptInterface
	public void showOrderPriceDetail(final String orderID) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppUtils.jumpToCustomerPricePage(CustomerOrderDetailsActivity.this, orderID);
			}
		});
	}


	@JavascriptInterface
	public void showTips(final String content) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Plain information dialog: its only button dismisses it.
				AlertUtils.showConfirmDialog(CustomerOrderDetailsActivity.this, ResourceUtils.getString(R.string.fish_tips), content ,
						getStringMethod(R.string.travel_coupon_ok), 
						new AlertUtils.OnClickListenerDialog() {
					@Override
					public void onClick(Dialog dialog, View v, String string,
							boolean isChecked) {
						dialog.dismiss();
					}
				});			
			}
		});
	}

	@JavascriptInterface
	public void showHouseMap(String housename, String address, double lon,
			double lat, String location_info) {
		// The house ID comes from the current order; the name, address, coordinates and nearby
		// info come from the page.
		HouseBean house = new HouseBean();
		house.house_id = bookingBean.houseId;
		house.house_name = housename;
		house.lng = lon;
		house.lat = lat;
		house.location = address;
		house.near_infos = location_info;
		Intent intent = new Intent(this, TravelCheckMapActivity.class);
		intent.putExtra("key_get_house_bean", house);
		// Entrance value 2 and request code 1 are passed to the map screen.
		intent.putExtra("key_get_entrance",2);
		startActivityForResult(intent, 1);
	}

	@JavascriptInterface
	public void showRoom(String house_name,String roomID,String start,String end,String so_id) {
		SearchHousesBean search = new SearchHousesBean();
		// Dates are copied only when both are non-empty, so a single date is dropped.
		if(!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)){
		 search.start_day = start;
		search.end_day = end;
		}
		// When the order is known, its city becomes the search keyword.
		if(bookingBean != null){
		 search.keyword = bookingBean.cityName;
		}
		search.house_name=house_name;
		search.so_id = so_id;
		AppUtils.jumpToRoomDetailsPage(this, roomID, "", search,false);
	}

	/**
	 * Marks the screen as needing an update.
	 */
	@Override
	public void updateBaseView() {
		setUpdate(true);
	}

	@Override
    public void onHttpFailedUI(int TAG, int REQCODE, String content) {
        super.onHttpFailedUI(TAG, REQCODE, content);
        // After the base failure handling, the page load is reported with -1 as its time.
        StatisticsUtil.onPageLoading(getPageName(),-1L);
    }

    @Override
	public void onHttpSuccessUI(int TAG, String result) {
		switch (TAG) {
		// A successful cancel marks the data updated and posts "message_event_for_cancel_order" on
		// the EventBus for subscribers. It then closes this screen; any other status shows the
		// server message.
		case TAG_CANCLE_ORDER:
			TravelBaseBean base = SerializeUtils.fromJson(result,
					TravelBaseBean.class);
			if ("success".equals(base.status)) {
				isUpdate = true;
				MessageEvent mes = new MessageEvent("message_event_for_cancel_order");
				EventBus.getDefault().post(mes);
				finish();
			} else {
				AlertUtils.showToastView(this, Toast.LENGTH_SHORT, base.msg);
			}
			break;
		// A successful urge shows nothing; only a failure message is toasted.
		case TAG_URGE_ORDER:
			TravelBaseBean base3 = SerializeUtils.fromJson(result,
					TravelBaseBean.class);
			if (!"success".equals(base3.status)) {
				AlertUtils.showToastView(this, Toast.LENGTH_SHORT, base3.msg);
			}
			break;
		// Rebuilds a BookingBean from the detail response, then draws the bar and the page, the
		// same steps the extra path takes in onCreate.
		case TAG_GET_ORDER:
			this.hideProgress();
			OrderDetailsBean bean = SerializeUtils.fromJson(result,
					OrderDetailsBean.class);
			if ("success".equals(bean.status)) {
				booking = new BookingBean();
				booking.houseId = bean.data.house_id;
				booking.orderStatus = bean.data.order_status;
				booking.canRate = bean.data.can_rate;
				booking.orderId = bean.data.order_id;
				booking.canDrawback = bean.data.can_require_drawback;
				booking.totalPrice = bean.data.price;
				booking.roomName = bean.data.room_name;
				booking.roomNum = bean.data.room_count;
				// Nights are the day difference between end_day and start_day, both parsed as
				// yyyy-MM-dd.
				booking.lightNum = StringUtils.getHaveDay(bean.data.end_day,bean.data.start_day,0,"yyyy-MM-dd");
				booking.startDate = bean.data.start_day;
				booking.endDate = bean.data.end_day;
				booking.houseName = bean.data.house_name;
				booking.isCanRate = bean.data.can_rate;
				booking.addBedNum = bean.data.append_count;
				booking.isShanding = bean.data.is_auto_confirm;
				booking.phoneNum = bean.data.waiter_cellphone;
				booking.isCouponUsage = bean.data.coupon_usage;
				booking.code = bean.data.coupon_code;
				booking.value = bean.data.coupon_value;
				booking.is_price_changed = bean.data.is_price_changed;
				booking.leave_pay_confirm = bean.data.leave_pay_confirm;
				booking.payment_tips = bean.data.payment_tips;
				booking.pay_success_tips = bean.data.pay_success_tips;
				// Guest counts are summed over all attendance entries. For example, {2 adults, 1
				// child} plus {1 adult, 0 children} gives 3 adults and 1 child.
				for (int i = 0; i < bean.data.attendences.size(); i++) {
					OrderListBean.UserInfo userinfo = bean.data.attendences.get(i);
					booking.adultPerson += userinfo.adult_number;
					booking.childPerson += userinfo.children_number;
				}
				// The rebuilt bean replaces bookingBean before initView, which reads it; a refetch
				// from request code 272 therefore redraws for the new order.
				bookingBean = booking;
				setTitleDownString(bookingBean.orderId);
				initBottomView(bean.data.operation_state_name);
				initView();
				// Kept for the tracking event sent from onActivityResult.
				orderStatus = bookingBean.orderStatus;
			}else{
			AlertUtils.showToastView(this, Toast.LENGTH_SHORT, bean.msg);
			}
			break;
		case TAG_GET_ORDERPRICE:
			// The price dialog is created on first success and refreshed with each later price
			// response.
			orderPrice = SerializeUtils.fromJson(result, OrderPrice.class);
			if("success".equals(orderPrice.status)){
				if(null==customerDialog){
				customerDialog = new CustomerPriceDetailDialog(this);
			}
			customerDialog.initNewPriceInfosView(orderPrice.data);
			}
			break;

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 264 and 259 reload the page and mark an update when the result is OK. Code
		// 272 refetches the details for the order ID it returns.
		switch (requestCode) {
		case 264:
			if(resultCode == RESULT_OK){ 
				webView.loading();
				setUpdate(true);
			}
			break;
        case 272:
            if(resultCode == RESULT_OK && data != null){
                orderIdString = data.getStringExtra("order_id");
                AgentClient.getOrderDetails(this, null, TAG_GET_ORDER,
                        new TravelBaseRequest(), orderIdString);
            }
            break;
        case 259:
            if(resultCode == RESULT_OK){
                webView.loading();
                setUpdate(true);
            }
            break;
		}
        // Every returned result, whatever its code, is tracked with go_back 1, using the intent's
        // orderID and the last fetched status.
        trackViewOrderDetailPage(orderID,orderStatus,1);
	}

	/**
	 * Click listener that forwards its fixed action string to clickBottomBar.
	 */
	public class BottomButtonClickListener implements View.OnClickListener{

		private String actionStatus;
		public BottomButtonClickListener(String actionStatus){
			this.actionStatus = actionStatus;
		}
		@Override
		public void onClick(View v) {
              clickBottomBar(actionStatus);
		}
	}


    /**
     *  底部按钮触发事件
     */
    private void clickBottomBar(String actionStatus) {
        // Runs the bottom bar action named by the listener; most branches read
        // bookingBean.orderId.
        switch (actionStatus) {
            case "cancel_status":
                // 弹出取消原因层
                showCancelOrderDialog();
                break;
                case "help_status":
                    // 点击帮助，进入帮助页
                    Intent intent = new Intent(this, OrderHelpActivity.class);
                    intent.putExtra("orderId", bookingBean.orderId);
                    startActivity(intent);
                    break;
                    case "rate_status":
                        // 点击去评论，跳转到服务器提供的写评论页面
                        AppUtils.jumpToWriteCommentPage(this, bookingBean.orderId);
                        break;
            case "pay_status":
                // Payment first fetches the current order details, then opens the pay page with
                // that fresh booking.
                AppUtils.getOrderDetailsAndJumpToNextPage(this, bookingBean.orderId, new Status.OrderDetailsListener() {
                    @Override
                    public void jump(FishBaseActivity activity, BookingBean booking) {
                        AppUtils.jumpToPayOrderPage(activity, booking);
                    }
                });
                break;
                case "require_drawback_status":
                    // 点击申请退款按钮，携带订单信息跳转到可填写申请退款信息页面
                    if (bookingBean.canDrawback == CAN_GENERAL_DRAWBACK) {
                        AppUtils.jumpToApplyDrawbackActivity(this, bookingBean);
                    } else if (bookingBean.canDrawback == CAN_SPECIAL_DRAWBACK) {
                    	AppUtils.jumpToSpecialDrawbackPage(this);
                    }
                    break;
                    case "view_drawback_status":
                        // 点击查看退款信息，跳转到退款列表
                        if (GlobalData.isLogin()) {
                            Intent drawBackIntent = new Intent(this, CustomerDrawbackActivity.class);
                            startActivityForResult(drawBackIntent,1);
                        }
                        break;
        }
    }


	/**
	 * 显示选择取消订单的原因
	 */
	private void showCancelOrderDialog() {
		// Lists the preset cancel reasons; the last entry means "other" and asks for free text.
		AlertUtils.showDialog(this, "", Constant.OrderCancleReason.reason,
				new DialogInterface.OnClickListener() {
                    @Override
					public void onClick(DialogInterface dialog, int which) {
                        // The text window's dismiss callback sends the cancel only when the user
                        // saved, always with reason code 4.
                        if (which == Constant.OrderCancleReason.reason.length-1) {
                            // 其他原因
                            if (customerWriteInfoWindow == null) {
                                customerWriteInfoWindow = new CustomerWriteInfosWindow(
                                        CustomerOrderDetailsActivity.this,
                                        getStringMethod(R.string.cancel_order_reson),
                                        "");
                                customerWriteInfoWindow.setOnBaseWindowListener(new FishBaseWindow.OnBaseWindowListener() {
                                    @Override
                                    public void show() {
                                    }
                                    @Override
                                    public void dismiss() {
                                        if (customerWriteInfoWindow.isSave()) {
                                        	cancleOrder(4,customerWriteInfoWindow.getContent());
                                        }
                                    }
                                });
                            }
                            customerWriteInfoWindow.show();
                        } else {
                            // Preset indices map to server codes, with code 4 reserved for free
                            // text: indices 0 to 3 keep their value and higher indices shift up by
                            // one, so index 4 sends 5.
                            int reason = which;
                            if (reason>=4) {
                                reason+=1;
                            }
                            cancleOrder(reason, null);
                        }
					}
				});
	}

    /**
     * Uses the loaded order's ID when available, otherwise the intent's ID, which can be null
     * before the fetch completes.
     */
    @Override
    public String getPageName() {
        return bookingBean!= null ? "订单详情-" + bookingBean.orderId : "订单详情-" + orderID;
    }

    /**
     * Sends a "view_order_detail_page" analytics event; go_back is 0 on entry and 1 after a
     * returned result, and the request callbacks ignore the outcome.
     */
    private void trackViewOrderDetailPage(String orderID,String order_status,int go_back) {
        ViewOrderDetailPageTrackEvent trackEvent = new ViewOrderDetailPageTrackEvent();
        trackEvent.options.order_id = orderID;
        trackEvent.options.order_status = order_status;
        trackEvent.go_back = go_back;
        trackEvent.event_name = "view_order_detail_page";
        AnalyticsUtil.trackEvent(new HttpClient.HttpClientInterface() {
            @Override
            public void onHttpSuccess(int tag, String result) {
            }

            @Override
            public void onHttpFailed(int tag, int reqCode, String result) {
            }

            @Override
            public void onProgress(int alreadyLoadedBytes, int totalBytes) {
            }
        }, trackEvent);
    }
}
