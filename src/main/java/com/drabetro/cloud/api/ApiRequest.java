/*
 * Fetches a menu over HTTP on a new thread, parses the JSON reply into a PersonalEntity with Gson,
 * and hands the result or an error message to the callback through a Handler on the main looper,
 * so callbacks run on the main thread.
 */
package com.drabetro.cloud.api;

import android.content.Context;
import android.os.Handler;

import com.drabetro.cloud.api.callback.PersonalMenuCallback;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.entities.PersonalEntity;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** Requests to the content server at AppConfig.SERVER_URL. */
public class ApiRequest {
	private static final ApiRequest instance = new ApiRequest();

	public static ApiRequest getInstance() {
		return instance;
	}

	/** GETs /menu/{menuId} on a background thread; a failed request or unreadable reply gives onFailure. */
	public void requestPersonalMenu(Context context, final PersonalMenuCallback callback, final String menuId) {
		// Made on the calling thread, bound to the context's main looper.
		final Handler handler = new Handler(context.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.SERVER_URL + "/menu/" + menuId).openConnection();
					// Any status other than 200 becomes a failure naming the code.
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + connection.getResponseCode());
					}
					// The body is read as UTF-8.
					final PersonalEntity entity = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), PersonalEntity.class);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(entity);
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// String.valueOf turns a null message into the text "null".
							callback.onFailure(String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}.start();
	}
}
