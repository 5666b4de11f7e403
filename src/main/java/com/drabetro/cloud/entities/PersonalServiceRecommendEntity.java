/*
 * Adds setters and four cache-only fields to the server shortcut, so one object can be written to
 * and read back from the personalservice table. A row is told apart per menu by menuid, and flag
 * separates home-row shortcuts from those moved off it, which is how the tests read the hidden
 * ones. Only flag and number can be read back here; menuid and servicepos have setters alone.
 */
package com.drabetro.cloud.entities;

/**
 * A shortcut as cached per menu in the personalservice table: flag 2 is on the home row, 3 is not;
 * number is the page count and servicepos the row position it was saved with.
 */
public class PersonalServiceRecommendEntity extends PersonalServiceItemEntity {
	private int menuid, flag, number, servicepos;

	public void setId(int id) { this.id = id; }
	public void setRecommend(int recommend) { this.recommend = recommend; }
	public void setName(String name) { this.name = name; }
	public void setIco(String ico) { this.ico = ico; }
	public void setBig_ico(String big_ico) { this.big_ico = big_ico; }
	public void setFrom(String from) { this.from = from; }
	public void setLocal(String local) { this.local = local; }
	public void setMenuid(int menuid) { this.menuid = menuid; }
	public int getFlag() { return flag; }
	public void setFlag(int flag) { this.flag = flag; }
	public int getNumber() { return number; }
	public void setNumber(int number) { this.number = number; }
	public void setServicepos(int servicepos) { this.servicepos = servicepos; }
}
