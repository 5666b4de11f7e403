/*
 * Serializable pair of a NewItem list and an index into it; readers call
 * getLists().get(getPosition()), so position must lie within the list.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** What the detail screen and the player get: the combined list and the opened position. */
public class NewsItemEntity implements Serializable {
	private int position;
	private List<NewItem> lists;

	public int getPosition() { return position; }
	public void setPosition(int position) { this.position = position; }
	public List<NewItem> getLists() { return lists; }
	public void setLists(List<NewItem> lists) { this.lists = lists; }
}
