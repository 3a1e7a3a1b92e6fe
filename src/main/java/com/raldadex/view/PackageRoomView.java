/*
 * Edits how many adults and children stay in one room: a pair of counters with minus and plus
 * buttons, and one age stepper per child, all kept in a WillLiveBean. After construction,
 * setRoomDetails must run first. It registers the bean with the booking held by the
 * TravelChoiceDateWindow at the room's index, then sets default counts and lower bounds from the
 * room limits, and initRoomView draws them. Each change to a count or an age updates the bean,
 * redraws the button icons and asks the window to recompute the price with getPrice. isfinish
 * checks the room before payment and shows a dialog for the first problem it finds.
 */
package com.raldadex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.hunter.R;
import com.raldadex.travel.activity.home.TravelChoiceDateWindow;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.bean.WillLiveBean;
import com.raldadex.travel.http.response.RoomDetailsBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ResouceUtils;

import java.text.MessageFormat;
import java.util.ArrayList;

public class PackageRoomView extends LinearLayout implements View.OnClickListener {
	private RelativeLayout adultview;
	private RelativeLayout childrenview;
	private TextView textViewAdultNum;
	private TextView textViewChildNum;

	private Button btnAdultRedu;
	private Button btnAdultAdd;
	private Button btnChildRedu;
	private Button btnChildAdd;
	/** 儿童年龄信息布局 */
	private LinearLayout llyLiveChild;
	/** 儿童年龄 */
	private ArrayList<WillLiveBean.Child> childList = new ArrayList<WillLiveBean.Child>();

	private BookingBean bookingBean;
	/**
	 * Replaced by setRoomDetails whenever that method receives a non-null argument.
	 */
	private RoomDetailsBean.RoomDetails roomDetails = new RoomDetailsBean.RoomDetails();
	/**
	 * The same instance is handed to the booking in setRoomDetails and returned by
	 * getWillLiveBean.
	 */
	private WillLiveBean willLiveBean = new WillLiveBean();
	/**
	 * Lowest child count the minus button accepts. It is 0 unless the room takes no adults; then
	 * it is min_guests.
	 */
	private int minChild = 0;
	/**
	 * Lowest adult count used for the minus icon. It is 1 unless the room takes no children; then
	 * it is min_guests.
	 */
	private int minAdult=1;
	private TextView textView;
	private TextView textViewtip;
	/**
	 * One-based room number used in the title and in the validation messages.
	 */
	private int roomnum;
	private TravelChoiceDateWindow travelChoiceDateWindow;
	private TextView textViewAdulttitle;
	private TextView textViewChildrentitle;

	public PackageRoomView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * setRoomDetails and every counter or age click call into this window, and only this
	 * constructor stores it.
	 */
	public PackageRoomView(FishBaseActivity context,
			TravelChoiceDateWindow travelChoiceDateWindow) {
		super(context);
		this.travelChoiceDateWindow = travelChoiceDateWindow;
		initView(context);
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.package_room, this);
		/** 大人 */
		adultview = (RelativeLayout) findViewById(R.id.rl_tvbgii_adult);
		/** 孩子 */
		childrenview = (RelativeLayout) findViewById(R.id.rl_tvbgii_children);
		/** 标题 */
		textView = (TextView) findViewById(R.id.roomname);
		textViewtip = (TextView) findViewById(R.id.roomnametip);
		/***** 大人、小孩显示年龄 文字调整 **/
		textViewAdulttitle = (TextView) findViewById(R.id.tv_tvbgii_left2);
		textViewChildrentitle = (TextView) findViewById(R.id.tv_tvbgii_left3);
		textViewAdultNum = (TextView) findViewById(R.id.tv_tvbgii_num2);
		textViewChildNum = (TextView) findViewById(R.id.tv_tvbgii_num3);
		btnAdultRedu = (Button) findViewById(R.id.btn_tvbgii_redu2);
		btnAdultAdd = (Button) findViewById(R.id.btn_tvbgii_add2);
		btnChildRedu = (Button) findViewById(R.id.btn_tvbgii_redu3);
		btnChildAdd = (Button) findViewById(R.id.btn_tvbgii_add3);
		llyLiveChild = (LinearLayout) findViewById(R.id.lly_tvbgii_addchild);

