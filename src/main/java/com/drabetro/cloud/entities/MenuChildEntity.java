/*
 * Serializable menu selection passed in fragment arguments; listid has no setter, so an instance
 * built with new keeps 0.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The menu a tab shows. */
public class MenuChildEntity implements Serializable {
	private int menuid, listid;

	public int getMenuid() { return menuid; }
	public void setMenuid(int menuid) { this.menuid = menuid; }
	public int getListid() { return listid; }
}
