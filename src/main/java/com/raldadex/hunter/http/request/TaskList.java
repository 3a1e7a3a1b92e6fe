package com.raldadex.hunter.http.request;

import com.raldadex.travel.http.request.HunterBaseRequest;

public class TaskList extends HunterBaseRequest {
	
	/**
	* 任务状态
	@param state
	[空，created，assigned，accepted, submited，approved]
	为空则它会返回所有状态的任务
	*/
	public String state = "";
	
	/**
	 * 父任务ID
	 * 值为-1的时候表示父任务，其他则为子任务
	 */
	public String parent_id = "-1";
	
	/**
	 * 
	 *order
		createdat.asc - 根据创建时间升序
		createdat.desc - 根据创建时间降序
	 */
	public String order;
}
