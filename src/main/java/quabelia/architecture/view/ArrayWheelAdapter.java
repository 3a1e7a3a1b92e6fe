/*
 * Passes the activity, the row maps, the row layout and the key-to-view mapping straight to
 * GeneralAdapter and adds no behaviour of its own; the type parameter T is used nowhere here.
 */
package quabelia.architecture.view;

import android.app.Activity;

import java.util.List;
import java.util.Map;

import quabelia.architecture.base.adapter.GeneralAdapter;

/**
 * The items of a WheelView, one row per map, bound as GeneralAdapter binds them.
 *
 * @param <T> the type of the listed values
 */
public class ArrayWheelAdapter<T> extends GeneralAdapter {

    public ArrayWheelAdapter(Activity activity, List<? extends Map<String, Object>> data, int resource, String[] from, int[] to) {
        super(activity, data, resource, from, to);
    }
}
