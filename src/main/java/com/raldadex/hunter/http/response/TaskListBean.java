package com.raldadex.hunter.http.response;

import java.util.ArrayList;

/**
 * Task list reply; tasks starts as an empty list.
 */
public class TaskListBean extends BaseBean {

	public ArrayList<Task> tasks = new ArrayList<Task>();
	
	/**
	 * Extends the task record with a rejection tip and the resources already submitted.
	 */
	public static class Task{
		public String id = "";
		public String name = "";
		public String type = "";
		public String reward = "";
		public String state = "";
		public String withdrawal_state = "";
		public String parent_id = "";
		public String assigned_to_id = "";
		public String created_at = "";
		public String updated_at = "";
		public String present = "";
		public String present_amount = "";
		public String present_image = "";
		public String present_location = "";
		public String sub_tasks_num = "";
		
		/**
		 * Shown when a submission was rejected; empty otherwise.
		 */
		public String reject_tip = "";
		public ArrayList<Resource> resources = new ArrayList<Resource>();    
	}
	
	/**
	 * One submitted value, identified by its key.
	 */
	public static class Resource{
		public String key = "";
		public String type = "";
		public String value = "";
		public String pool = "";
		public String created_at = "";
		public String updated_at = "";
	}
	/*
	{
		  "status" : "",
		  "msg" : "",
		  "tasks" : [ {
		    "id" : "",  // 提交和领取的时候需要把这个ID发送给我
		    "name" : "",
		    "type" : "group",
		    "reward" : 200, // 人民币的分
		    "state" : "",   // created, assigned, accepted, submited, approved
		    "assigned_to_id" : "",  //分配给了哪位用户
		    "sub_tasks_num" : 100000,  // 包含多少个子任务
		    "created_at" : "2014-02-14 00:00:00", // ISODate
		    "updated_at" : "2014-02-14 00:00:00", // ISODate
		    "present" : "",   // 提供了哪个App的名称
		    "present_image" : "",
		    "present_amount" : "",
		    "present_location" : ""
		  } ]
		}
	
	*/
}
