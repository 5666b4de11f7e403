/*
 * Extends NewItem with a personalnewsid that can be set but has no getter here.
 */
package com.drabetro.cloud.entities;

/** A news item of a menu section as the server sends it. */
public class PersonalNewsItemEntity extends NewItem {
	private String personalnewsid;

	public void setPersonalnewsid(String personalnewsid) { this.personalnewsid = personalnewsid; }
}
