/*
 * Serializable, so it travels in intent extras inside NewsItemEntity. Only its int and String
 * fields become columns; DaoHelper builds the news table from them.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * One news row. A section title row carries only its title. Stored in the news table (menu column
 * personalid); thumbs is kept there joined in images, and readed is worked out on each load.
 */
public class NewItem implements Serializable {
	/**
	 * Each of these is a text column; personalid and images have only setters here.
	 */
	private String contentid, title, comments, summary, created, thumb, url, pv, palytime, type, personalid, images;
	/**
	 * The only integer column of the news table.
	 */
	private int appid;
	private List<String> thumbs;
	/**
	 * A boolean, so never stored; AppUtil.setReadedProperty sets it from the saved open times, and
	 * PersonalNewsAdapter grays read rows.
	 */
	private boolean readed;

	public String getContentid() { return contentid; }
	public void setContentid(String contentid) { this.contentid = contentid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public int getAppid() { return appid; }
	public void setAppid(int appid) { this.appid = appid; }
	public String getComments() { return comments; }
	public void setComments(String comments) { this.comments = comments; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getCreated() { return created; }
	public void setCreated(String created) { this.created = created; }
	public String getThumb() { return thumb; }
	public void setThumb(String thumb) { this.thumb = thumb; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getPv() { return pv; }
	public void setPv(String pv) { this.pv = pv; }
	public List<String> getThumbs() { return thumbs; }
	public void setThumbs(List<String> thumbs) { this.thumbs = thumbs; }
	public String getPalytime() { return palytime; }
	public void setPalytime(String palytime) { this.palytime = palytime; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public void setPersonalid(String personalid) { this.personalid = personalid; }
	public void setImages(String images) { this.images = images; }
	public boolean isReaded() { return readed; }
	public void setReaded(boolean readed) { this.readed = readed; }
}
