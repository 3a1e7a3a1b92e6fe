/*
 * Collects the details of one guest for a booking and hands them back to the calling screen. It
 * works in one of three modes, taken from the type stored in the booking bean. In mode 0 it asks
 * for a name, adult and child counts, and an expected check-in time. In mode 1 it asks for a name,
 * a split of the fixed adult and child counts into male/female and boy/girl, and a check-in time.
 * In mode 2 it asks for a name, birthday, document type and number, and meal preference. onCreate
 * must read both intent beans before initTypeOfBaseView configures the layout and
 * initWillInPersonInfosView fills the fields and wires the listeners. After that, onClick edits
 * the shared willLiveBean, and the save button validates it for the current mode and returns it
 * with RESULT_OK.
 */
package com.raldadex.travel.activity.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.TimeWindow;
import com.raldadex.activity.customer.CustomerAllContactsActivity;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.FootBean;
import com.raldadex.travel.bean.InTimeBean;
import com.raldadex.travel.bean.PermitBean;
import com.raldadex.travel.bean.WillLiveBean;
import com.raldadex.travel.bean.WriteInfosBean;
import com.raldadex.travel.http.response.ContactsBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.utils.CommonUtils;
import quabelia.architecture.utils.ScreenUtils;
import quabelia.architecture.view.ArrayWheelAdapter;
import quabelia.architecture.view.OnWheelChangedListener;
import quabelia.architecture.view.OnWheelClickedListener;
import quabelia.architecture.view.WheelView;

public class TravelWritePersonInfosActivity extends FishBaseActivity {

	/**
	 * Extra key used in both directions: the caller passes in the guest bean under it, and the
	 * save branch of onClick puts the edited bean back under the same key.
	 */
	public static final String GET_WILLIN_BEAN_KEY = "get_willin_bean_key"; //要入住的人的信息;

	/**
	 * Extra key for the booking-wide WriteInfosBean, which supplies peopleCount and type; onCreate
	 * dereferences it, so the caller must supply it.
	 */
	public static final String GET_BOOKING_INFOS_BEAN = "get_booking_infos_bean"; //处于bookingActivity页面时候的所有数据

	/**
	 * Request code for the contacts screen; onActivityResult handles only this code.
	 */
	private static final int JUMP_TO_CONTACTS_INFOS = 1; //去客户端的通讯录

	@FindViewById(id = R.id.view_tvbgii_line0)
	private View viewLine0; //下边的线

	@FindViewById(id = R.id.rly_tvbgii_pmale)
	private RelativeLayout rlyPersonMale; //日本的入住人信息;

	@FindViewById(id = R.id.rly_tvbgii_pfemale)
	private RelativeLayout rlyPersonFemale; //日本的入住人信息;

	@FindViewById(id = R.id.edt_tvbgii_name)
	private EditText editTextLiveName0; //入住人姓名

	@FindViewById(id = R.id.edt_tvbgii_permitnum)
	private EditText editTextPermit;

	@FindViewById(id = R.id.tv_tvbgii_num0)
	private TextView textViewLiveMaleNum; //男性的数量

	@FindViewById(id = R.id.tv_tvbgii_num1)
	private TextView textViewLiveFemaleNum; //女性的数量

	@FindViewById(id = R.id.tv_tvbgii_left0)
	private TextView textviewLiveMaletitle; //男性人数的title

	@FindViewById(id = R.id.tv_tvbgii_left1)
	private TextView textviewLiveFemaletitle; //女性人数的title

	@FindViewById(id = R.id.rly_tvbgii_pchildren)
	private RelativeLayout rlyPersonChildren; //日本的入住人信息;

	@FindViewById(id = R.id.tv_tvbgii_num2)
	private TextView textViewLiveAdultNum; //成人(或男孩)的数量

	@FindViewById(id = R.id.tv_tvbgii_num3)
	private TextView textViewLiveChildNum; //小孩(或女孩)的数量

	@FindViewById(id = R.id.tv_tvbgii_left2)
	private TextView textviewLiveAdulttitle; //男孩人数的title

	@FindViewById(id = R.id.tv_tvbgii_left3)
	private TextView textviewLiveChildtitle; //女孩人数的title

	@FindViewById(id = R.id.rly_tvbgii_padult)
	private RelativeLayout rlyPersonAdult; //日本的入住人信息;

	@FindViewById(id = R.id.view_tvbgii_bigline0)
	private View viewBigLine0; //下边的线

	@FindViewById(id = R.id.view_tvbgii_line1)
	private View viewLine1; //下边的线

	@FindViewById(id = R.id.view_tvbgii_line2)
	private View viewLine2; //下边的线

	@FindViewById(id = R.id.view_tvbgii_line3)
	private View viewLine3; //下边的线

	@FindViewById(id = R.id.btn_tvbgii_add0)
	private Button btnLiveMaleAdd; //男生添加人数--男生

	@FindViewById(id = R.id.btn_tvbgii_redu0)
	private Button btnLiveMaleRedu; //男生减少人数

	@FindViewById(id = R.id.btn_tvbgii_add1)
	private Button btnLiveFemaleAdd; //女生添加人数

	@FindViewById(id = R.id.slv_tvbgii_0)
	private ScrollView scollView0; //入住人数信息

	@FindViewById(id = R.id.slv_tvbgii_1)
	private ScrollView scollView1; //生日、证件和饮食信息

	@FindViewById(id = R.id.btn_tvbgii_redu1)
	private Button btnLiveFemaleRedu; //女生减少人数

	@FindViewById(id = R.id.btn_tvbgii_add)
	private Button btnLiveAdd0; //从通讯录选择入住人

	@FindViewById(id = R.id.btn_tvbgii_addperson)
	private Button btnLiveAdd1; //从通讯录选择入住人

	@FindViewById(id = R.id.btn_tvbgii_next)
	private Button btnSave; //保存按钮

