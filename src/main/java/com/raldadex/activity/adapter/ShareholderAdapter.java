/*
 * Supplies four fixed share entries to an AdapterView with no data list behind them, so the
 * position alone picks each entry's label and icon. getView reuses a recycled row together with
 * the ShareViewHolder stored in its tag, creating both only when no row is offered.
 * bindShareholderView then fills the holder by position.
 */
package com.raldadex.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.utils.ResourceUtils;

public class ShareholderAdapter extends BaseAdapter {
	/**
	 * The count is fixed at four, matching the position constants 0 to 3 handled in
	 * bindShareholderView.
	 */
	private static final int SHARE_ITEM_SIZE = 4;
	private static final int FRIEND_CIRCLE_POSITION = 0;
	private static final int WECHAT_POSITION = 1;
	private static final int WEIBO_POSITION = 2;
	private static final int LINK_POSITION = 3;

	private LayoutInflater inflater;

	public ShareholderAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return SHARE_ITEM_SIZE;
	}

	/**
	 * No backing objects exist, so getItem returns null and getItemId returns 0 for every
	 * position; callers work from the position alone.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A recycled convertView carries the ShareViewHolder set in its tag when it was first
	 * inflated, so the ButterKnife view search runs only once per row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		ShareViewHolder shareViewHolder;
		if (convertView == null) {
			itemView = inflater.inflate(R.layout.view_shareholder_bottom_sheet, parent, false);
			shareViewHolder = new ShareViewHolder(itemView);
			itemView.setTag(shareViewHolder);
		} else {
			shareViewHolder = (ShareViewHolder) itemView.getTag();
		}
		bindShareholderView(shareViewHolder, position);
		return itemView;
	}

	/**
	 * Each case sets both the label and the icon background, so a recycled row keeps nothing from
	 * its previous position. A position outside 0 to 3 would leave the row as it was.
	 */
	private void bindShareholderView(ShareViewHolder shareViewHolder, int position) {
		switch (position) {
		case FRIEND_CIRCLE_POSITION:
			shareViewHolder.tvName.setText(ResourceUtils.getString(R.string.share_friend_circle_title_name));
			shareViewHolder.ivTopIcon.setBackgroundResource(R.drawable.friend_circle_icon);
			break;
		case WECHAT_POSITION:
			shareViewHolder.tvName.setText(ResourceUtils.getString(R.string.customer_detail_bind_weixin_title));
			shareViewHolder.ivTopIcon.setBackgroundResource(R.drawable.wechat_large_icon);
			break;
		case WEIBO_POSITION:
			shareViewHolder.tvName.setText(ResourceUtils.getString(R.string.account_weibo));
			shareViewHolder.ivTopIcon.setBackgroundResource(R.drawable.weibo_icon);
			break;
		case LINK_POSITION:
			shareViewHolder.tvName.setText(ResourceUtils.getString(R.string.account_share_link));
			shareViewHolder.ivTopIcon.setBackgroundResource(R.drawable.network_link_icon);
			break;
		}
	}

	/**
	 * A plain holder that is not a view itself; ButterKnife fills its fields from the row view in
	 * the constructor.
	 */
	static class ShareViewHolder {
		@Bind(R.id.view_shareholder_iv_top_icon)
		ImageView ivTopIcon;
		@Bind(R.id.view_shareholder_tv_name)
		TextView tvName;

		public ShareViewHolder(View itemView) {
			ButterKnife.bind(this, itemView);
		}
	}
}
