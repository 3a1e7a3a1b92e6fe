package com.raldadex.hunter.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page of a multi-step task flow: its type, its data rows and its place among the steps.
 */
public class ChildTasksBean {
	
	/**
	 * 任务类型
	 */
	public String type = "";
	
	/**
	 * 数据
	 */
	public List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	
	/**
	 * 总共有多少步骤
	 */
	public int totalStep = 0;
	
	/**
	 * 当前步骤
	 */
	public int step = 0;
	
	/**
	 * 页面是否需要隐藏上一步
	 */
	public boolean isHideTop = false;
	
	public String price = "";
	
	public String desc = "";
	
	
	/**
	 * Leaves every field at its default: empty strings, an empty data list, step 0 of 0.
	 */
	public ChildTasksBean() {
		super();
	}

	/**
	 * 数据bean
	 * @param type 数据类型 
	 * @param data 数据实体
	 * @param totalStep 共有多少步骤
	 * @param step 当前界面步骤
	 * @param isHideTop 是否隐藏头部
	 */
	public ChildTasksBean(String type,
			List<HashMap<String, Object>> data, int totalStep, int step,
			boolean isHideTop,String price,String desc) {
		super();
		this.type = type;
		// Stores the caller's list itself, so later changes to it show up in this bean.
		this.data = data;
		this.totalStep = totalStep;
		this.step = step;
		this.isHideTop = isHideTop;
		this.price = price;
		this.desc = desc;
	}
}