	@FindViewById(id = R.id.tv_tvbgii_food)
	private TextView textViewFood; //餐食信息

	@FindViewById(id = R.id.lly_tvbgii_food)
	private LinearLayout rlyFoot; //餐食信息

	@FindViewById(id = R.id.tv_tvbgii_permit)
	private TextView textViewPermit; //入住人证件

	@FindViewById(id = R.id.lly_tvbgii_permit)
	private LinearLayout rlyPermit; //选择入住人证件

	@FindViewById(id = R.id.edt_tvbgii_name1)
	private EditText editTextLiveName1; //入住人姓名

	/**
	 * Bound to the same view id as textviewLiveAdulttitle, so mode 0 (adult label) and mode 1 (boy
	 * label) write their titles into one shared TextView.
	 */
	@FindViewById(id = R.id.tv_tvbgii_left2)
	private TextView textViewAdultInfos; //成人信息

	/**
	 * Shares its view id with textviewLiveChildtitle in the same way, holding the infant label in
	 * mode 0 and the girl label in mode 1.
	 */
	@FindViewById(id = R.id.tv_tvbgii_left3)
	private TextView textViewChildInfos; //婴幼儿信息

	@FindViewById(id = R.id.btn_tvbgii_redu2)
	private Button btnLiveAdultRedu; //成人减少人数

	@FindViewById(id = R.id.btn_tvbgii_add2)
	private Button btnLiveAdultAdd; //成人添加人数

	@FindViewById(id = R.id.btn_tvbgii_redu3)
	private Button btnLiveChildRedu; //小孩减少人数

	@FindViewById(id = R.id.btn_tvbgii_add3)
	private Button btnLiveChildAdd; //小孩添加人数

	@FindViewById(id = R.id.tv_tvbgii_intime)
	private TextView textViewInTime; //入住时间

	@FindViewById(id = R.id.lly_tvbgii_intime)
	private LinearLayout llyInTime; //预计入住时间

	@FindViewById(id = R.id.lly_tvbgii_addchild)
	private LinearLayout llyLiveChild; //入住人数

	@FindViewById(id = R.id.lly_tvbgii_birthday)
	private LinearLayout rlyBirthday; //出生日期

	@FindViewById(id = R.id.tv_tvbgii_birthday)
	private TextView textViewBirthDay; //生日

	private WriteInfosBean writeInfosBean; //预定的时候所有的Bean

	/**
	 * The instance created here is replaced in onCreate by the bean from the intent; every
	 * counter, picker and save step reads and mutates that replacement.
	 */
	private WillLiveBean willLiveBean = new WillLiveBean(); //入住人信息

	private TimeWindow timeWindow; //时间选择框

	/**
	 * Filled from the JSON in willLiveBean.child in modes 0 and 1; the save branch serializes it
	 * back into the same field.
	 */
	public ArrayList<WillLiveBean.Child> childList = new ArrayList<WillLiveBean.Child>(); //婴幼儿List

	/**
	 * Pending document choice from the wheel; it is copied into willLiveBean.permitType only when
	 * the popup's confirm button is pressed.
	 */
	private PermitBean permitBean = new PermitBean(); //选中的证件

	/**
	 * Pending meal choice from the wheel; it is committed to willLiveBean.footType only on
	 * confirm.
	 */
	private FootBean footBean = new FootBean(); //选中的饮食信息

	/**
	 * Filled only in mode 2 by initPermitAndFootList; a wheel position is used directly as an
	 * index into this list.
	 */
	private ArrayList<PermitBean> permitList = new ArrayList<PermitBean>(); //所有的证件

	private ArrayList<FootBean> footList = new ArrayList<FootBean>(); //所有的饮食信息

	/**
	 * Created lazily on the first showChoicePermitView call and reused afterwards, so the wheel
	 * keeps its last position.
	 */
	private PopupWindow permitPopupWindow; //选择证件

	private PopupWindow footPopupWindow; //选择饮食信息

	/**
	 * Mode of the page (0, 1 or 2), copied from writeInfosBean; every switch in the class branches
	 * on it.
	 */
	private int type; //这个页面的类型

	/**
	 * Upper bound for adults plus children in mode 0, where the add buttons cap each count at
	 * peopleCount minus the other count.
	 */
	private int peopleCount; //入住人的数量

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is picked before addCenterView inflates the layout, so it applies to the
		// views; API 11 and later gets the date theme.
		if (Build.VERSION.SDK_INT >= 11) {
			setTheme(R.style.FishDateTheme);
		} else {
			setTheme(R.style.FishTheme);
		}
		addCenterView(R.layout.travel_write_person_infos, TravelWritePersonInfosActivity.class);
		titleChangeToTravel();
		setTopLeftViewText(getStringMethod(R.string.fish_cancel));
		btnSave.setOnClickListener(this);

