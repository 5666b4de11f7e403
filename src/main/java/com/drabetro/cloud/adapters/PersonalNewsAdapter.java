/*
 * Lists news rows as plain TextViews with one shortcut row, a PersonalView over recommends,
 * inserted at servicePos; positions after it map one back into news. setData swaps all inputs and
 * refreshes.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PersonalServiceRecommendEntity;
import com.drabetro.cloud.views.PersonalView;

import java.util.List;

/**
 * The news rows with the shortcut row at servicePos (none at -1). The lists are kept as given, so
 * later changes to them show on the next layout.
 */
public class PersonalNewsAdapter extends BaseAdapter {
	private final PersonalView.OnPersonalItemClickListener listener;
	private Context context;
	private List<NewItem> news;
	private List<PersonalServiceRecommendEntity> recommends;
	/**
	 * Row index of the shortcut row; a negative value means there is none.
	 */
	private int servicePos;

	public PersonalNewsAdapter(Context context, List<NewItem> news, int listId, List<PersonalServiceRecommendEntity> recommends, int servicePos, PersonalView.OnPersonalItemClickListener listener) {
		this.listener = listener;
		setData(context, news, recommends, servicePos);
	}

	public void setData(Context context, List<NewItem> news, List<PersonalServiceRecommendEntity> recommends, int servicePos) {
		this.context = context;
		this.news = news;
		this.recommends = recommends;
		this.servicePos = servicePos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// E.g. 5 news with servicePos 2 gives 6 rows.
		return news.size() + (servicePos >= 0 ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		if (position == servicePos) {
			return recommends;
		}
		// Continuing the example, position 3 reads news.get(2) and position 1 reads news.get(1).
		return news.get(servicePos >= 0 && position > servicePos ? position - 1 : position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == servicePos) {
			// Built anew on every call; convertView is never reused for this row.
			return new PersonalView(context, recommends, listener);
		}
		NewItem item = (NewItem) getItem(position);
		// A recycled view is reused only when it is a TextView; every setting below is applied
		// again, so nothing from a former row carries over.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setPadding(24, 24, 24, 24);
		view.setText(item.getTitle());
		// A title row carries nothing but its title.
		view.setTypeface(null, item.getContentid() == null ? Typeface.BOLD : Typeface.NORMAL);
		// Opened items, as marked by AppUtil.setReadedProperty, show gray.
		view.setTextColor(item.isReaded() ? Color.GRAY : Color.BLACK);
		return view;
	}
}
