/*
 * Uses reflection to copy same-named field values into a new instance of another class, to turn
 * lists of beans into field maps, and to fill view fields marked with FindViewById. getNewObject
 * and toMapList both read source values through getSerializeFromObject from the parent class, so
 * they see the fields that method returns. Copying checks each target field against the value's
 * class, and wraps supplies the boxed class for primitive fields.
 */
package com.raldadex.utils;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.utils.LogUtils;

/**
 * The field reading of quabelia's ReflectionUtils, plus copying beans into one another, turning
 * lists of beans into the rows adapters show, and binding a view holder's annotated fields.
 */
public class ReflectionUtils extends quabelia.architecture.utils.ReflectionUtils {

    /**
     * A new object of the class with every field that the source has under the same name and a
     * fitting type copied over; the class needs a no-argument constructor. Null when the source is
     * null or the object cannot be made.
     */
    public static <T> T getNewObject(Object source, Class<T> type) {
        if (source == null) {
            return null;
        }
        T target;
        try {
            // newInstance needs an accessible no-argument constructor; any failure, including an
            // exception from the constructor, is logged and gives null.
            target = type.newInstance();
        } catch (Exception e) {
            LogUtils.defaultLog(e);
            return null;
        }
        HashMap<String, Object> values = getSerializeFromObject(source);
        // Walks up from the class to Object, leaving Object out, so inherited fields are filled
        // too; a superclass field hidden by a same-named one gets the same value.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Object value = values.get(field.getName());
                // Skips names the source lacks or holds as null, static and final fields, and
                // values of another type. Example: a Long value is not put into an int field,
                // since wraps(int) is Integer.
                if (value == null || Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)
                        || !wraps(field.getType()).isInstance(value)) {
                    continue;
                }
                try {
                    // setAccessible lets private fields be written.
                    field.setAccessible(true);
                    field.set(target, value);
                } catch (IllegalAccessException e) {
                    LogUtils.defaultLog(e);
                }
            }
        }
        return target;
    }

    private static Class<?> wraps(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        // Only char is left for a primitive that is none of the seven above, since void is not a
        // field type.
        return Character.class;
    }

    /** Each bean of the list as a map of its fields, in the list's order. */
    public static ArrayList<HashMap<String, Object>> toMapList(List<?> list) {
        ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
        // A null list gives an empty list, not null.
        if (list != null) {
            for (Object item : list) {
                rows.add(getSerializeFromObject(item));
            }
        }
        return rows;
    }

    /**
     * Sets each field of the class marked with FindViewById on the target to the view of that id
     * inside root; a field whose view is missing keeps its value.
     */
    public static void initFindViewById(ViewGroup root, Class<?> type, Object target) {
        // Only fields declared on this class itself are checked, not inherited ones.
        for (Field field : type.getDeclaredFields()) {
            FindViewById findViewById = field.getAnnotation(FindViewById.class);
            if (findViewById == null) {
                continue;
            }
            // The annotation's id is looked up inside root only.
            View view = root.findViewById(findViewById.id());
            if (view != null) {
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    LogUtils.defaultLog(e);
                }
            }
        }
    }
}
