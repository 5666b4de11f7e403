/*
 * Maps one element of the menu's lists array by the JSON keys part_name, sort and lists; sort
 * orders the section against the service row's sort.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/** A news section of the menu: its title, its sort against the service row, and its items. */
public class PersonalNewsList {
	private String part_name;
	private int sort;
	private List<PersonalNewsItemEntity> lists;

	public String getPart_name() { return part_name; }
	public int getSort() { return sort; }
	public List<PersonalNewsItemEntity> getLists() { return lists; }
}
