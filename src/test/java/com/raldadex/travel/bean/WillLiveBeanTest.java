package com.raldadex.travel.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.Test;

/**
 * A room's guests: the children's ages follow the age rows, and the children kept as JSON come
 * back from the guest form's round trip.
 */
public class WillLiveBeanTest {

    @Test
    public void agesFollowTheRowsAddedChangedAndDropped() {
        WillLiveBean room = new WillLiveBean();
        room.addAge(0, 2);
        room.addAge(1, 5);
        room.addAge(2, 9);
        room.updateAge(1, 6);
        room.updateAge(3, 11);
        assertEquals(Arrays.asList(2, 6, 9), room.childages);
        room.removeAge(2);
        room.removeAge(5);
        assertEquals(Arrays.asList(2, 6), room.childages);
    }

    @Test
    public void childrenSurviveTheGuestFormRoundTrip() throws Exception {
        Gson gson = new Gson();
        WillLiveBean room = new WillLiveBean();
        // A room no one has filled in yet still opens the form with no children.
        assertEquals(0, gson.fromJson(room.child, WillLiveBean.ChildBean.class).child.size());

        WillLiveBean.ChildBean children = new WillLiveBean.ChildBean();
        WillLiveBean.Child child = new WillLiveBean.Child();
        child.age = 4;
        children.child.add(child);
        room.child = gson.toJson(children);
        room.name = "Li Wei";

        // The form gets and returns the room through an Intent.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(room);
        WillLiveBean back = (WillLiveBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Li Wei", back.name);
        assertEquals(4, gson.fromJson(back.child, WillLiveBean.ChildBean.class).child.get(0).age);
        assertEquals(-1, back.footType);
    }
}
