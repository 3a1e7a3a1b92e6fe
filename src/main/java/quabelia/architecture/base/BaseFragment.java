/*
 * Base fragment that must be hosted by a BaseActivity. It inflates a layout given to
 * setContentView and fills fields marked with FindViewById with the matching views. It also
 * registers itself as the click, long-click, item or selection listener that each annotation asks
 * for. onCreate caches the host, setContentView uses that cached host to inflate rootView and then
 * binds the fields, and onCreateView returns the same rootView. So setContentView belongs after
 * onCreate and before the view is requested.
 */
package quabelia.architecture.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.network.NetworkRequestListener;
import quabelia.architecture.utils.LogUtils;

/**
@Class: BaseFragment
@Description: 所有Fragment的父类
*/
public class BaseFragment extends Fragment implements OnClickListener, OnItemClickListener, OnLongClickListener, OnItemLongClickListener, OnItemSelectedListener, NetworkRequestListener {
	
	/**
	 * Host cached by initActivity; null until onCreate has run.
	 */
	private BaseActivity mFragmentActivity;
	/**
	 * Layout resource id; -1 means no layout was set, so nothing is inflated.
	 */
	private int layout = -1;
	/**
	 * Kept across onCreateView calls, so the fragment hands back the same view instead of
	 * inflating again.
	 */
	public View rootView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws IllegalStateException here when the host is not a BaseActivity, so a wrong host
		// fails at creation.
		initActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates only if setContentView has not already produced a view; with no layout ever set
		// this returns null and the fragment has no UI.
		if (rootView == null) {
			initContentView();
		}
		return rootView;
	}
	
	public void setContentView(int layout) {
		this.layout = layout;
		// Inflates with the cached activity as context, so this relies on onCreate having run;
		// each call replaces rootView with a fresh view.
		initContentView();
		// Binding must follow inflation because every lookup searches rootView.
		initBaseView();
	}
	
	private void initContentView() {
		if (layout != -1) {
			rootView = View.inflate(getBaseActivity(), layout, null);
		}
	}
	
	public View findViewById(int id) {
		// Returns null before any layout is inflated, which leaves annotated fields unassigned.
		return (rootView == null ? null : rootView.findViewById(id));
	}
	
	private synchronized void initActivity() {
		// A null activity also fails the instanceof check and throws.
		if (!(getActivity() instanceof BaseActivity)) {
			throw new IllegalStateException();
		}
		// Keeps the first host seen.
		if (mFragmentActivity == null) {
			mFragmentActivity = (BaseActivity) getActivity();
		}
	}
	
	public BaseActivity getBaseActivity() {
		return mFragmentActivity;
	}
	
	public Intent getIntent() {
		// Falls back to an empty Intent, so callers get a non-null Intent even before onCreate.
		return (mFragmentActivity != null ? mFragmentActivity.getIntent() : new Intent());
	}
	
	private void initBaseView() {
		Class<?> c = getSuperClassDirectBase();
		initFindViewById(c);
	}
	
	/**
	获取继承BaseFragment的直接子类
	*/
	private Class<?> getSuperClassDirectBase() {
		// Example: for MyFragment extends PageBase extends BaseFragment, the loop steps from
		// MyFragment to PageBase and stops. Only fields declared in PageBase are bound, not those
		// in MyFragment. The loop assumes BaseFragment is a strict ancestor of the runtime class.
		Class<?> c = getClass();
		Class<BaseFragment> unInitClass = BaseFragment.class;
		while (unInitClass != c.getSuperclass()) {
			c = c.getSuperclass();
		}
		return c;
	}
	
	/**
	查找绑定资源
	*/
	public void initFindViewById(Class<?> c) {
		ArrayList<Field> listFields = getFieldFindViewByIdByClass(c);
		// Null means the class was null or declares no fields; an empty list means none is
		// annotated.
		if (listFields == null || listFields.size() == 0) {
			return;
		}
		for (Field field : listFields) {
			FindViewById findViewById = field.getAnnotation(FindViewById.class);
			if (findViewById != null) {
				// Lets private annotated fields be written.
				field.setAccessible(true);
				try {
					View view = findViewById(findViewById.id());
					// An id not found in rootView leaves the field's current value untouched
					// instead of setting it to null.
					if (view != null) {
						field.set(this, view);
					}
				} catch (Exception e) {
					// A failed assignment is logged and the loop goes on with the next field.
					LogUtils.defaultLog(e);
				}
				// Listener setup reads the field back, so it acts on whatever the field holds now,
				// even a view set earlier when this lookup found nothing.
				setClickable(field, findViewById);
			}
		}
	}
	
	private ArrayList<Field> getFieldFindViewByIdByClass(Class<?> c) {
		if (c != null) {
			// getDeclaredFields covers only c itself, so inherited annotated fields need a
			// separate call with their own class.
			Field[] fields = c.getDeclaredFields();
			if (fields != null && fields.length != 0) {
				ArrayList<Field> listField = new ArrayList<Field>();
				for (Field field : fields) {
					FindViewById findViewById = field.getAnnotation(FindViewById.class);
					if (findViewById != null) {
						listField.add(field);
					}
				}
				return listField;
			}
		}
		return null;
	}
	
	public void initFindViewById(ViewGroup viewGroup, Class<?> c) {
		if (viewGroup == null || c == null) {
			return;
		}
		// Searches the given ViewGroup instead of rootView. If c is not this object's class or one
		// of its superclasses, field.set throws and the error is logged.
		Field[] fields = c.getDeclaredFields();
		if (fields != null) {
			for (Field field : fields) {
				FindViewById findViewById = field.getAnnotation(FindViewById.class);
				if (findViewById != null) {
					field.setAccessible(true);
					try {
						View view = viewGroup.findViewById(findViewById.id());
						if (view != null) {
							field.set(this, view);
						}
					} catch (Exception e) {
						LogUtils.defaultLog(e);
					}
					setClickable(field, findViewById);
				}
			}
		}
	}
	
	private void setClickable(Field field, FindViewById findViewById) {
		Object object = null;
		try {
			// If reading fails, object stays null and no listener is attached.
			object = field.get(this);
		} catch (IllegalArgumentException e) {
			LogUtils.defaultLog(e);
		} catch (IllegalAccessException e) {
			LogUtils.defaultLog(e);
		}
		// click and longClick work on any View. The item and selection flags apply only to
		// AbsListView subclasses and are skipped otherwise.
		if((findViewById.click()) && (object instanceof View)){
			((View) object).setOnClickListener(this);
		}
		if((findViewById.longClick()) && (object instanceof View)){
			((View) object).setOnLongClickListener(this);
		}
		if((findViewById.itemClick()) && (object instanceof AbsListView)){
			((AbsListView) object).setOnItemClickListener(this);
		}
		if((findViewById.itemLongClick()) && (object instanceof AbsListView)){
			((AbsListView) object).setOnItemLongClickListener(this);
		}
		if((findViewById.select()) && (object instanceof AbsListView)){
			((AbsListView) object).setOnItemSelectedListener(this);
		}
	}
	
	// OnItemLongClickListener
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves the long press unconsumed.
		return false;
	}

	// OnLongClickListener
	@Override
	public boolean onLongClick(View view) {
		// False leaves the long click unconsumed.
		return false;
	}

	// OnItemClickListener
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	// OnClickListener
	@Override
	public void onClick(View view) {

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Empty network callbacks for subclasses to override.
	 */
	@Override
	public void onNetRequestSuccess(int TAG, String responseString) {}

	@Override
	public void onNetRequestError(int TAG, int errorCode) {}
	
}
