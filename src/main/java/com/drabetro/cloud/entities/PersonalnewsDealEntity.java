/*
 * Pairs the cached news list with the cached slide list. The constructor keeps both references
 * without copying, so later changes to the caller's lists show through.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/** The cached news and slides of a menu, as read back at start. */
public class PersonalnewsDealEntity {
	private final List<NewItem> newsItem;
	private final List<SpecialSlideEntity> slidesItem;

	public PersonalnewsDealEntity(List<NewItem> newsItem, List<SpecialSlideEntity> slidesItem) {
		this.newsItem = newsItem;
		this.slidesItem = slidesItem;
	}

	public List<NewItem> getNewsItem() { return newsItem; }
	public List<SpecialSlideEntity> getSlidesItem() { return slidesItem; }

	/** True when anything is cached. */
	public boolean isState() {
		// Null and empty count the same: news null with one slide still gives true, and both empty
		// gives false.
		return (newsItem != null && !newsItem.isEmpty()) || (slidesItem != null && !slidesItem.isEmpty());
	}
}
