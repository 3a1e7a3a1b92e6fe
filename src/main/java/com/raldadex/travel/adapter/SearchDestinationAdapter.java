/*
 * Lists destination suggestions. Each row shows a prompt text with the typed keyword colored blue,
 * and a label saying whether the suggestion is a city or a house. Rows are reused through a tag
 * holding the two text views.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.SearchKeywordBean;

import java.util.ArrayList;

public class SearchDestinationAdapter extends BaseAdapter {

    /**
     * The caller's list is kept as given and read each time a row is drawn.
     */
    private final ArrayList<SearchKeywordBean.Keyword> mData;
    private final Context context;

    public SearchDestinationAdapter(ArrayList<SearchKeywordBean.Keyword> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder is made on each call, but a reused row replaces it with the holder from its
        // tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.destination_item, null);
            TextView destinationName = (TextView) convertView.findViewById(R.id.tv_destination_name);

            TextView thisInfos = (TextView) convertView.findViewById(R.id.tv_thikis_infos);

            holder.desName = destinationName;

            holder.desInfos = thisInfos;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String msg = mData.get(position).prompt;
        // The keyword always comes from the first item, for every row. For example, a prompt "West
        // Lake" with keyword "Lake" gives start 5, so the span covers indexes 5 to 9.
        String key = mData.get(0).inputText;

        int start = msg.indexOf(key);

        Log.e(null, key.length() + "->->->" + key);
        SpannableStringBuilder style = new SpannableStringBuilder(msg);

        // indexOf gives -1 when the prompt lacks the keyword, and the row then shows plain text.
        if (start != -1) {
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fish_color_blue)), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.desName.setText(style);
        // Any other prompt_type leaves the label as it was, so a reused row keeps its earlier
        // label.
        if ("city".equals(mData.get(position).prompt_type)) {
            holder.desInfos.setText(R.string.travel_keyword_search_city);
        } else if ("house".equals(mData.get(position).prompt_type)) {
            holder.desInfos.setText(R.string.travel_keyword_search_house);
        }

        return convertView;
    }

    class ViewHolder {
        TextView desName;
        TextView desInfos;
    }
}
