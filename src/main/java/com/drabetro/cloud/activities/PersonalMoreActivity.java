/*
 * Loads the cached shortcuts of one menu, on ones before off ones, and lists them as tappable
 * rows. A tap changes the flag in memory and redraws that row; nothing is written until finish,
 * which replaces the menu's rows in the database and posts "update_personal_service" on EventBus.
 */
package com.drabetro.cloud.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.database.DaoHelper;
import com.drabetro.cloud.database.DbManager;
import com.drabetro.cloud.entities.PersonalServiceRecommendEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * All cached shortcuts of the menu strCatID; a tap moves one on (flag 2) or off (flag 3) the home
 * row. Recommended ones stay on, and at most size - 1 are on, the last cell being "more". Leaving
 * saves the rows and tells the personal tab to reload them.
 */
public class PersonalMoreActivity extends BaseActivity implements View.OnClickListener {
	private static final int ON = 2, OFF = 3;
	private final List<PersonalServiceRecommendEntity> services = new ArrayList<PersonalServiceRecommendEntity>();
	private DaoHelper<PersonalServiceRecommendEntity> dao;
	private LinearLayout layout;
	private int size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The home row's cell count; with the default 0 the limit size - 1 is -1, so nothing can
		// be switched on.
		size = getIntent().getIntExtra("size", 0);
		String menuId = getIntent().getStringExtra("strCatID");
		dao = new DaoHelper<PersonalServiceRecommendEntity>(this);
		for (int flag : new int[]{ON, OFF}) {
			List<PersonalServiceRecommendEntity> list = DbManager.getInstance(this).query(dao, PersonalServiceRecommendEntity.class, "personalservice", " where menuid=? and flag=?", new String[]{menuId, String.valueOf(flag)});
			// query gives null, not an empty list, when no row matches.
			if (list != null) {
				services.addAll(list);
			}
		}
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < services.size(); i++) {
			TextView row = new TextView(this);
			row.setPadding(24, 24, 24, 24);
			// The tag is the index into services, which onClick and showRow rely on; rows are
			// added in the same order as services.
			row.setTag(i);
			row.setOnClickListener(this);
			layout.addView(row);
			showRow(i);
		}
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(layout);
		setContentView(scrollView);
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		PersonalServiceRecommendEntity service = services.get(position);
		if (service.getFlag() == ON && service.getRecommend() != 1) {
			service.setFlag(OFF);
		} else if (service.getFlag() == OFF && countOn() < size - 1) {
			service.setFlag(ON);
		}
		showRow(position);
	}

	@Override
	public void finish() {
		if (!services.isEmpty()) {
			// Deleting by the first service removes every row of its menu; each service is then
			// inserted again with its current flag, in list order.
			DbManager.getInstance(this).delete(dao, services.get(0));
			for (PersonalServiceRecommendEntity service : services) {
				DbManager.getInstance(this).save(dao, service);
			}
		}
		// Posted even when nothing changed.
		EventBus.getDefault().post("update_personal_service");
		super.finish();
	}

	private int countOn() {
		int count = 0;
		for (PersonalServiceRecommendEntity service : services) {
			if (service.getFlag() == ON) {
				count++;
			}
		}
		return count;
	}

	private void showRow(int position) {
		TextView row = (TextView) layout.getChildAt(position);
		boolean on = services.get(position).getFlag() == ON;
		row.setText((on ? "✓ " : "+ ") + services.get(position).getName());
		row.setTextColor(on ? Color.BLACK : Color.GRAY);
	}
}
