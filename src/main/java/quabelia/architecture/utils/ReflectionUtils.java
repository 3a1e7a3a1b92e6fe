/*
 * Collects an object's instance fields into an ordered map by reflection, so a request object can
 * become the parameter map that NetworkUtils.handlerURLParams turns into a query.
 */
package quabelia.architecture.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reflection helpers for request objects.
 */
public class ReflectionUtils {

    /**
     * The object's fields as name to value, the fields of its superclasses included: the
     * parameters of a request. Static, transient and compiler-made fields and null values are
     * left out. The map keeps superclass fields first, each class in declaration order.
     */
    public static HashMap<String, Object> getSerializeFromObject(Object object) {
        // The LinkedHashMap behind the HashMap type keeps insertion order, which becomes the order
        // of the query parameters.
        HashMap<String, Object> map = new LinkedHashMap<String, Object>();
        if (object == null) {
            return map;
        }
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            // Inserting at index 0 puts the topmost superclass first.
            classes.add(0, c);
        }
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value != null) {
                        // A subclass field with the same name as a superclass field overwrites its
                        // value but keeps the superclass field's place in the order.
                        map.put(field.getName(), value);
                    }
                } catch (Exception e) {
                    // A field that can't be read is logged and skipped, so the remaining fields
                    // are still collected.
                    LogUtils.defaultLog(e);
                }
            }
        }
        return map;
    }
}
