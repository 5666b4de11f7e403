/*
 * Process-wide mutable settings shared through static fields.
 */
package com.drabetro.cloud.base;

/** App settings. The server address comes from the server.url property, else this machine. */
public class AppConfig {
	/**
	 * Read once, when the class loads.
	 */
	public static String SERVER_URL = System.getProperty("server.url", "http://localhost:8080");
	/** The menu the launcher's personal tab shows. */
	public static int HOME_MENU_ID = 1;
	/** The number of recommended shortcuts in the last menu reply. */
	public static int RECOMMEND_SIZE = 0;
}
