/*
 * Feeds a RecyclerView with a list of customer orders, framed by one fixed header row and an
 * optional footer row. getItemCount and getItemViewType map adapter positions onto those three row
 * kinds, and onCreateViewHolder inflates the matching layout. onBindViewHolder shifts the position
 * down by one to index the order list, then fills status, action button, photo, names, check-in
 * chips, dates and price. Taps on a card, its action button or the footer go to listeners that
 * callers install through the three setters.
 */
package com.raldadex.activity.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldadex.activity.model.OrderListModel;
import com.raldadex.hunter.R;
import com.raldadex.utils.ResourceUtils;

import java.text.MessageFormat;
import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter {
	/**
	 * Receives the order whose action button was tapped; it is read from the list when the tap
	 * happens, at the index captured when the row was bound.
	 */
	public interface ActionBarClickListener {
		void onActionBarClick(OrderListModel.DataEntity.OrderEntity currentOrder);
	}

	/**
	 * Receives the order behind a tapped card, read from the list at the index captured when the
	 * row was bound.
	 */
	public interface CustomerOrderItemClickListener {
		void onCustomerOrderItemClick(OrderListModel.DataEntity.OrderEntity currentOrder);
	}

	/**
	 * Exactly one header row sits before the orders, which is why onBindViewHolder subtracts one
	 * from each content position.
	 */
	private static final int ORDER_LIST_HEADER_COUNT = 1;
	/**
	 * VALID_ORDER_LIST_HEADER serves as both the header's view type and its adapter position, 0.
	 */
	private static final int VALID_ORDER_LIST_HEADER = 0;
	private static final int VALID_ORDER_LIST_FOOTER = 2;
	private static final int VALID_ORDER_LIST_ITEM_CONTENT = 1;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Orders in display order; adapter position p shows orderList.get(p - 1).
	 */
	private ArrayList<OrderListModel.DataEntity.OrderEntity> orderList;
	private ActionBarClickListener actionBarClickListener;
	private CustomerOrderItemClickListener customerOrderItemClickListener;
	private OrderFooterItemClickListener orderFooterItemClickListener;
	/**
	 * When true, one extra row after the last order uses the footer layout.
	 */
	private boolean hasFooter;

	/**
	 * The context is kept for inflating check-in chips, and the inflater is built from it once for
	 * all row layouts.
	 */
	public OrderListAdapter(final Context context, final ArrayList<OrderListModel.DataEntity.OrderEntity> orderList, final boolean hasFooter) {
		this.context = context;
		this.orderList = orderList;
		this.hasFooter = hasFooter;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemViewType(final int position) {
		// Position 0 is the header, the last position is the footer only while hasFooter is set,
		// and every other position is an order. With three orders and a footer, positions 0 to 4
		// give types 0, 1, 1, 1, 2; without the footer, position 3 is the last order and gets type
		// 1.
		return position == VALID_ORDER_LIST_HEADER ? VALID_ORDER_LIST_HEADER :
				position == getItemCount() - 1 && hasFooter ? VALID_ORDER_LIST_FOOTER :
						VALID_ORDER_LIST_ITEM_CONTENT;
	}

	@Override
	public int getItemCount() {
		// Orders plus the header, plus one when a footer is shown: three orders give 5 with a
		// footer and 4 without. An empty list still yields the header row, and the footer if it is
		// enabled.
		return hasFooter ? orderList.size() + ORDER_LIST_HEADER_COUNT + 1 : orderList.size() + ORDER_LIST_HEADER_COUNT;
	}

	/**
	 * Only the flag changes; no notify call is made here, so the displayed rows do not update
	 * until the adapter is notified of the added or removed footer row.
	 */
	public void setHasFooter(final boolean hasFooter) {
		this.hasFooter = hasFooter;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		// Stays null for any view type other than the three constants; getItemViewType produces
		// only those three.
		RecyclerView.ViewHolder holder = null;
		View itemView;
		if (viewType == VALID_ORDER_LIST_HEADER) {
			itemView = inflater.inflate(R.layout.item_valid_order_list_header, parent, false);
			holder = new OrderHeaderViewHolder(itemView);
		} else if (viewType == VALID_ORDER_LIST_ITEM_CONTENT) {
			itemView = inflater.inflate(R.layout.item_valid_order_list, parent, false);
			holder = new CustomerOrderViewHolder(itemView);
		} else if (viewType == VALID_ORDER_LIST_FOOTER) {
			itemView = inflater.inflate(R.layout.item_order_list_footer, parent, false);
			holder = new OrderFooterViewHolder(itemView);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof CustomerOrderViewHolder) {
			bindOrderStatus((CustomerOrderViewHolder) holder, position - 1);
			bindOrderView((CustomerOrderViewHolder) holder, position - 1);
		} else if (holder instanceof OrderFooterViewHolder) {
			bindOrderFooterView((OrderFooterViewHolder) holder);
		}
	}

	/**
	 * A fresh listener is set on each bind. The listener field is read at tap time, so a footer
	 * listener installed after binding still takes effect, and with none set the tap does nothing.
	 */
	private void bindOrderFooterView(final OrderFooterViewHolder orderFooterViewHolder) {
		orderFooterViewHolder.rlOrderFooterContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (orderFooterItemClickListener != null) {
					orderFooterItemClickListener.onOrderFooterItemClick();
				}
			}
		});
	}

	private void bindOrderView(final CustomerOrderViewHolder customerOrderViewHolder, final int position) {
		// Clears any compound drawables left on a recycled row before the status tip text is set.
		customerOrderViewHolder.tvOrderStatusInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		customerOrderViewHolder.tvOrderStatusInfo.setText(orderList.get(position).getOrder_status_tip());

		// Fresco loads the house picture from the URL string the order carries.
		customerOrderViewHolder.ivOrderHousePhoto.setImageURI(orderList.get(position).getHouse_picture_url());
		customerOrderViewHolder.tvOrderHouseName.setText(orderList.get(position).getHouse_name());
		customerOrderViewHolder.tvOrderRoomName.setText(orderList.get(position).getRoom_name());
		bindCheckInInfoView(customerOrderViewHolder, position);

		final String startDay = orderList.get(position).getStart_day();
		final String endDay = orderList.get(position).getEnd_day();
		// customer_order_scope is a MessageFormat pattern with the start day as argument 0 and the
		// end day as argument 1.
		final String date = MessageFormat.format(
				ResourceUtils.getString(R.string.customer_order_scope), startDay, endDay);
		customerOrderViewHolder.tvOrderDate.setText(date);

		// The unit and the amount are joined by a single space; a unit "USD" and a price "120"
		// give "USD 120".
		final String price = orderList.get(position).getPrice_unit() + " " + orderList.get(position).getPrice();
		customerOrderViewHolder.tvOrderPrice.setText(price);

		// The tap calls customerOrderItemClickListener directly, so that listener has to be set
		// before any card is tapped.
		customerOrderViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				customerOrderItemClickListener.onCustomerOrderItemClick(orderList.get(position));
			}
		});
	}

	/**
	 * Rebuilds the check-in chips from scratch on each bind. Up to four chips are added, in the
	 * order rooms, nights, adults, children, and each only for a count above zero. For 2 rooms, 3
	 * nights, 0 adults and 1 child, the container gets three chips.
	 */
	private void bindCheckInInfoView(final CustomerOrderViewHolder customerOrderViewHolder, final int position) {
		// Needed because holders are recycled; without it, chips from the previous order would
		// remain and new ones would be appended after them.
		customerOrderViewHolder.llOrderCheckInInfo.removeAllViews();
		if (orderList.get(position).getRoom_count() > 0) {
			// The chip is inflated with no parent, so it gets no LayoutParams from a root;
			// wrap-content params are attached explicitly before it is added.
			final LinearLayout llRoomCountContainer = (LinearLayout) View.inflate(context,
					R.layout.view_order_list_item_check_in_info, null);
			final LinearLayout.LayoutParams roomCountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// LayoutParams margins are in pixels, so this spacing is not scaled by screen density.
			roomCountParams.rightMargin = 10;
			llRoomCountContainer.setLayoutParams(roomCountParams);
			final TextView tvRoomCount = (TextView) llRoomCountContainer.findViewById(R.id.customer_order_tv_check_in_info);
			// unit_room is a MessageFormat pattern whose argument 0 is the room count. The same
			// chip layout and text id serve all four chips.
			tvRoomCount.setText(MessageFormat.format(ResourceUtils.getString(R.string.unit_room),
					orderList.get(position).getRoom_count()));
			customerOrderViewHolder.llOrderCheckInInfo.addView(llRoomCountContainer);
		}

		// Same chip recipe as the room chip, formatted with unit_night and the stay duration.
		if (orderList.get(position).getStay_duration() > 0) {
			final LinearLayout llStayDurationContainer = (LinearLayout) View.inflate(context,
					R.layout.view_order_list_item_check_in_info, null);
			final LinearLayout.LayoutParams stayDurationParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			stayDurationParams.rightMargin = 10;
			llStayDurationContainer.setLayoutParams(stayDurationParams);

			final TextView tvStayDuration = (TextView) llStayDurationContainer.findViewById(R.id.customer_order_tv_check_in_info);
			tvStayDuration.setText(MessageFormat.format(ResourceUtils.getString(R.string.unit_night),
					orderList.get(position).getStay_duration()));
			customerOrderViewHolder.llOrderCheckInInfo.addView(llStayDurationContainer);
		}

		if (orderList.get(position).getAdult_number() > 0) {
			final LinearLayout llAdultNumberContainer = (LinearLayout) View.inflate(context,
					R.layout.view_order_list_item_check_in_info, null);
			final LinearLayout.LayoutParams adultNumberParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			adultNumberParams.rightMargin = 10;
			llAdultNumberContainer.setLayoutParams(adultNumberParams);

			final TextView tvAdultNumber = (TextView) llAdultNumberContainer.findViewById(R.id.customer_order_tv_check_in_info);
			tvAdultNumber.setText(MessageFormat.format(ResourceUtils.getString(R.string.unit_adult),
					orderList.get(position).getAdult_number()));
			customerOrderViewHolder.llOrderCheckInInfo.addView(llAdultNumberContainer);
		}

		if (orderList.get(position).getChildren_number() > 0) {
			final LinearLayout llChildrenNumContainer = (LinearLayout) View.inflate(context,
					R.layout.view_order_list_item_check_in_info, null);
			final LinearLayout.LayoutParams childNumberParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			childNumberParams.rightMargin = 10;
			llChildrenNumContainer.setLayoutParams(childNumberParams);

			final TextView tvChildrenNum = (TextView) llChildrenNumContainer.findViewById(R.id.customer_order_tv_check_in_info);
			tvChildrenNum.setText(MessageFormat.format(ResourceUtils.getString(R.string.unit_kid),
					orderList.get(position).getChildren_number()));
			customerOrderViewHolder.llOrderCheckInInfo.addView(llChildrenNumContainer);
		}
	}

	/**
	 * Styles the status label and the action button from three fields of the order. The order
	 * status picks the colours, the operation state decides whether the button shows and what it
	 * says, and the status name is the label text.
	 */
	private void bindOrderStatus(final CustomerOrderViewHolder customerOrderViewHolder, final int position) {
		final String orderStatus = orderList.get(position).getOrder_status();
		final String actionBarStatus = orderList.get(position).getOperation_state_name();
		final String orderStatusText = orderList.get(position).getOrder_status_name();
		final String actionBarText = getActionBarText(orderList.get(position).getOperation_state_name());
		int actionBarIconId;
		int actionBarColorId;
		// wait_pay and wait_rate orders get the filled button background with white text; all
		// other statuses get the outlined background with blue text.
		if ("wait_pay".equals(orderStatus) || "wait_rate".equals(orderStatus)) {
			actionBarIconId = R.drawable.btn_blue;
			actionBarColorId = ResourceUtils.getColor(R.color.white);
		} else {
			actionBarIconId = R.drawable.btn_blue_line;
			actionBarColorId = ResourceUtils.getColor(R.color.fish_color_blue);
		}
		int orderStatusColorId;
		// The status text is light orange for wait_pay, light yellow for wait_travel, and white
		// for any other status, null included.
		if ("wait_pay".equals(orderStatus)) {
			orderStatusColorId = ResourceUtils.getColor(R.color.light_orange_color);
		} else if ("wait_travel".equals(orderStatus)) {
			orderStatusColorId = ResourceUtils.getColor(R.color.light_yellow_color);
		} else {
			orderStatusColorId = ResourceUtils.getColor(R.color.white);
		}

		customerOrderViewHolder.tvOrderStatus.setTextColor(orderStatusColorId);
		customerOrderViewHolder.tvOrderStatus.setText(orderStatusText);

		// show_none hides the button. Any other state shows it with the chosen style, even a state
		// getActionBarText does not know. Visibility is set in both branches because a recycled
		// button may have been hidden by an earlier order.
		if ("show_none".equals(actionBarStatus)) {
			customerOrderViewHolder.btOrderActionBar.setVisibility(View.GONE);
		} else {
			customerOrderViewHolder.btOrderActionBar.setVisibility(View.VISIBLE);
			customerOrderViewHolder.btOrderActionBar.setBackgroundResource(actionBarIconId);
			customerOrderViewHolder.btOrderActionBar.setTextColor(actionBarColorId);
			customerOrderViewHolder.btOrderActionBar.setText(actionBarText);
		}

		// The listener is installed even when the button is gone, but a gone view receives no
		// taps. actionBarClickListener is called directly, so it has to be set before a visible
		// button is tapped.
		customerOrderViewHolder.btOrderActionBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				actionBarClickListener.onActionBarClick(orderList.get(position));
			}
		});
	}

	/**
	 * Maps the four known operation states to button labels; any other value, null included,
	 * returns null.
	 */
	private String getActionBarText(final String actionBarStatus) {
		String actionBarText = null;
		if ("show_cancel".equals(actionBarStatus)) {
			actionBarText = ResourceUtils.getString(R.string.order_detail_cancel);
		} else if ("show_pay".equals(actionBarStatus)) {
			actionBarText = ResourceUtils.getString(R.string.customer_order_pay);
		} else if ("show_help".equals(actionBarStatus)) {
			actionBarText = ResourceUtils.getString(R.string.customer_services);
		} else if ("show_rate".equals(actionBarStatus)) {
			actionBarText = ResourceUtils.getString(R.string.customer_order_comment);
		}
		return actionBarText;
	}

	/**
	 * Listeners can be swapped at any time, because the click handlers read these fields when a
	 * tap happens, not at bind time.
	 */
	public void setActionBarClickListener(final ActionBarClickListener actionBarClickListener) {
		this.actionBarClickListener = actionBarClickListener;
	}

	public void setCustomerOrderItemClickListener(final CustomerOrderItemClickListener customerOrderItemClickListener) {
		this.customerOrderItemClickListener = customerOrderItemClickListener;
	}

	public void setOrderFooterItemClickListener(final OrderFooterItemClickListener orderFooterItemClickListener) {
		this.orderFooterItemClickListener = orderFooterItemClickListener;
	}

	/**
	 * The header layout has no bound views, so this holder only wraps the inflated view.
	 */
	static class OrderHeaderViewHolder extends RecyclerView.ViewHolder {
		public OrderHeaderViewHolder(final View itemView) {
			super(itemView);
		}
	}

	/**
	 * The constructor fills these fields through ButterKnife.bind, which requires every annotated
	 * id to be present in item_valid_order_list.
	 */
	static class CustomerOrderViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.customer_order_cv_whole_container)
		CardView cardView;
		@Bind(R.id.customer_order_tv_status)
		TextView tvOrderStatus;
		@Bind(R.id.customer_order_tv_status_info)
		TextView tvOrderStatusInfo;
		@Bind(R.id.customer_order_iv_house_photo)
		SimpleDraweeView ivOrderHousePhoto;
		@Bind(R.id.customer_order_tv_house_name)
		TextView tvOrderHouseName;
		@Bind(R.id.customer_order_tv_room_name)
		TextView tvOrderRoomName;
		@Bind(R.id.item_valid_order_list_ll_container)
		LinearLayout llOrderCheckInInfo;
		@Bind(R.id.customer_order_tv_date)
		TextView tvOrderDate;
		@Bind(R.id.customer_order_tv_price)
		TextView tvOrderPrice;
		@Bind(R.id.customer_order_bt_action_bar)
		Button btOrderActionBar;

		CustomerOrderViewHolder(final View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	static class OrderFooterViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.item_order_list_footer_rl_container)
		RelativeLayout rlOrderFooterContainer;

		public OrderFooterViewHolder(final View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Called with no arguments when the footer row is tapped, and only if a listener has been set.
	 */
	public interface OrderFooterItemClickListener {
		void onOrderFooterItemClick();
	}
}
