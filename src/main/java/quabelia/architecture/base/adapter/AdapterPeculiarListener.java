/*
 * Callback hook for custom handling of one item view, given an object, a support map and an index.
 */
package quabelia.architecture.base.adapter;

import android.view.View;

import java.util.Map;

public interface AdapterPeculiarListener {

	/**
	 * 各个item特殊处理
	 */
	public boolean peculiarView(View view, Object view_class, View adapterView,
                                Map<String, Object> supportMap, int index);
}
