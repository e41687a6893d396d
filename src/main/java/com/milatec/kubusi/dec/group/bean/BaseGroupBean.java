/*
 * Holds one int layout id, set once in the constructor and only read afterwards.
 */
package com.milatec.kubusi.dec.group.bean;

public class BaseGroupBean {

	private final int groupLayoutId;

	public BaseGroupBean(int groupLayoutId) {
		this.groupLayoutId = groupLayoutId;
	}

	public int getGroupLayoutId() {
		return groupLayoutId;
	}
}
