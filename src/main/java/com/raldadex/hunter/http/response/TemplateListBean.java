/*
 * Template response describing a task form. Header fields include name, title, reward and icons,
 * and a resources list follows in which each Resource defines one input with its key, type, prompt
 * text, the choices in list, and example maps.
 */
package com.raldadex.hunter.http.response;

import com.raldadex.hunter.bean.ImageBean;

import java.util.ArrayList;
import java.util.HashMap;

public class TemplateListBean extends BaseBean {

	public String name = "";
	public String title = "";
	public String detail = "";
	public String desc = "";
	public String type = "";
	public String reward = "";
	public String small_icon = "";
	public String big_icon = "";
	public String float_position = "";
	public String created_at = "";
	public String updated_at = "";
	
	public ArrayList<Resource> resources = new ArrayList<Resource>();    
	
	public static class Resource{
		public String title = "";
		public String key = "";
		public String type = "";
		public String desc = "";
		public String placehold = "";
		public ArrayList<String> list = new ArrayList<String>();
		public ArrayList<HashMap<String, String>> examples = new ArrayList<HashMap<String,String>>();
		/**
		 * Each input counts as required unless the response sets this false, since the default is
		 * true.
		 */
		public boolean required = true;
		/**
		 * text, image_bean and score are absent from the sample response below; they start empty
		 * or zero.
		 */
		public String text = "";
		public ArrayList<ImageBean> image_bean = new ArrayList<ImageBean>();
		public float score = 0.0f;
		/**
		 * Boxed, so it stays null when unset, unlike the primitive fields beside it.
		 */
		public Boolean divider ;
		public int limit;
		public int exampleindex = 0;
		public int min_length; //数字模板限制的大小
		public int setp; //数字大小
	}
	/*
	{
		  "status" : "",
		  "msg" : "",
		  "templates" : [ {
		    "name" : "",
		    "title" : "",
		    "detail" : "",
		    "desc" : "",
		    "type" : "",
		    "reward" : 200, // 人民币的分
		    "small_icon" : "",
		    "big_icon" : "",
		    "float_position" : "",  // l/r 如果不显示浮层 就为空
		    "created_at" : "2014-02-14 00:00:00", // ISODate
		    "updated_at" : "2014-02-14 00:00:00", // ISODate
		    "resources" : [
		    				{
				     			"key" : "",
				                "title" : "",
				                "type" : "",
				                "desc" : "",
				                "placehold" : "",
				                "examples" : [ ],
				                "required" : false
				            }
		    ]
		}
	}
	*/
}
