/*
 * Shows a list of language names with a check icon on the selected row and reports row clicks to a
 * listener. The selected row, tempPosition, starts as the saved app language index and changes
 * only through setTempPosition; a click passes both the clicked row and the current selection,
 * leaving the caller to update the selection and refresh the list.
 */
package com.raldadex.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.SharedPreferencesUtils;
import com.raldadex.hunter.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {

	private Context context;
	private List<String> languageList;
	private LayoutInflater inflater;
	/**
	 * Index of the row that shows the check icon; it is compared with adapter positions, so it
	 * must match the order of languageList.
	 */
	private int tempPosition;
	private LanguageItemClickListener languageItemClickListener;

	public LanguageAdapter(Context context, List<String> languageList) {
		this.context = context;
		this.languageList = languageList;
		inflater = LayoutInflater.from(context);
//		获取保存的应用语言
		tempPosition = SharedPreferencesUtils.CacheDataUtils.getAppLanguage();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.layout_language_item, parent, false);
		return new LanguageViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof LanguageViewHolder) {
			bindLanguageItemView((LanguageViewHolder) holder,position);
		}
	}

	private void bindLanguageItemView(LanguageViewHolder viewHolder, final int position) {
		viewHolder.tvName.setText(languageList.get(position).trim());
		// Rows other than the selected one get a plain white image so a recycled holder does not
		// keep an old check.
		if(tempPosition == position){
			viewHolder.ivIcon.setImageResource(R.drawable.checked_icon);
		}else{
			viewHolder.ivIcon.setImageResource(R.color.white);
		}
		viewHolder.rlWholeContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener has no null check, so setLanguageItemClickListener must be called
				// before any row can be clicked. For example, with row 1 selected, tapping row 3
				// delivers (3, 1).
				languageItemClickListener.onLanguageItemClick(position, tempPosition);
			}
		});
	}

	static class LanguageViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.layout_language_item_rl_whole_container)
		RelativeLayout rlWholeContainer;
		@Bind(R.id.layout_language_item_tv_name)
		TextView tvName;
		@Bind(R.id.layout_language_item_iv_icon)
		ImageView ivIcon;

		public LanguageViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

	}

	public int getCurrentSelectedPosition() {
		return tempPosition;
	}

	@Override
	public int getItemCount() {
		return languageList.size();
	}

	public void setTempPosition(int tempPosition) {
		this.tempPosition = tempPosition;
	}

	public void setLanguageItemClickListener(LanguageItemClickListener listener) {
		languageItemClickListener = listener;
	}

	public interface LanguageItemClickListener {
		void onLanguageItemClick(int position, int tempPosition);
	}
}
