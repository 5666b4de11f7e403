/*
 * Extends NewItem, which supplies the title and thumb the slideshow shows; specialid has only a
 * setter.
 */
package com.drabetro.cloud.entities;

/** A slide of the header slideshow. Stored in the specialslides table (menu column specialid). */
public class SpecialSlideEntity extends NewItem {
	private String specialid;

	public void setSpecialid(String specialid) { this.specialid = specialid; }
}
