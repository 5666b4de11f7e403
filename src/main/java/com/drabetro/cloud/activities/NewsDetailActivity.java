/*
 * Builds a vertical layout of the item's title over a WebView and loads the item's url. The
 * "entity" extra must hold a NewsItemEntity whose position indexes its list, or the lookup throws.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;

/** Shows the item at the position of the "entity" extra: its title, and its page. */
public class NewsDetailActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NewsItemEntity entity = (NewsItemEntity) getIntent().getSerializableExtra("entity");
		NewItem item = entity.getLists().get(entity.getPosition());
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(item.getTitle());
		layout.addView(title);
		WebView webView = new WebView(this);
		layout.addView(webView);
		setContentView(layout);
		webView.loadUrl(item.getUrl());
	}
}
