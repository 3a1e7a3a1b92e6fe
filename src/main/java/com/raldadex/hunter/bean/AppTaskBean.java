/*
 * Serializable task record with the same fifteen fields as TaskListBean.Task, minus reject_tip and
 * resources; every field is a string defaulting to empty, so counts and amounts arrive as text.
 */
package com.raldadex.hunter.bean;

import java.io.Serializable;

public class AppTaskBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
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
}
