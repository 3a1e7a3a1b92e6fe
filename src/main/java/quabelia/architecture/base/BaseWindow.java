/*
 * Helper that builds its UI in a PopupWindow obtained from CommonUtils.getPopupWindow for a layout
 * and the BaseActivity passed to the constructor. It then fills FindViewById fields with the
 * matching views and registers itself as their listener. The PopupWindow's content view becomes
 * rootView, which every lookup searches, so setContentView has to run first.
 * setContentView(layout) binds the fields of the class directly extending BaseWindow, while
 * setContentView(layout, c) binds only those declared in c.
 */
package quabelia.architecture.base;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.network.NetworkRequestListener;
import quabelia.architecture.utils.CommonUtils;
import quabelia.architecture.utils.LogUtils;

/**
@Class: BaseWindow
@Description: 所有Window的父类
*/
public class BaseWindow implements OnClickListener, OnItemClickListener, OnLongClickListener, OnItemLongClickListener, OnItemSelectedListener, NetworkRequestListener {

	/**
	 * Taken from the constructor without a null check; getIntent returns an empty Intent when it
	 * is null.
	 */
	private BaseActivity activity;
	/**
	 * Null until setContentView; each call replaces it. Callers show and dismiss it through
	 * getPopupWindow.
	 */
	private PopupWindow popupWindow;
	private View rootView;
	
	public BaseWindow(BaseActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void setContentView(int layout) {
		popupWindow = CommonUtils.getPopupWindow(activity, layout);
		// The window's content view is the search root for all annotated fields.
		rootView = popupWindow.getContentView();
		initBaseView();
	}
	
	public void setContentView(int layout, Class<?> c) {
		popupWindow = CommonUtils.getPopupWindow(activity, layout);
		rootView = popupWindow.getContentView();
		// Binds c's declared fields instead of walking the hierarchy, so fields in a deeper
		// subclass can be reached.
		initFindViewById(c);
	}
	
	public View findViewById(int id) {
		// Null before setContentView has run.
		return (rootView == null ? null : rootView.findViewById(id));
	}
	
	public BaseActivity getBaseActivity() {
		return activity;
	}
	
	public Intent getIntent() {
		return (activity != null ? activity.getIntent() : new Intent());
	}
	
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}
	
	public View getRootView() {
		return rootView;
	}
	
	public boolean isShowing() {
		// False before any popup exists; otherwise the PopupWindow's own showing state.
		return (popupWindow != null ? popupWindow.isShowing() : false);
	}
	
	private void initBaseView() {
		Class<?> c = getSuperClassDirectBase();
		initFindViewById(c);
	}
	
	/**
	获取继承BaseWindow的直接子类
	*/
	private Class<?> getSuperClassDirectBase() {
		// Example: Picker extends MidWindow extends BaseWindow yields MidWindow, so
		// setContentView(layout) skips fields declared only in Picker.
		Class<?> c = getClass();
		Class<BaseWindow> unInitClass = BaseWindow.class;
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
		// Null means a null class or no declared fields; an empty list means none is annotated.
		if (listFields == null || listFields.size() == 0) {
			return;
		}
		for (Field field : listFields) {
			FindViewById findViewById = field.getAnnotation(FindViewById.class);
			if (findViewById != null) {
				field.setAccessible(true);
				try {
					View view = findViewById(findViewById.id());
					// An unmatched id leaves the field's previous value in place.
					if (view != null) {
						field.set(this, view);
					}
				} catch (Exception e) {
					// Logged, and the loop continues with the next field.
					LogUtils.defaultLog(e);
				}
				// Reads the field back, so listeners go on whatever view it holds now.
				setClickable(field, findViewById);
			}
		}
	}
	
	private ArrayList<Field> getFieldFindViewByIdByClass(Class<?> c) {
		if (c != null) {
			// Only c's own fields are read, not inherited ones.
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
		// Searches viewGroup instead of rootView. When c is not a class of this object, field.set
		// fails and the error is logged.
		ArrayList<Field> listFields = getFieldFindViewByIdByClass(c);
		if (listFields != null) {
			for (Field field : listFields) {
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
			// On failure object stays null and no listener is attached.
			object = field.get(this);
		} catch (IllegalArgumentException e) {
			LogUtils.defaultLog(e);
		} catch (IllegalAccessException e) {
			LogUtils.defaultLog(e);
		}
		if((findViewById.click()) && (object instanceof View)){
			((View) object).setOnClickListener(this);
		}
		if((findViewById.longClick()) && (object instanceof View)){
			((View) object).setOnLongClickListener(this);
		}
		// Item and selection flags take effect only on AbsListView subclasses.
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
		// False leaves the long press unconsumed.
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
