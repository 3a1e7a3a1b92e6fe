/*
 * Keeps the current page number for paged loading and forwards each load to a MakeThePage
 * callback. For example, after setInitPage(1), initLoading calls init(1), addPaging(false) calls
 * add(2), and backThePage returns getPage to 1.
 */
package com.raldadex.utils;

public class AddPageUtils {
	private MakeThePage makeThePage;
	// 当前页码
	private int page = 0;
	public boolean isLastPage;
	public boolean isLoading;
	public boolean isAdd;
	private int initPage;

	public AddPageUtils(MakeThePage makeThePage) {
		super();
		this.makeThePage = makeThePage;
	}

	/**
	 * 初始化加载数据，页码重置为初始页
	 */
	public void initLoading() {
		if (makeThePage != null) {
			isLastPage = false;
			// Nothing in this class sets isLoading back to false.
			isLoading = true;
			isAdd = false;
			page = initPage;
			makeThePage.init(page);
		}
	}

	/**
	 * Does nothing when the argument is true or when no callback was given.
	 */
	public void addPaging(boolean isLastPage) {
		if (!isLastPage) {
			if (makeThePage != null) {
				isLoading = true;
				isAdd = true;
				page++;
				makeThePage.add(page);
			}
		}
	}

	public void backThePage() {
		page--;
	}

	public int getPage() {
		return page;
	}

	public void setInitPage(int initPage) {
		this.initPage = initPage;
	}

	public interface MakeThePage {
		void init(int page);

		void add(int page);
	}
}
