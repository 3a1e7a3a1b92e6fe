/*
 * Annotation read by reflection when the base classes bind views to fields. id picks the view, and
 * each flag, when true, registers the owner as that kind of listener.
 */
package quabelia.architecture.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field that the base classes fill by id after their layout is set. The flags make
 * the owner the field's listener for clicks, long clicks and, on lists, item events.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FindViewById {

    /**
     * Resource id looked up in the owner's layout; no view with this id leaves the field as it
     * was.
     */
    int id();

    boolean click() default false;

    boolean longClick() default false;

    /**
     * The item flags take effect only when the field holds an AbsListView, such as a ListView or
     * GridView.
     */
    boolean itemClick() default false;

    boolean itemLongClick() default false;

    /**
     * Registers the owner as OnItemSelectedListener, which applies to lists that track a selected
     * item.
     */
    boolean select() default false;
}
