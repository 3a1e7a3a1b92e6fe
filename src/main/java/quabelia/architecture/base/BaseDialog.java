/*
 * Inflates a layout into an Android Dialog owned by a BaseActivity and binds the @FindViewById
 * fields of the subclass to its views, registering the dialog as their listener. Subclasses
 * override the empty callbacks and network methods they need. setContentView has to come first:
 * until then there is no dialog and binding does nothing.
 */
package quabelia.architecture.base;

import android.app.Dialog;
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
 * Base of the dialogs, the counterpart of BaseLayer and BaseWindow: setContentView builds a
 * Dialog of the activity and binds the @FindViewById fields of the class that extends BaseDialog
 * directly.
 */
public class BaseDialog implements OnClickListener, OnItemClickListener, OnLongClickListener, OnItemLongClickListener, OnItemSelectedListener, NetworkRequestListener {

    /**
     * Owner of the dialog; it is the dialog's context and the source of its inflater.
     */
    private BaseActivity activity;
    private Dialog dialog;
    private View rootView;

    public BaseDialog(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new dialog with the theme, shows the layout in it at the given size, and binds the
     * fields. The dialog is not shown yet.
     */
    public void setContentView(int layout, int theme, ViewGroup.LayoutParams params) {
        // Each call builds a fresh Dialog and drops the old reference, so a dialog already showing
        // stays up but is no longer reachable here.
        dialog = new Dialog(activity, theme);
        // Inflated with no parent; the size comes from the params given to the dialog on the next
        // line.
        rootView = LayoutInflater.from(activity).inflate(layout, null);
        dialog.setContentView(rootView, params);
        initFindViewById(getSuperClassDirectBase());
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    /**
     * Null before setContentView.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        // False before setContentView, when there is no dialog yet.
        return dialog != null && dialog.isShowing();
    }

    /**
     * 获取继承BaseDialog的直接子类
     */
    private Class<?> getSuperClassDirectBase() {
        Class<?> c = getClass();
        // The same walk as BaseActivity's: for A extends BaseDialog and B extends A it returns A,
        // so fields declared only in B are not bound.
        while (c != null && c.getSuperclass() != BaseDialog.class) {
            c = c.getSuperclass();
        }
        return c;
    }

    /**
     * Binds the fields declared in c to views of the dialog's layout.
     */
    public void initFindViewById(Class<?> c) {
        // Before setContentView rootView is null, and bind returns without doing anything.
        bind(rootView, c);
    }

    /**
     * Binds the fields declared in c to views inside viewGroup only.
     */
    public void initFindViewById(ViewGroup viewGroup, Class<?> c) {
        bind(viewGroup, c);
    }

    private void bind(View root, Class<?> c) {
        if (root == null || c == null) {
            return;
        }
        // Only fields declared in c itself are bound, not those of its superclasses or subclasses.
        for (Field field : getFieldFindViewByIdByClass(c)) {
            FindViewById findViewById = field.getAnnotation(FindViewById.class);
            // Needed because the annotated fields are usually private.
            field.setAccessible(true);
            try {
                View view = root.findViewById(findViewById.id());
                if (view != null) {
                    // An id missing from the layout leaves the field as it was.
                    field.set(this, view);
                }
                // Listeners are set up from the field's current value, so a field filled earlier
                // still gets them when its id is missing here.
                setClickable(field.get(this), findViewById);
            } catch (Exception e) {
                // Each field fails on its own: a field of type TextView for an id that is an
                // ImageView makes set throw, which is logged, and the other fields are still
                // bound.
                LogUtils.defaultLog(e);
            }
        }
    }

    private ArrayList<Field> getFieldFindViewByIdByClass(Class<?> c) {
        ArrayList<Field> listField = new ArrayList<Field>();
        for (Field field : c.getDeclaredFields()) {
            if (field.getAnnotation(FindViewById.class) != null) {
                listField.add(field);
            }
        }
        return listField;
    }

    /**
     * click and longClick apply to any View; the three item flags need an AbsListView, and a field
     * still null gets no listener.
     */
    private void setClickable(Object object, FindViewById findViewById) {
        if (findViewById.click() && object instanceof View) {
            ((View) object).setOnClickListener(this);
        }
        if (findViewById.longClick() && object instanceof View) {
            ((View) object).setOnLongClickListener(this);
        }
        if (findViewById.itemClick() && object instanceof AbsListView) {
            ((AbsListView) object).setOnItemClickListener(this);
        }
        if (findViewById.itemLongClick() && object instanceof AbsListView) {
            ((AbsListView) object).setOnItemLongClickListener(this);
        }
        if (findViewById.select() && object instanceof AbsListView) {
            ((AbsListView) object).setOnItemSelectedListener(this);
        }
    }

    /**
     * Returning false leaves the long press unhandled; a subclass returns true from its override
     * when it consumes the event.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onNetRequestSuccess(int TAG, String responseString) {
    }

    @Override
    public void onNetRequestError(int TAG, int errorCode) {
    }
}
