/*
 * Process-wide holder, created eagerly, for one NewsItemEntity; it is null until set, and setting
 * a new one replaces the old.
 */
package com.drabetro.cloud.base;

import com.drabetro.cloud.entities.NewsItemEntity;

/** Keeps the list and position that the player reads next. */
public class AudioHelper {
	private static final AudioHelper instance = new AudioHelper();
	private NewsItemEntity newItemEntity;

	public static AudioHelper getInstance() {
		return instance;
	}

	public NewsItemEntity getNewItemEntity() {
		return newItemEntity;
	}

	public void setNewItemEntity(NewsItemEntity newItemEntity) {
		this.newItemEntity = newItemEntity;
	}
}
