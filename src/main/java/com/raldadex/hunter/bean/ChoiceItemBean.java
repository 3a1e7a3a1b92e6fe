/*
 * Holds one choice's text in infos, empty unless passed in.
 */
package com.raldadex.hunter.bean;

public class ChoiceItemBean {
	
	
	public String infos = "";
	public ChoiceItemBean() {
		super();
	}

	public ChoiceItemBean(String infos) {
		super();
		this.infos = infos;
	}
}
