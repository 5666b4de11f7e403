/*
 * Read-only shortcut fields filled from the reply. They are protected so that
 * PersonalServiceRecommendEntity can set them, which lets one cached object carry the same data
 * plus its per-menu values.
 */
package com.drabetro.cloud.entities;

/** A service shortcut as the server sends it. local "true" marks a screen of the app itself. */
public class PersonalServiceItemEntity {
	protected int id, recommend;
	protected String name, ico, big_ico, from, local;

	public int getId() { return id; }
	public int getRecommend() { return recommend; }
	public String getName() { return name; }
	public String getIco() { return ico; }
	public String getBig_ico() { return big_ico; }
	public String getFrom() { return from; }
	public String getLocal() { return local; }
}
