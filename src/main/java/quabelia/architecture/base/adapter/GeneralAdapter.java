/*
 * Binds rows of maps to views by matching keys with view ids. getView inflates or reuses a row
 * and, for each id in to, finds the view and the value under the key at the same place in from. It
 * then either hands both to the peculiar listener or sets the value itself by view type.
 */
package quabelia.architecture.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import quabelia.architecture.imagecache.ImageLoadFactory;
import quabelia.architecture.utils.StringUtils;

/**
 * List adapter over rows held as maps, as SimpleAdapter: the value under from[i] is shown in the
 * view with id to[i] of each row. A TextView shows the value as text; an ImageView shows an
 * Integer as a drawable id and anything else as an image URL, with the default drawable until it
 * loads. Views registered with setPeculiarListener are handed to the listener instead. The list
 * is kept, not copied: after changing it, call notifyDataSetChanged.
 */
public class GeneralAdapter extends BaseAdapter {

    private Activity activity;
    private List<? extends Map<String, Object>> data;
    private int resource;
    private String[] from;
    private int[] to;
    private int defaultDrawableId;
    private AdapterPeculiarListener peculiarListener;
    /**
     * Empty until setPeculiarListener is called, so no id counts as peculiar.
     */
    private int[] peculiarIds = new int[0];

    public GeneralAdapter(Activity activity, List<? extends Map<String, Object>> data, int resource, String[] from, int[] to) {
        this.activity = activity;
        this.data = data;
        this.resource = resource;
        this.from = from;
        this.to = to;
    }

    /**
     * The drawable an ImageView shows while its image loads, or when its URL is empty.
     */
    public void setDefulatDrawableId(int defaultDrawableId) {
        this.defaultDrawableId = defaultDrawableId;
    }

    /**
     * The views with these ids are bound by the listener instead of the adapter; its result is
     * not used.
     */
    public void setPeculiarListener(AdapterPeculiarListener peculiarListener, int... ids) {
        this.peculiarListener = peculiarListener;
        // A null array is turned into an empty one, so isPeculiar can loop without a null check.
        this.peculiarIds = ids == null ? new int[0] : ids;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty list.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; a new one is inflated with the parent for its layout
        // params but not attached.
        View row = convertView != null ? convertView : LayoutInflater.from(activity).inflate(resource, parent, false);
        Map<String, Object> map = data.get(position);
        // When from is shorter than to, the extra views get null; with from of two keys and to of
        // three ids, the third view is given null.
        for (int i = 0; i < to.length; i++) {
            View view = row.findViewById(to[i]);
            // An id missing from the row layout is skipped.
            if (view == null) {
                continue;
            }
            Object value = i < from.length ? map.get(from[i]) : null;
            // A peculiar id is bound by the adapter itself while no listener is set.
            if (peculiarListener != null && isPeculiar(to[i])) {
                peculiarListener.peculiarView(view, value, row, map, position);
            } else {
                bindView(view, value);
            }
        }
        return row;
    }

    private boolean isPeculiar(int id) {
        for (int peculiarId : peculiarIds) {
            if (peculiarId == id) {
                return true;
            }
        }
        return false;
    }

    private void bindView(View view, Object value) {
        // Checked first, so Buttons and EditTexts, which are TextViews, also get the value as
        // text.
        if (view instanceof TextView) {
            ((TextView) view).setText(StringUtils.getString(value));
        } else if (view instanceof ImageView) {
            // An Integer is taken as a drawable resource id, not as a number to show.
            if (value instanceof Integer) {
                ((ImageView) view).setImageResource((Integer) value);
            } else {
                // Any other value, including null, is turned into a string and loaded as a
                // picture, with the default drawable passed along.
                ImageLoadFactory.loadPicture(StringUtils.getString(value), view, defaultDrawableId);
            }
        }
    }
}
