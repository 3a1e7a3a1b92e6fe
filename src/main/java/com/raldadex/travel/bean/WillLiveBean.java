/*
 * Keeps one room's guest choices between the guest screens. Counts and limits are ints, the
 * children's ages are a list edited through addAge, updateAge and removeAge, and the form's
 * answers are text. The age methods check the index, so a stale or out-of-range position never
 * throws. Instead, addAge falls back to appending and the other two do nothing.
 */
package com.raldadex.travel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The guests of one room: their counts, the children's ages in order, and the details typed on
 * the guest form.
 */
public class WillLiveBean implements Serializable {
    /** Zero-based room (or bed) number. */
    public int index;
    /**
     * Nothing here ties childNum to the size of childages, so callers keep the two in step.
     */
    public int adultNum;
    public int childNum;
    public int minAdultNum;
    public int minChildNum;
    public int maleNum;
    public int femaleNum;
    public int boyNum;
    public int girlNum;
    /** Youngest and oldest age a child may have in this room. */
    public int minage;
    public int maxage;
    /** Age of each child, in the order the children were added. */
    public ArrayList<Integer> childages = new ArrayList<>();
    /** The children's details as the JSON of a ChildBean. */
    public String child = "{}";
    public String name;
    public String birthDay;
    public String inTime;
    public String permitNum;
    /** Chosen document and meal type; -1 while none is chosen. */
    public int permitType = -1;
    public int footType = -1;
    public boolean isWriteDone;

    /**
     * Puts an age at the given place; a place past the end appends it.
     */
    public void addAge(int index, int age) {
        if (index >= 0 && index < childages.size()) {
            // Inserting shifts later ages along: with ages 3 and 7, addAge(1, 5) gives 3, 5, 7.
            childages.add(index, age);
        } else {
            // A negative index also lands here, so addAge(-1, 5) appends too.
            childages.add(age);
        }
    }

    /**
     * Changes the age at the given place; a place with no age is ignored.
     */
    public void updateAge(int index, int age) {
        if (index >= 0 && index < childages.size()) {
            childages.set(index, age);
        }
    }

    /**
     * Drops the age at the given place; a place with no age is ignored.
     */
    public void removeAge(int index) {
        if (index >= 0 && index < childages.size()) {
            // Calls remove(int), so the argument is a position, not an age: removeAge(0) on 3 and
            // 7 leaves 7.
            childages.remove(index);
        }
    }

    /**
     * One child of the room.
     */
    public static class Child implements Serializable {
        public int age;
    }

    /**
     * Wrapper that the children list is kept in as JSON.
     */
    public static class ChildBean implements Serializable {
        public ArrayList<Child> child = new ArrayList<>();
    }
}
