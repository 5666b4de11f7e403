/*
 * Puts a PersonalFragment for menu AppConfig.HOME_MENU_ID into the content area and drives its tab
 * hooks from the activity's own life cycle: reload and tab-resume on every resume, tab-pause
 * before the activity pauses.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;

import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.fragments.PersonalFragment;

/** The start: the tab host of the personal tab for the configured menu. */
public class LauncherActivity extends BaseActivity {
	private PersonalFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MenuChildEntity entity = new MenuChildEntity();
		// Only menuid is set; listid stays 0.
		entity.setMenuid(AppConfig.HOME_MENU_ID);
		Bundle arguments = new Bundle();
		arguments.putSerializable("entity", entity);
		fragment = new PersonalFragment();
		fragment.setArguments(arguments);
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		fragment.reloadData();
		fragment.onTabResumeFragment();
	}

	@Override
	protected void onPause() {
		fragment.onTabPauseFragment();
		super.onPause();
	}
}
