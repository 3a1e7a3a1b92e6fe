package com.example.quabelia_architecture;

public final class R {
	public static final class attr {
		public static final int dsrv_autoScrollEnabled = 0x7f0100f6;
		public static final int dsrv_autoScrollHotspotHeight = 0x7f0100f5;
		public static final int dsrv_autoScrollHotspot_offsetBottom = 0x7f0100f8;
		public static final int dsrv_autoScrollHotspot_offsetTop = 0x7f0100f7;
		public static final int layoutManager = 0x7f010165;
		public static final int reverseLayout = 0x7f010167;
		public static final int spanCount = 0x7f010166;
		public static final int stackFromEnd = 0x7f010168;

		public attr() {
		}
	}

	public static final class dimen {
		public static final int dsrv_defaultHotspotHeight = 0x7f0700ad;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700be;
		public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700bf;
		public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700c0;

		public dimen() {
		}
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020146;

		public drawable() {
		}
	}

	public static final class id {
		public static final int item_touch_helper_previous_elevation = 0x7f0d0006;

		public id() {
		}
	}

	public static final class string {
		public static final int fish_app_name = 0x7f0600d8;

		public string() {
		}
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f08000c;
		public static final int AppTheme = 0x7f0800a8;

		public style() {
		}
	}

	public static final class styleable {
		public static final int[] DragSelectRecyclerView = new int[]{2130772213, 2130772214, 2130772215, 2130772216};
		public static final int DragSelectRecyclerView_dsrv_autoScrollEnabled = 1;
		public static final int DragSelectRecyclerView_dsrv_autoScrollHotspotHeight = 0;
		public static final int DragSelectRecyclerView_dsrv_autoScrollHotspot_offsetBottom = 3;
		public static final int DragSelectRecyclerView_dsrv_autoScrollHotspot_offsetTop = 2;
		public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130772325, 2130772326, 2130772327, 2130772328};
		public static final int RecyclerView_android_descendantFocusability = 1;
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_layoutManager = 2;
		public static final int RecyclerView_reverseLayout = 4;
		public static final int RecyclerView_spanCount = 3;
		public static final int RecyclerView_stackFromEnd = 5;

		public styleable() {
		}
	}
}
