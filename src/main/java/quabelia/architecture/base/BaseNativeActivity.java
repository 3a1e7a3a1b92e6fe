/*
 * Base AppCompat activity that fills FindViewById fields with their views after every
 * setContentView overload. It also registers itself as the listener each annotation asks for. It
 * can close itself on a rightward fling: setCanScrollBackWithGestureDetector installs a
 * GestureDetector, and dispatchTouchEvent feeds every touch event to it after normal dispatch.
 * setCanScrollBack and the edge-flag variant have empty bodies. Listener, gesture and network
 * callbacks default to doing nothing.
 */
package quabelia.architecture.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
@Class: BaseNativeActivity
@Description: 所有Activity的父类
*/
public class BaseNativeActivity extends AppCompatActivity implements OnClickListener, OnItemClickListener, OnLongClickListener, OnItemLongClickListener, OnItemSelectedListener, NetworkRequestListener {

	/**
	 * Null until a detector is installed; while null, touch events skip gesture detection.
	 */
	private GestureDetector detector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Normal dispatch runs first, so views still receive each event before the detector sees
		// it.
		super.dispatchTouchEvent(ev);
		if (detector != null) {
			detector.onTouchEvent(ev);
		}
		// Always reports the event as handled, whatever super returned.
		return true;
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Binding runs after super so the inflated views are already in the window for
		// findViewById.
		initBaseView();
	}
	
	@Override
	public void setContentView(View view, LayoutParams params) {
		super.setContentView(view, params);
		initBaseView();
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initBaseView();
	}
	
	public void finishImmediately() {
		finish();
	}
	
	/**
	 * Empty body; this and the edge-flag variant change nothing, and only the gesture-detector
	 * setter or setDetector enables closing by gesture.
	 */
	public void setCanScrollBack(boolean isEnable) {}
	
	public void setCanScrollBackWithSwipeBackLayout(int edgeFlag) {}
	
	/**
	向右滑动超过x且纵向偏移小于y时关闭页面
	*/
	public void setCanScrollBackWithGestureDetector(final int x, final int y) {
		// Replaces any detector set earlier, including one given to setDetector.
		detector = new GestureDetector(this, new BaseOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Guards against a null start or end event.
				if(e1 != null && e2 != null){
					// Example: with x=100 and y=50, a fling from (10,200) to (150,230) gives X=140
					// and Y=30, so the page finishes. A leftward fling gives a negative X and
					// never closes. Deltas are truncated to int.
					int X = (int) (e2.getX() - e1.getX());
					int Y = Math.abs((int) (e2.getY() - e1.getY()));
					// Both bounds are strict: X equal to x, or Y equal to y, does not close the
					// page.
					if (X > x && Y < y) {
						finish();
					}
				}
				// The return value has no effect, because dispatchTouchEvent ignores what the
				// detector returns.
				return false;
			}
		});
	}
	
	public GestureDetector getDetector() {
		return detector;
	}

	public void setDetector(GestureDetector detector) {
		// Null disables gesture handling; any other detector replaces the fling-to-close one.
		this.detector = detector;
	}

	private void initBaseView() {
		Class<?> c = getSuperClassDirectBase();
		initFindViewById(c);
	}
	
	/**
	获取继承BaseNativeActivity的直接子类
	*/
	private Class<?> getSuperClassDirectBase() {
		// Example: Home extends PageBase extends BaseNativeActivity yields PageBase, so fields
		// declared only in Home are not bound by setContentView.
		Class<?> c = getClass();
		Class<BaseNativeActivity> unInitClass = BaseNativeActivity.class;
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
		// Searches viewGroup instead of the window. When c is not a class of this object,
		// field.set fails and the error is logged.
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
	 * Every OnGestureListener callback is a no-op returning false, so the anonymous listener above
	 * overrides only onFling.
	 */
	public static class BaseOnGestureListener implements OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}
		
	}

	/**
	 * Empty network callbacks for subclasses to override.
	 */
	@Override
	public void onNetRequestSuccess(int TAG, String responseString) {}

	@Override
	public void onNetRequestError(int TAG, int errorCode) {}

}
