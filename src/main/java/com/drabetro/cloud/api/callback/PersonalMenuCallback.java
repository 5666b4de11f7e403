/*
 * Receives the parsed menu reply or an error message from ApiRequest, on the main thread.
 */
package com.drabetro.cloud.api.callback;

import com.drabetro.cloud.entities.PersonalEntity;

/** Answers of ApiRequest.requestPersonalMenu, on the main thread. */
public interface PersonalMenuCallback {
	void onSuccess(PersonalEntity entity);

	void onFailure(String errorStr);
}
