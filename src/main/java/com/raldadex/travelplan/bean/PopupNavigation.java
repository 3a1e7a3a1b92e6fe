/*
 * Builds lists of navigation entries, each pairing a string resource id with a drawable resource
 * id found by reflection on numbered field names in R. getInstance hands out one shared instance,
 * but getNavigationList stores nothing on it and returns new entries, so the shared object's own
 * ids stay 0.
 */
package com.raldadex.travelplan.bean;

import com.raldadex.hunter.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PopupNavigation {
    private int iconId;
    private int nameId;

    private static PopupNavigation popupNavigation;

    private PopupNavigation() {

    }

    public static PopupNavigation getInstance() {
        if (null == popupNavigation) {
            popupNavigation = new PopupNavigation();
        }
        return popupNavigation;
    }

    /**
     * Looks up type plus the 1-based index in R.string and name plus the index in R.drawable, so
     * size 2 with type "nav" reads nav1 then nav2. A missing field is printed and skipped, so the
     * list can be shorter than size; size 0 gives an empty list.
     */
    public ArrayList<PopupNavigation> getNavigationList(int size, String type,
                                                        String name) {
        PopupNavigation popupNavigation;
        ArrayList<PopupNavigation> popupNavigations = new ArrayList<PopupNavigation>();
        int nameId;
        int iconId;
        Field typeIntField;
        Field fieldIcon;
        for (int i = 0; i < size; i++) {
            popupNavigation = new PopupNavigation();
            try {
                typeIntField = R.string.class.getField(type + (i + 1));
                fieldIcon = R.drawable.class.getField(name + (i + 1));

                // R fields are static, so the object passed to getInt is ignored.
                nameId = typeIntField.getInt(R.string.class);
                iconId = fieldIcon.getInt(R.drawable.class);

                popupNavigation.iconId = iconId;
                popupNavigation.nameId = nameId;
                popupNavigations.add(popupNavigation);

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return popupNavigations;
    }

    public int getNameId() {
        return nameId;
    }

    public int getIconId() {
        return iconId;
    }
}
