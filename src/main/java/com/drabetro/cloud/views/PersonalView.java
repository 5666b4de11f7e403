/*
 * Builds the whole grid once in the constructor from the given list, so changing the list later
 * alters what a click reports but not what is drawn. Each cell is tagged with its index, and the
 * one onClick reads that tag back and either hands the matching entry to the listener or calls
 * onMoreClick for the extra cell past the end.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.guangshui.R;
import com.drabetro.cloud.entities.PersonalServiceRecommendEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** The shortcut row: each entry's icon and name, four to a row, then a "more" cell. */
public class PersonalView extends LinearLayout implements View.OnClickListener {
	private final List<PersonalServiceRecommendEntity> services;
	private final OnPersonalItemClickListener listener;

	public PersonalView(Context context, List<PersonalServiceRecommendEntity> services, OnPersonalItemClickListener listener) {
		super(context);
		this.services = services;
		this.listener = listener;
		setOrientation(VERTICAL);
		LinearLayout row = null;
		// The loop runs one step past the end (<=) to add the more cell: 7 entries give 8 cells in
		// two full rows, while 8 entries give a ninth cell alone on a third row.
		for (int i = 0; i <= services.size(); i++) {
			// The first pass (i 0) always makes a row, so row is never null when a cell is added.
			if (i % 4 == 0) {
				row = new LinearLayout(context);
				addView(row);
			}
			LinearLayout cell = new LinearLayout(context);
			cell.setOrientation(VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			ImageView icon = new ImageView(context);
			TextView name = new TextView(context);
			if (i < services.size()) {
				ImageLoader.getInstance().displayImage(services.get(i).getIco(), icon);
				name.setText(services.get(i).getName());
			} else {
				name.setText(R.string.more);
			}
			// The icon size is 96 by 96 raw pixels and is not scaled by screen density.
			cell.addView(icon, 96, 96);
			cell.addView(name);
			cell.setTag(i);
			cell.setOnClickListener(this);
			// Every cell has weight 1 over zero width, so a full row splits into quarters and a
			// shorter last row spreads its cells wider.
			row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		if (position < services.size()) {
			listener.onServiceItemClick(v, position, services.get(position));
		} else {
			listener.onMoreClick();
		}
	}

	public interface OnPersonalItemClickListener {
		void onServiceItemClick(View v, int position, PersonalServiceRecommendEntity recommendEntity);

		void onMoreClick();
	}
}
