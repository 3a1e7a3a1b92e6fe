package com.raldadex.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The rows of the fiiish list: each takes the holder of its item's view type and gets its data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseAdapterTest {

    static class Holder extends BaseHolder<Object> {
        Object bound;

        Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void onInitView() {
        }

        @Override
        public void onBind(Object data) {
            bound = data;
        }
    }

    @Test
    public void eachRowHasTheViewTypeOfItsItemAndBindsItsDataWithTheActivity() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BaseAdapter adapter = new BaseAdapter(activity) {
            @Override
            public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new Holder(new View(parent.getContext()));
            }
        };
        ItemInfos.FiiishListTopItemInfo top = new ItemInfos.FiiishListTopItemInfo();
        top.setData("group");
        ItemInfos.FiiishListPOISLevel1ItemInfo restaurant = new ItemInfos.FiiishListPOISLevel1ItemInfo();
        restaurant.setData("restaurant");
        ArrayList<BaseItemInfo> rows = new ArrayList<>();
        rows.add(top);
        rows.add(restaurant);
        adapter.setData(rows);

        assertEquals(2, adapter.getItemCount());
        assertEquals(ItemInfos.FiiishListTopItemInfo.FIIISHLIST_TYPE_TOP, adapter.getItemViewType(0));
        assertEquals(ItemInfos.FiiishListPOISLevel1ItemInfo.FIIISHLIST_TYPE_POIS_LEVEL_1, adapter.getItemViewType(1));
        Holder holder = new Holder(new View(activity));
        adapter.onBindViewHolder(holder, 1);
        assertEquals("restaurant", holder.bound);
        assertSame(activity, holder.getActivity());
    }
}
