/*
 * Serializable account summary of withdrawable, pending and withdrawn amounts plus a
 * submitted-task count, all as ints.
 */
package com.raldadex.hunter.http.response;

import java.io.Serializable;

public class BillBean extends BaseBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public int total_withdrawable_amount;
	public int current_withdrawable_amount;
	public int total_pending_amount;
	public int total_withdrawal_amount;
	public int total_submited_task_num;
}