		// All four counter buttons report to onClick on this view, which tells them apart by view
		// id.
		btnAdultRedu.setOnClickListener(this);
		btnAdultAdd.setOnClickListener(this);
		btnChildRedu.setOnClickListener(this);
		btnChildAdd.setOnClickListener(this);

	}

	public RoomDetailsBean.RoomDetails getRoomDetails() {
		return roomDetails;
	}

	/** 该房间的详情 */
	public void setRoomDetails(RoomDetailsBean.RoomDetails roomDetails, int index) {
		// A null argument leaves the view and the bean unchanged.
		if (roomDetails != null) {
			this.roomDetails = roomDetails;
			// Index 0 becomes room number 1 in the title text.
			roomnum = index + 1;
			if (roomDetails.is_hostel) {
				textView.setText(MessageFormat.format(getStringMethod(R.string.packagebedname), roomnum));
			} else {
				textView.setText(MessageFormat.format(getStringMethod(R.string.packageroomname), roomnum));
			}
			// The tip line shows only when is_external_bed_hotel_mode is false.
			if (roomDetails.is_external_bed_hotel_mode == false) {
				textViewtip.setVisibility(View.VISIBLE);
			} else {
				textViewtip.setVisibility(View.GONE);
			}
			travelChoiceDateWindow.bookingBean.addLiveBeans(index, willLiveBean);
			adultview.setVisibility(View.VISIBLE);
			childrenview.setVisibility(View.VISIBLE);
			// Both row titles are formatted with child_max_age.
			textViewAdulttitle.setText(MessageFormat.format(getStringMethod(R.string.travelbkg_inpeople), roomDetails.child_max_age));
			textViewChildrentitle.setText(MessageFormat.format(getStringMethod(R.string.travelbkg_inchild), roomDetails.child_max_age));
			willLiveBean.maxage = roomDetails.child_max_age;
			willLiveBean.minage = roomDetails.min_age_checkin;
			// Default occupancy is standard_guests adults and minChild children. minChild is 0
			// unless an earlier call changed it.
			willLiveBean.adultNum = roomDetails.standard_guests;
			willLiveBean.childNum = minChild;
			// A room with no adult places hides the adult row and sets the child count to the
			// larger of min_guests and standard_guests, adding one age row per child. For example,
			// min_guests 2 and standard_guests 1 give 2 children and two age rows.
			if (roomDetails.max_adults == 0) {
				adultview.setVisibility(View.GONE);
				minChild = roomDetails.min_guests;
				willLiveBean.adultNum = 0;
				if (minChild > roomDetails.standard_guests) {
					willLiveBean.childNum = minChild;
				} else {
					willLiveBean.childNum = roomDetails.standard_guests;
				}
				for (int i = 0; i < willLiveBean.childNum; i++) {
					addLiveChildView();
				}
			}
			// A room with no child places hides the child row and sets the adult count to the
			// larger of min_guests and standard_guests. min_guests also becomes the adult floor.
			if (roomDetails.max_children == 0) {
				childrenview.setVisibility(View.GONE);
				minAdult=roomDetails.min_guests;
				if (minAdult > roomDetails.standard_guests) {
					willLiveBean.adultNum = minAdult;
				} else {
					willLiveBean.adultNum = roomDetails.standard_guests;
				}
				willLiveBean.childNum = 0;
			}
             initRoomView();
		}

	}
	/**
	 * Shows both counts and lets AppUtils set each button's look from its count and bound. Adults
	 * range from minAdult to max_adults. Children range from minChild to max_guests minus the
	 * current adults. The floors are then copied into the bean.
	 */
	public void initRoomView(){
		textViewAdultNum.setText("" + willLiveBean.adultNum);
		textViewChildNum.setText("" + willLiveBean.childNum);
		AppUtils.disenableReduView(btnAdultRedu, willLiveBean.adultNum,minAdult);
		AppUtils.disenableAddView(btnAdultAdd, willLiveBean.adultNum,roomDetails.max_adults);
		AppUtils.disenableReduView(btnChildRedu, willLiveBean.childNum,minChild);
		AppUtils.disenableAddView(btnChildAdd, willLiveBean.childNum,roomDetails.max_guests - willLiveBean.adultNum);
		willLiveBean.minAdultNum=minAdult;
		willLiveBean.minChildNum=minChild;
	}

	/** 使能+ */
	private void enableAddFemaleAndMaleView() {
			// Restores the plus icon on both buttons once the total falls below max_guests; the
			// per-type maximums are not checked here.
			if ((willLiveBean.adultNum + willLiveBean.childNum) < roomDetails.max_guests) {
				btnAdultAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.icon_price_add, 0);
				btnChildAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.icon_price_add, 0);
		}
	}

	/** 失能+ */
	private void disenableAddFemaleAndMaleView() {
		// Greys a plus button when its own type is at its maximum, and greys both when the total
		// reaches max_guests. For example, max_guests 3 with 2 adults and 1 child greys both.
		if (willLiveBean.adultNum >= roomDetails.max_adults) {
			btnAdultAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.icon_price_adddisable, 0);
		}
		if (willLiveBean.childNum >= roomDetails.max_children) {
			btnChildAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.icon_price_adddisable, 0);
		}
		if ((willLiveBean.adultNum + willLiveBean.childNum) >= roomDetails.max_guests) {
			btnAdultAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.icon_price_adddisable, 0);
			btnChildAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.icon_price_adddisable, 0);
		}
	}

	/** 添加儿童年龄控件 */
	private void addLiveChildView(final WillLiveBean.Child child, final int index) {
		// The index is one-based (the size of childList after the add), so this row's age slot is
		// index - 1.
		View view = View.inflate(getContext(),R.layout.travel_booking_ininfos_child0, null);
		final View viewLine = view.findViewById(R.id.view_tvbgii_line);
		final TextView textViewLeft = (TextView) view.findViewById(R.id.tv_tvbgii_left00);
		final Button btnRedu = (Button) view.findViewById(R.id.btn_tvbgii_redu00);
		final TextView textViewChildAge = (TextView) view.findViewById(R.id.tv_tvbgii_num00);
		final Button btnAdd = (Button) view.findViewById(R.id.btn_tvbgii_add00);

		// The first row gets no divider line above it.
		if (llyLiveChild.getChildCount() == 0) {
			viewLine.setVisibility(View.GONE);
		} else {
			viewLine.setVisibility(View.VISIBLE);
		}
		// A new child starts at the minimum check-in age, which overwrites the age reserved by
		// addLiveChildView().
		child.age=willLiveBean.minage;
		willLiveBean.updateAge(index - 1, child.age);
		textViewLeft.setText(MessageFormat.format(getStringMethod(R.string.travelbkg_inchild_infos), index));
		textViewChildAge.setText(MessageFormat.format(getStringMethod(R.string.travelbkg_howoldage), child.age));
		AppUtils.disenableReduView(btnRedu, child.age,willLiveBean.minage);
		AppUtils.disenableAddView(btnAdd, child.age,willLiveBean.maxage);

		btnRedu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The floor is min_age_checkin and the ceiling is child_max_age, the same values
				// stored in minage and maxage. Rows are only removed from the end, so the captured
				// index still matches this row's slot.
				if (child.age > roomDetails.min_age_checkin) {
					child.age--;
					AppUtils.disenableReduView(btnRedu, child.age,willLiveBean.minage);
					btnAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.icon_price_add, 0);
					textViewChildAge.setText(MessageFormat.format(getStringMethod(R.string.travelbkg_howoldage),child.age));
					willLiveBean.updateAge(index - 1, child.age);
					travelChoiceDateWindow.getPrice();
				}
			}
		});

		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (child.age < roomDetails.child_max_age) {
					child.age++;
					AppUtils.disenableAddView(btnAdd, child.age,willLiveBean.maxage);
					btnRedu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_price_reduce, 0, 0,0);
					textViewChildAge.setText(MessageFormat.format(getStringMethod(R.string.travelbkg_howoldage),child.age));
					willLiveBean.updateAge(index - 1, child.age);
					travelChoiceDateWindow.getPrice();
				}
			}
		});

		// The row is appended last, so its position equals index - 1, matching childList and the
		// age slots.
		llyLiveChild.addView(view);


	}

    private String getStringMethod(int resId){
    	return  ResouceUtils.getString(resId);
	}

	/** 添加儿童年龄 */
	private void addLiveChildView() {
		// Adds the Child and reserves its age slot at the same position before the row is built,
		// keeping childList, the bean's ages and the rows in step.
		final WillLiveBean.Child child = new WillLiveBean.Child();
		childList.add(child);
		willLiveBean.addAge((childList.size() - 1),child.age);
		addLiveChildView(child, childList.size());
	}

	/** 删除儿童年龄 */
	private void removeLiveChildView() {
		// Removes the last row, its age slot and its Child together so the three stay aligned. An
		// empty list is left alone.
		int index = llyLiveChild.getChildCount() - 1;
		if (index >= 0) {
			willLiveBean.removeAge(index);
			llyLiveChild.removeViewAt(index);
			childList.remove(index);
		}
	}

	/** 成人人数 */
	public int getAdultNum() {
		return willLiveBean.adultNum;

	}

	/** 兒童人數 */
	public int getChildNum() {
		return willLiveBean.childNum;
	}

	public WillLiveBean getWillLiveBean() {
		return willLiveBean;
	}

	/** 提示信息 */
	public void showDialog(String info) {
		AlertUtils.showConfirmDialog(getContext(),"", info,getStringMethod(R.string.travelcoupons_well),new AlertUtils.OnClickListenerDialog() {

			@Override
			public void onClick(Dialog dialog, View v, String editText,boolean bo) {
				dialog.dismiss();
			}
		});
	}

	/** 房间是否可以支付 */
	public boolean isfinish() {
		// Fails with a dialog when the total is below min_guests, or when any child's age is 0 or
		// less; the dialog names the first such child by its one-based number. For example,
		// min_guests 2 with 1 adult and 0 children shows the minimum-guest message with roomnum
		// and 2, and returns false.
		if ((willLiveBean.adultNum+willLiveBean.childNum)>=roomDetails.min_guests) {
			for (int j = 0; j < childList.size(); j++) {
				if (childList.get(j).age<=0) {
					showDialog(MessageFormat.format(getStringMethod(R.string.package_set_childage),roomnum,j+1));
					return false;
				}
			}
			return true;
		}else{
			showDialog(MessageFormat.format(getStringMethod(R.string.package_min_persontips),roomnum,roomDetails.min_guests));
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tvbgii_redu2:
			// The adult count does not go below one, and the minus icon is judged against 1 as
			// well.
			if (willLiveBean.adultNum > 1) {
				willLiveBean.adultNum--;
				AppUtils.disenableReduView(btnAdultRedu, willLiveBean.adultNum, 1);
				enableAddFemaleAndMaleView();
				textViewAdultNum.setText("" + willLiveBean.adultNum);
				travelChoiceDateWindow.getPrice();
			}
			break;
		case R.id.btn_tvbgii_add2:
			// Adding an adult needs room under both max_guests minus children and max_adults. For
			// example, max_guests 4, max_adults 3 and 2 children cap adults at 2.
			int maxAdultnum=roomDetails.max_guests-willLiveBean.childNum;
			if (willLiveBean.adultNum <maxAdultnum&&willLiveBean.adultNum<roomDetails.max_adults) {
				willLiveBean.adultNum++;
				disenableAddFemaleAndMaleView();
				btnAdultRedu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_price_reduce, 0,0, 0);
				textViewAdultNum.setText("" + willLiveBean.adultNum);
				travelChoiceDateWindow.getPrice();
			}
			break;
		case R.id.btn_tvbgii_redu3:
			// Lowering the child count also drops the last age row, so rows match childNum.
			if (willLiveBean.childNum > minChild) {
				willLiveBean.childNum--;
				AppUtils.disenableReduView(btnChildRedu, willLiveBean.childNum, minChild);
				enableAddFemaleAndMaleView();
				textViewChildNum.setText("" + willLiveBean.childNum);
				removeLiveChildView();
				travelChoiceDateWindow.getPrice();
			}
			break;
		case R.id.btn_tvbgii_add3:
			// Same cap as for adults, using max_guests minus adults and max_children. Each new
			// child gets an age row starting at minage.
			int maxChildnum=roomDetails.max_guests-willLiveBean.adultNum;
			if (willLiveBean.childNum<maxChildnum&&willLiveBean.childNum<roomDetails.max_children) {
				willLiveBean.childNum++;
				disenableAddFemaleAndMaleView();
				btnChildRedu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_price_reduce, 0,0, 0);
				textViewChildNum.setText("" + willLiveBean.childNum);
				addLiveChildView();
				travelChoiceDateWindow.getPrice();
			}
			break;
		default:
			break;
		}
	}
}