		// Both beans must be read before the two init calls, because those calls switch on type
		// and read willLiveBean.
		writeInfosBean = (WriteInfosBean) getIntent().getSerializableExtra(GET_BOOKING_INFOS_BEAN);
		peopleCount = writeInfosBean.peopleCount;
		type = writeInfosBean.type;
		willLiveBean = (WillLiveBean) getIntent().getSerializableExtra(GET_WILLIN_BEAN_KEY);
		// Order matters: the layout is configured for the mode first, and only then are the
		// visible fields filled and the listeners attached.
		initTypeOfBaseView();
		initWillInPersonInfosView();
	}

	//初始化证件和饮食的信息
	private void initPermitAndFootList() {
		// Codes 0 and 1 match the cases in updateChoicePermitView and updateChoiceFootView, and
		// insertion order equals wheel position, so wheel item 0 maps to type 0.
		PermitBean permit0 = new PermitBean();
		permit0.type = 0;
		permit0.permit = getStringMethod(R.string.travelbkg_permit0);
		permitList.add(permit0);
		PermitBean permit1 = new PermitBean();
		permit1.type = 1;
		permit1.permit = getStringMethod(R.string.travelbkg_permit1);
		permitList.add(permit1);
		FootBean foot0 = new FootBean();
		foot0.type = 0;
		foot0.foot = getStringMethod(R.string.travelbkg_foot0);
		footList.add(foot0);
		FootBean foot1 = new FootBean();
		foot1.type = 1;
		foot1.foot = getStringMethod(R.string.travelbkg_foot1);
		footList.add(foot1);
	}

	//初始化类型
	private void initTypeOfBaseView() {
		// Mode 0 and mode 1 both restore the child list and set up the check-in picker. Mode 2
		// instead swaps to the second scroll view and never calls initInTimeView, so timeWindow
		// stays null there.
		switch (type) {
		//这里涉及到台湾的入住
		case 0:
			// The list is cleared before the decoded children are appended, so entries are not
			// duplicated.
			childList.clear();
			WillLiveBean.ChildBean childBean = SerializeUtils.fromJson(willLiveBean.child, WillLiveBean.ChildBean.class);
			childList.addAll(childBean.child);
			// Mode 0 hides the male, female, boy and girl rows and their dividers. Only the labels
			// relabelled below as adult and infant counts remain.
			viewBigLine0.setVisibility(View.GONE);
			viewLine0.setVisibility(View.GONE);
			viewLine1.setVisibility(View.GONE);
			viewLine2.setVisibility(View.GONE);
			viewLine3.setVisibility(View.GONE);
			rlyPersonMale.setVisibility(View.GONE);
			rlyPersonFemale.setVisibility(View.GONE);
			rlyPersonAdult.setVisibility(View.GONE);
			rlyPersonChildren.setVisibility(View.GONE);
			textViewAdultInfos.setText(R.string.travelbkg_inpeople);//成人信息
			textViewChildInfos.setText(R.string.travelbkg_inchild);//婴幼儿信息
			setTitleString(R.string.travelbkg_ininfos);//填写入住人信息
			initInTimeView(); //预计入住时间
			break;
		//这里日本的新的入住人
		case 1:
			childList.clear();
			WillLiveBean.ChildBean childBean1 = SerializeUtils.fromJson(willLiveBean.child, WillLiveBean.ChildBean.class);
			childList.addAll(childBean1.child);
			// Hostel bookings use the bed title and others use the room title; both show index +
			// 1, so index 0 is displayed as 1.
			if (writeInfosBean.is_hostal == true) {
				setTitleString(MessageFormat.format(getStringMethod(R.string.travelbkg_thebedinfos),
						(willLiveBean.index + 1))); //第多少张床的相关信息
			} else {
				setTitleString(MessageFormat.format(getStringMethod(R.string.travelbkg_theroominfos),
						(willLiveBean.index + 1))); //第多少间房的相关信息
			}
			initInTimeView();//预计入住时间
			break;
		//这里是需要生日、证件和饮食信息的入住人
		case 2:
			// Only mode 2 uses the document and meal wheels, so only it builds their lists; this
			// method runs once per onCreate, so the lists are not appended twice.
			initPermitAndFootList();
			scollView0.setVisibility(View.GONE);
			scollView1.setVisibility(View.VISIBLE);
			setTitleString(
					MessageFormat.format(getStringMethod(R.string.travelbkg_theroominfos0), (willLiveBean.index + 1)));//第房间的信息(会选择出生日期)
			break;
		}
	}

	//初始化入住人信息(是新加入,还是有数据的)
	private void initWillInPersonInfosView() {
		String liveName0;
		switch (type) {
		//台湾
		case 0:
			//设置name;
			if (!TextUtils.isEmpty(willLiveBean.name)) {
				editTextLiveName0.setText(willLiveBean.name);
				editTextLiveName0.setSelection(willLiveBean.name.length());
			} else {
				liveName0 = SharedPreferencesUtils.CacheDataUtils.getWillinContacts();
				editTextLiveName0.setText(liveName0);
				editTextLiveName0.setSelection(liveName0.length());
			}
			//设置成人和小孩人数
			textViewLiveAdultNum.setText(willLiveBean.adultNum + "");
			textViewLiveChildNum.setText(willLiveBean.childNum + "");
			// The contacts shortcut is shown only to logged-in users.
			btnLiveAdd0.setVisibility(GlobalData.isLogin() ? View.VISIBLE : View.GONE);
			btnLiveAdd0.setOnClickListener(this);
			btnLiveAdultRedu.setOnClickListener(this);
			btnLiveAdultAdd.setOnClickListener(this);
			btnLiveChildRedu.setOnClickListener(this);
			btnLiveChildAdd.setOnClickListener(this);
			// The floors passed here (1 for adults, 0 for children) match the guards in onClick,
			// which never let adultNum drop below 1 or childNum below 0 in this mode.
			AppUtils.disenableReduView(btnLiveAdultRedu, willLiveBean.adultNum, 1);
			AppUtils.disenableAddView(btnLiveAdultAdd, willLiveBean.adultNum, willLiveBean.adultNum);
			AppUtils.disenableReduView(btnLiveChildRedu, willLiveBean.childNum, 0);
			AppUtils.disenableAddView(btnLiveChildAdd, willLiveBean.childNum, willLiveBean.childNum);
			break;
		//日本
		case 1:
			//设置name;
			if (!TextUtils.isEmpty(willLiveBean.name)) {
				editTextLiveName0.setText(willLiveBean.name);
				editTextLiveName0.setSelection(willLiveBean.name.length());
			} else {
				liveName0 = SharedPreferencesUtils.CacheDataUtils.getWillinContacts();
				editTextLiveName0.setText(liveName0);
				editTextLiveName0.setSelection(liveName0.length());
			}
			//设置title
			textviewLiveMaletitle.setText(
					MessageFormat.format(getStringMethod(R.string.travelbkg_male), willLiveBean.maxage));
			textviewLiveFemaletitle.setText(
					MessageFormat.format(getStringMethod(R.string.travelbkg_female), willLiveBean.maxage));
			textviewLiveAdulttitle.setText(
					MessageFormat.format(getStringMethod(R.string.travelbkg_inchild_boy), willLiveBean.maxage));
			textviewLiveChildtitle.setText(
					MessageFormat.format(getStringMethod(R.string.travelbkg_inchild_girl), willLiveBean.maxage));
			//设置人数
			textViewLiveMaleNum.setText(willLiveBean.maleNum + "");
			textViewLiveFemaleNum.setText(willLiveBean.femaleNum + "");
			textViewLiveAdultNum.setText(willLiveBean.boyNum + "");
			textViewLiveChildNum.setText(willLiveBean.girlNum + "");
			btnLiveAdd0.setVisibility(GlobalData.isLogin() ? View.VISIBLE : View.GONE);
			//设置监听
			btnLiveAdd0.setOnClickListener(this);
			btnLiveMaleRedu.setOnClickListener(this);
			btnLiveMaleAdd.setOnClickListener(this);
			btnLiveFemaleRedu.setOnClickListener(this);
			btnLiveFemaleAdd.setOnClickListener(this);
			btnLiveAdultRedu.setOnClickListener(this);
			btnLiveAdultAdd.setOnClickListener(this);
			btnLiveChildRedu.setOnClickListener(this);
			btnLiveChildAdd.setOnClickListener(this);
			//设置enable状态;
			disenableAddFemaleAndMaleView();
			enableAddFemaleAndMaleView();
			AppUtils.disenableReduView(btnLiveMaleRedu, willLiveBean.maleNum, 0);
			AppUtils.disenableReduView(btnLiveFemaleRedu, willLiveBean.femaleNum, 0);
			// Male plus female is measured against adultNum, and boy plus girl against childNum.
			// In this mode no handler changes adultNum or childNum, so they act as fixed totals.
			AppUtils.disenableAddView(btnLiveMaleAdd, willLiveBean.maleNum + willLiveBean.femaleNum,
					willLiveBean.adultNum);
			AppUtils.disenableAddView(btnLiveFemaleAdd, willLiveBean.maleNum + willLiveBean.femaleNum,
					willLiveBean.adultNum);
			AppUtils.disenableReduView(btnLiveAdultRedu, willLiveBean.boyNum, 0);
			AppUtils.disenableAddView(btnLiveAdultAdd, willLiveBean.boyNum + willLiveBean.girlNum, willLiveBean.childNum);
			AppUtils.disenableReduView(btnLiveChildRedu, willLiveBean.girlNum, 0);
			AppUtils.disenableAddView(btnLiveChildAdd, willLiveBean.boyNum + willLiveBean.girlNum, willLiveBean.childNum);
			break;
		//需要生日、证件和饮食信息的入住人
		case 2:
			//设置name
			if (!TextUtils.isEmpty(willLiveBean.name)) {//设置name信息;
				editTextLiveName1.setText(willLiveBean.name);
				editTextLiveName1.setSelection(willLiveBean.name.length());
			} else {
				liveName0 = SharedPreferencesUtils.CacheDataUtils.getWillinContacts();
				editTextLiveName1.setText(liveName0);
				editTextLiveName1.setSelection(liveName0.length());
			}

			// 设置生日信息;
			if (!TextUtils.isEmpty(willLiveBean.birthDay)) {
				textViewBirthDay.setText(willLiveBean.birthDay);
			} else {
				// With no stored birthday the placeholder is shown; the save branch still rejects
				// an empty birthDay.
				textViewBirthDay.setText(R.string.travelbkg_choice);//"---请选择---"
			}
			// 设置证件号;
			if (!TextUtils.isEmpty(willLiveBean.permitNum)) {
				editTextPermit.setText(willLiveBean.permitNum);
			}
			// 设置证件类型;
			updateChoicePermitView();
			// 设置餐食信息;
			updateChoiceFootView();
			btnLiveAdd1.setVisibility(GlobalData.isLogin() ? View.VISIBLE : View.GONE);
			btnLiveAdd1.setOnClickListener(this);
			rlyBirthday.setOnClickListener(this);
			rlyPermit.setOnClickListener(this);
			rlyFoot.setOnClickListener(this);
			break;
		}
	}

	//更新证件类型TextView
	private void updateChoicePermitView() {
		// Codes 0 and 1 come from initPermitAndFootList; any other value, such as an unselected
		// -1, shows the choose-prompt.
		switch (willLiveBean.permitType) {
		case 0:
			textViewPermit.setText(R.string.travelbkg_permit0);
			break;
		case 1:
			textViewPermit.setText(R.string.travelbkg_permit1);
			break;
		default:
			textViewPermit.setText(R.string.travelbkg_choice);
			break;
		}
	}

	//更新餐饮TextView
	private void updateChoiceFootView() {
		// Same mapping as for documents. The save branch in mode 2 checks footType against -1,
		// which is the value that falls into the default here.
		switch (willLiveBean.footType) {
		case 0:
			textViewFood.setText(R.string.travelbkg_foot0);
			break;
		case 1:
			textViewFood.setText(R.string.travelbkg_foot1);
			break;
		default:
			textViewFood.setText(R.string.travelbkg_choice);
			break;
		}
	}

	//使增加女生男生的人数为显示状态(可加)
	private void enableAddFemaleAndMaleView() {
		// Changes only the icon, and only when there is still room. The real limit is enforced by
		// the guards in onClick, so these drawables are purely visual.
		if (willLiveBean.maleNum + willLiveBean.femaleNum < willLiveBean.adultNum) {
			btnLiveFemaleAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_price_add, 0);
			btnLiveMaleAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_price_add, 0);
		}
	}

	//使增加女生男生的人数为disenable
	private void disenableAddFemaleAndMaleView() {
		// Counterpart of the method above: it greys both add icons once male plus female reaches
		// adultNum, for example 1 + 1 with adultNum 2.
		if (willLiveBean.maleNum + willLiveBean.femaleNum >= willLiveBean.adultNum) {
			btnLiveMaleAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_price_adddisable, 0);
			btnLiveFemaleAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_price_adddisable, 0);
		}
	}

	//使增加男孩女孩人数为显示状态(可+)
	private void enableAddBoyAndGirlView() {
		// Example: childNum 2, boyNum 0, girlNum 1 gives 1 < 2, so both boy and girl add icons
		// become active again.
		if (willLiveBean.boyNum + willLiveBean.girlNum < willLiveBean.childNum) { //如果男孩和女孩的人数之和小于小孩人数
			btnLiveAdultAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_price_add, 0);
			btnLiveChildAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_price_add, 0);
		}
	}

	//使增加男孩女孩人数为不可加状态
	private void disenableAddBoyAndGirlView() {
		if (willLiveBean.boyNum + willLiveBean.girlNum >= willLiveBean.childNum) { //如果男孩和女孩的人数之和大于等于小孩人数
			btnLiveAdultAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_price_adddisable, 0);
			btnLiveChildAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_price_adddisable, 0);
		}
	}

	/**
	 * 初始化预计入住时间选择
	 */
	private void initInTimeView() {
		// The row listener is registered only here, which is why the lly_tvbgii_intime branch of
		// onClick can rely on timeWindow being built.
		llyInTime.setOnClickListener(this);
		updateTheInTimeView();
		timeWindow = new TimeWindow(this);
		// The picker callback stores the raw time string on the bean and re-renders the row; the
		// save branch of modes 0 and 1 requires this string to be non-empty.
		timeWindow.setOnChoiceTimeListener(new TimeWindow.OnChoiceTimeListener() {
			@Override public void onGetTimeInfos(TimePicker timePicker, String time) {
				willLiveBean.inTime = time;
				updateTheInTimeView();
			}
		});
	}

	/**
	 * 更新预计入住时间的view
	 */
	private void updateTheInTimeView() {
		// An empty time shows a grey 14sp right-aligned prompt. A chosen time switches to 15sp
		// black left-aligned text, so both branches set all three styles explicitly.
		if (TextUtils.isEmpty(willLiveBean.inTime)) {//还未选择信息;
			textViewInTime.setTextSize(14.0F);
			textViewInTime.setGravity(Gravity.RIGHT);
			textViewInTime.setTextColor(getColorMethod(R.color.fish_empty_gray));
			textViewInTime.setText(R.string.tips_date_choice);
		} else {
			textViewInTime.setTextSize(15.0F);
			textViewInTime.setGravity(Gravity.LEFT);
			textViewInTime.setTextColor(getColorMethod(R.color.fish_color_black));
			// AppUtils.getWillInTime parses the stored string; isTheDay selects which of the two
			// message templates wraps the formatted time.
			InTimeBean inTimeBean = AppUtils.getWillInTime(willLiveBean.inTime);
			textViewInTime.setText(MessageFormat.format(getStringMethod(
							inTimeBean.isTheDay ? R.string.travelbkg_intimetips : R.string.travelbkg_intimetips_a),
					inTimeBean.time));
		}
	}

	/**
	 * 选择证件
	 */
	private void showChoicePermitView() {
		// The keyboard is hidden first so it does not cover the bottom popup.
		ScreenUtils.hideSoftKeyboard(this);
		if (permitPopupWindow == null) {
			// Popup and wheel are built only on first use; later calls reach the else branch and
			// just show the existing window.
			permitPopupWindow =
					CommonUtils.getPopupWindow(this, R.layout.sort_list_pop, R.style.wheel_animation,
							WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			final View view = permitPopupWindow.getContentView();
			WheelView sortWheelView = (WheelView) view.findViewById(R.id.wheel_sort_list_pop);
			// Tapping the area outside the wheel dismisses the popup without copying permitBean,
			// so the stored permitType is unchanged.
			view.findViewById(R.id.rly_choice_other).setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					permitPopupWindow.dismiss();
				}
			});
			view.findViewById(R.id.btn_choice_sure).setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					permitPopupWindow.dismiss();
					willLiveBean.permitType = permitBean.type;
					updateChoicePermitView();
				}
			});

			// The wheel adapter binds the permit field of each bean, converted to a map by
			// ReflectionUtils, into the item TextView.
			String[] from = { "permit" };
			int[] to = { R.id.tv_movies_cinema_list_pop_str };
			List<HashMap<String, Object>> sort = ReflectionUtils.toMapList(permitList);
			ArrayWheelAdapter<Object> sortAdapter =
					new ArrayWheelAdapter<Object>(this, sort, R.layout.sort_list_pop_item, from, to);
			sortWheelView.setViewAdapter(sortAdapter);
			// Scrolling only updates the pending selection; nothing is written to willLiveBean
			// until confirm.
			sortWheelView.addChangingListener(new OnWheelChangedListener() {
				@Override public void onChanged(WheelView wheel, int oldValue, int newValue) {
					permitBean = permitList.get(newValue);
				}
			});
			// Tapping an item scrolls the wheel to it, which fires the change listener above and
			// so updates permitBean.
			sortWheelView.addClickingListener(new OnWheelClickedListener() {
				@Override public void onItemClicked(WheelView wheel, int itemIndex) {
					wheel.setCurrentItem(itemIndex, true);
				}
			});
			showPermitPopWithAnimation();
		} else {
			showPermitPopWithAnimation();
		}
		// Set on every call, replacing the previous listener, so each dismissal reverses the
		// background animation started when the popup was shown.
		permitPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override public void onDismiss() {
				hidePopBgAnimation();
			}
		});
	}

	/**
	 * 选择饮食习惯
	 */
	private void showChoicFootView() {
		ScreenUtils.hideSoftKeyboard(this);
		if (footPopupWindow == null) {
			footPopupWindow =
					CommonUtils.getPopupWindow(this, R.layout.sort_list_pop, R.style.wheel_animation,
							WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			final View view = footPopupWindow.getContentView();
			WheelView sortWheelView = (WheelView) view.findViewById(R.id.wheel_sort_list_pop);
			// Unlike the document popup, cancelling here also re-renders the meal label, which
			// still reflects the unchanged footType.
			view.findViewById(R.id.rly_choice_other).setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					footPopupWindow.dismiss();
					updateChoiceFootView();
				}
			});
			view.findViewById(R.id.btn_choice_sure).setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					footPopupWindow.dismiss();
					willLiveBean.footType = footBean.type;
					updateChoiceFootView();
				}
			});

			String[] from = { "foot" };
			int[] to = { R.id.tv_movies_cinema_list_pop_str };
			// Same wheel setup as for documents, reading the foot field of each FootBean.
			List<HashMap<String, Object>> sort = ReflectionUtils.toMapList(footList);
			ArrayWheelAdapter<Object> sortAdapter =
					new ArrayWheelAdapter<Object>(this, sort, R.layout.sort_list_pop_item, from, to);
			sortWheelView.setViewAdapter(sortAdapter);
			sortWheelView.addChangingListener(new OnWheelChangedListener() {
				@Override public void onChanged(WheelView wheel, int oldValue, int newValue) {
					footBean = footList.get(newValue);
				}
			});
			sortWheelView.addClickingListener(new OnWheelClickedListener() {
				@Override public void onItemClicked(WheelView wheel, int itemIndex) {
					wheel.setCurrentItem(itemIndex, true);
				}
			});
			showFootPopWithAnimation();
		} else {
			showFootPopWithAnimation();
		}
		footPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override public void onDismiss() {
				hidePopBgAnimation();
			}
		});
	}

	//显示permitwindown--同时为处理动画;
	private void showPermitPopWithAnimation() {
		// The popup is anchored to the inherited layoutBottom view at the bottom of the screen,
		// and the background animation starts together with it.
		permitPopupWindow.showAtLocation(layoutBottom, Gravity.BOTTOM, 0, 0);
		showPopBgAnimation();
	}

	//显示footwindown
	private void showFootPopWithAnimation() {
		footPopupWindow.showAtLocation(layoutBottom, Gravity.BOTTOM, 0, 0);
		showPopBgAnimation();
	}

	//日期选择框--设置birthday需要的
	@SuppressLint("NewApi") private void showDateDialog(final TextView text, final Calendar start) {
		final DatePicker datePicker = new DatePicker(this);
		datePicker.setCalendarViewShown(false);
		// The picker starts on the given calendar's date; the listener keeps the selection from
		// moving past today.
		datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {
					@Override public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						isDateAfterNowDate(view);
					}

					//选中的日期晚于今天时重置为今天
					private void isDateAfterNowDate(DatePicker tempView) {
						// DatePicker months are zero-based, so one is added before formatting,
						// giving a year-month-day string that StringUtils.getDate parses back.
						String d = tempView.getYear() + "-" + StringUtils.getStringFromDate(tempView.getMonth() + 1) + "-"
								+ StringUtils.getStringFromDate(tempView.getDayOfMonth());
						Date date = StringUtils.getDate(d);
						Calendar startCopy = Calendar.getInstance();
						// If the date is later than now, the picker is re-initialised to today.
						// Passing this as the listener keeps the clamp active for later changes.
						if (date.after(Calendar.getInstance().getTime())) {
							tempView.init(startCopy.get(Calendar.YEAR), startCopy.get(Calendar.MONTH),
									startCopy.get(Calendar.DAY_OF_MONTH), this);
						}
					}
				});
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.travelbkg_choice_birthday);
		dialog.setView(datePicker);
		dialog.setPositiveButton(R.string.fish_sure, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				// The birthday is stored in the same year-month-day format that the clamp builds
				// and that the birthday click branch parses back with StringUtils.getDate.
				willLiveBean.birthDay =
						datePicker.getYear() + "-" + StringUtils.getStringFromDate(datePicker.getMonth() + 1) + "-"
								+ StringUtils.getStringFromDate(datePicker.getDayOfMonth());
				text.setText(willLiveBean.birthDay);
			}
		});
		// Cancel only closes the dialog, so willLiveBean.birthDay keeps its previous value.
		dialog.setNegativeButton(R.string.fish_cancel, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
		dialog.show();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case JUMP_TO_CONTACTS_INFOS:
			// A cancelled or empty result is ignored; otherwise the contact's real name is written
			// into both name fields, since either one may be visible depending on mode.
			if (resultCode == RESULT_OK && data != null) {
				ContactsBean.Contacts contacts =
						(ContactsBean.Contacts) data.getSerializableExtra("key_of_contacts_infos");
				if (contacts != null) {
					editTextLiveName0.setText(contacts.real_name);
					editTextLiveName1.setText(contacts.real_name);
				}
			}
			break;
		}
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		// Minus on the left2 row: in mode 0 it lowers the adult count with a floor of 1, and in
		// mode 1 it lowers the boy count with a floor of 0.
		case R.id.btn_tvbgii_redu2:
			switch (type) {
			case 0:
				if (willLiveBean.adultNum > 1) {
					willLiveBean.adultNum--;
					AppUtils.disenableReduView(btnLiveAdultRedu, willLiveBean.adultNum, 1);
					// The count text is updated after the bean, so the label always shows the
					// stored value.
					enableAddFemaleAndMaleView();
					textViewLiveAdultNum.setText(willLiveBean.adultNum + "");
				}
				break;
			case 1:
				if (willLiveBean.boyNum > 0) {
					willLiveBean.boyNum--;
					AppUtils.disenableReduView(btnLiveAdultRedu, willLiveBean.boyNum, 0);
					enableAddBoyAndGirlView();
					textViewLiveAdultNum.setText(willLiveBean.boyNum + "");
				}
				break;
			}
			break;
		case R.id.btn_tvbgii_add2:
			switch (type) {
			case 0:
				// Example: peopleCount 4 and childNum 1 give maxAdultnum 3, so with adultNum
				// already 3 the click does nothing.
				int maxAdultnum = peopleCount - willLiveBean.childNum;
				if (willLiveBean.adultNum < maxAdultnum) {
					willLiveBean.adultNum++; //成人
					disenableAddFemaleAndMaleView();
					// After an increment the count is above its floor, so the minus icon is
					// restored to its active state.
					btnLiveAdultRedu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_price_reduce, 0, 0, 0);
					textViewLiveAdultNum.setText(willLiveBean.adultNum + "");
				}
				break;
			case 1:
				// In mode 1 a boy can be added only while boys plus girls is below childNum, for
				// example 1 + 0 < 2.
				if (willLiveBean.boyNum + willLiveBean.girlNum < willLiveBean.childNum) {
					willLiveBean.boyNum++;
					disenableAddBoyAndGirlView();
					btnLiveAdultRedu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_price_reduce, 0, 0, 0);
					textViewLiveAdultNum.setText(willLiveBean.boyNum + "");
				}
				break;
			}
			break;

		// Minus on the left3 row: it lowers the child count in mode 0 and the girl count in mode
		// 1, both with a floor of 0.
		case R.id.btn_tvbgii_redu3:
			switch (type) {
			case 0:
				if (willLiveBean.childNum > 0) {
					willLiveBean.childNum--;
					AppUtils.disenableReduView(btnLiveChildRedu, willLiveBean.childNum, 0);
					enableAddFemaleAndMaleView();
					textViewLiveChildNum.setText(willLiveBean.childNum + "");
				}
				break;
			case 1:
				if (willLiveBean.girlNum > 0) {
					willLiveBean.girlNum--;
					AppUtils.disenableReduView(btnLiveChildRedu, willLiveBean.girlNum, 0);
					enableAddBoyAndGirlView();
					textViewLiveChildNum.setText(willLiveBean.girlNum + "");
				}
				break;
			}
			break;
		case R.id.btn_tvbgii_add3:
			// Computed for both modes but used only by mode 0. Example: peopleCount 4 and adultNum
			// 4 give 0, so no child can be added until an adult is removed.
			int maxChildnum = peopleCount - willLiveBean.adultNum;
			switch (type) {
			case 0:
				if (willLiveBean.childNum < maxChildnum) {
					willLiveBean.childNum++;
					disenableAddFemaleAndMaleView();
					btnLiveChildRedu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_price_reduce, 0, 0, 0);
					textViewLiveChildNum.setText(willLiveBean.childNum + "");
				}
				break;
			case 1:
				// Girls share the childNum budget with boys, using the same test as the boy add
				// branch.
				if (willLiveBean.girlNum + willLiveBean.boyNum < willLiveBean.childNum) {
					willLiveBean.girlNum++;
					disenableAddBoyAndGirlView();
					btnLiveChildRedu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_price_reduce, 0, 0, 0);
					textViewLiveChildNum.setText(willLiveBean.girlNum + "");
				}
				break;
			}
			break;
		// Both contact buttons open the same screen with entrance code 2; the chosen name comes
		// back through onActivityResult.
		case R.id.btn_tvbgii_add:
		case R.id.btn_tvbgii_addperson:
			Intent i = new Intent(this, CustomerAllContactsActivity.class);
			i.putExtra("key_from_entrance", 2);
			startActivityForResult(i, JUMP_TO_CONTACTS_INFOS);
			break;
		case R.id.lly_tvbgii_intime:
			ScreenUtils.hideSoftKeyboard(this);
			// timeWindow exists only in modes 0 and 1, the only modes in which initInTimeView
			// registered this row's listener.
			timeWindow.show(Gravity.BOTTOM);
			break;
		// The male and female steppers are not split by mode because only mode 1 attaches
		// listeners to them; their sum is capped by adultNum.
		case R.id.btn_tvbgii_redu0:
			if (willLiveBean.maleNum > 0) {
				willLiveBean.maleNum--;
				AppUtils.disenableReduView(btnLiveMaleRedu, willLiveBean.maleNum, 0);
				enableAddFemaleAndMaleView();
				textViewLiveMaleNum.setText(willLiveBean.maleNum + "");
			}
			break;
		case R.id.btn_tvbgii_add0:
			// Example: adultNum 2 with maleNum 1 and femaleNum 1 fails the check, so the click
			// changes nothing.
			if (willLiveBean.maleNum + willLiveBean.femaleNum < willLiveBean.adultNum) {
				willLiveBean.maleNum++;
				disenableAddFemaleAndMaleView();
				btnLiveMaleRedu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_price_reduce, 0, 0, 0);
				textViewLiveMaleNum.setText(willLiveBean.maleNum + "");
			}
			break;
		case R.id.btn_tvbgii_redu1:
			if (willLiveBean.femaleNum > 0) {
				willLiveBean.femaleNum--;
				AppUtils.disenableReduView(btnLiveFemaleRedu, willLiveBean.femaleNum, 0);
				enableAddFemaleAndMaleView();
				textViewLiveFemaleNum.setText(willLiveBean.femaleNum + "");
			}
			break;
		case R.id.btn_tvbgii_add1:
			if (willLiveBean.femaleNum + willLiveBean.maleNum < willLiveBean.adultNum) {
				willLiveBean.femaleNum++;
				disenableAddFemaleAndMaleView();
				btnLiveFemaleRedu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_price_reduce, 0, 0, 0);
				textViewLiveFemaleNum.setText(willLiveBean.femaleNum + "");
			}
			break;
		//生日
		case R.id.lly_tvbgii_birthday:
			// An empty or unparsable birthday gives null, and the picker then opens on today.
			Date date = StringUtils.getDate(willLiveBean.birthDay);
			Calendar calendarStart = new GregorianCalendar();
			date = (date == null) ? new Date() : date;
			calendarStart.setTime(date);
			showDateDialog(textViewBirthDay, calendarStart);
			break;
		case R.id.lly_tvbgii_permit://选择证件
			showChoicePermitView();
			break;
		case R.id.lly_tvbgii_food: // 饮食
			showChoicFootView();
			break;
		case R.id.btn_tvbgii_next:
			//保存数据
			String liveName = "";
			String permitNum = "";
			switch (type) {
			case 0:
			case 1:
				liveName = editTextLiveName0.getText().toString();
				// The pattern accepts only Latin letters mixed with whitespace and punctuation,
				// and needs at least one letter. For example "ABC DEF" passes, while digits or CJK
				// characters fail.
				if (TextUtils.isEmpty(liveName)
						|| !quabelia.architecture.utils.StringUtils.match("^([\\s\\p{P}]*[A-Za-z]+[\\s\\p{P}]*)+$", liveName)) {
					// The toast shows for 1200 ms, and focus moves back to the name field so it
					// can be corrected right away.
					AlertUtils.showToastView(this, 0, MessageFormat.format(
									getStringMethod(R.string.loginre_input_real),
									getStringMethod(type == 0 ? R.string.travelbkg_nametips
											: R.string.travelbkg_nametips1)), 1200L);
					ScreenUtils.showSoftKeyboard();
					editTextLiveName0.requestFocus();
					return;
				}
				// The check-in time is required in both modes 0 and 1, and the dialog only offers
				// a dismiss button.
				if (TextUtils.isEmpty(willLiveBean.inTime)) { //如果入住时间没选择则提示
					AlertUtils.showConfirmDialog(TravelWritePersonInfosActivity.this, "",
							getStringMethod(R.string.tips_date_choice_infos),
							getStringMethod(R.string.travelcoupons_well), new AlertUtils.OnClickListenerDialog() {
								@Override public void onClick(Dialog dialog, View v, String textName, boolean isCheck) {
									dialog.dismiss();
								}
							});
					return;
				}
				// Mode 0 needs at least one adult. Mode 1 needs the splits to add up exactly.
				// Example: adultNum 2, childNum 1, male 1, female 1, boy 0, girl 1 passes; with
				// girl 0 it fails.
				boolean isAllowOnit =
						type == 0 ? willLiveBean.adultNum > 0
								: willLiveBean.maleNum + willLiveBean.femaleNum == willLiveBean.adultNum
										&& willLiveBean.boyNum + willLiveBean.girlNum == willLiveBean.childNum;
				if (isAllowOnit == false) {
					AlertUtils.showConfirmDialog(TravelWritePersonInfosActivity.this, "",
							type == 0 ? getStringMethod(R.string.travelbkg_taiwantips)
									: MessageFormat.format(getStringMethod(R.string.travelbkg_japannewtips),
											willLiveBean.adultNum, willLiveBean.childNum),
							getStringMethod(R.string.travelcoupons_well), new AlertUtils.OnClickListenerDialog() {
								@Override public void onClick(Dialog dialog, View v, String textName, boolean isCheck) {
									dialog.dismiss();
								}
							});
					return;
				}
				//保存联系人和婴幼儿信息;
				SharedPreferencesUtils.CacheDataUtils.saveWillinContacts(liveName);
				WillLiveBean.ChildBean childBean = new WillLiveBean.ChildBean();
				childBean.child = childList;
				willLiveBean.child = SerializeUtils.toJson(childBean);
				break;
			case 2:
				// Mode 2 checks name, birthday, document number and meal in that order; the first
				// empty one shows a toast and stops the save.
				liveName = editTextLiveName1.getText().toString();
				permitNum = editTextPermit.getText().toString();
				if (TextUtils.isEmpty(liveName)) {
					AlertUtils.showToastView(this, 0, MessageFormat.format(
							getStringMethod(R.string.loginre_input_real), getStringMethod(R.string.travelbkg_nametips2)));
					ScreenUtils.showSoftKeyboard();
					editTextLiveName1.requestFocus();
					return;
				}
				if (TextUtils.isEmpty(willLiveBean.birthDay)) {
					AlertUtils.showToastView(this, 0, MessageFormat.format(
									getStringMethod(R.string.loginre_choice), getStringMethod(R.string.travelbkg_birthday)));
					return;
				}

				if (TextUtils.isEmpty(permitNum)) {
					AlertUtils.showToastView(this, 0, MessageFormat.format(
									getStringMethod(R.string.loginre_input_real),
									getStringMethod(R.string.travelbkg_permitnum)));
					ScreenUtils.showSoftKeyboard();
					editTextPermit.requestFocus();
					return;
				}
				if (willLiveBean.footType == -1) {
					AlertUtils.showToastView(this, 0, MessageFormat.format(
									getStringMethod(R.string.loginre_choice), getStringMethod(R.string.travelbkg_footinfos)));
					return;
				}
				// The document number is copied from its field only after all checks pass;
				// permitType was already set by the wheel's confirm.
				willLiveBean.permitNum = permitNum;
				break;
			}
			//保存数据并返回结果;
			SharedPreferencesUtils.CacheDataUtils.saveWillinContacts(liveName);
			isSuperUpdate = false;
			Intent intent = new Intent();
			// The bean is marked as filled in and sent back under the same key it arrived with;
			// finish follows setResult, so the result reaches the caller.
			willLiveBean.isWriteDone = true;
			willLiveBean.name = liveName;
			intent.putExtra(GET_WILLIN_BEAN_KEY,willLiveBean);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			// Clicks not handled here, such as the inherited top-left cancel, go to the base
			// activity.
			super.onClick(v);
			break;
		}
	}

	@Override
	public String getPageName() {
		// Fixed label identifying this screen to the base activity.
		return "入住人填写";
	}
}
