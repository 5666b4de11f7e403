/*
 * Shows a shortcut under the "name" title: when "local" is the string "true" it adds the Fragment
 * named by "classname" to the content area, otherwise it loads the "from" address in a full-screen
 * WebView.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.drabetro.cloud.base.BaseActivity;

/** Opens a shortcut titled name: a local class as a Fragment, any other in a WebView at from. */
public class PersonalToActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setTitle(intent.getStringExtra("name"));
		if ("true".equals(intent.getStringExtra("local"))) {
			// Fragment.instantiate needs a Fragment class with a public no-argument constructor.
			Fragment fragment = Fragment.instantiate(this, intent.getStringExtra("classname"));
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		} else {
			WebView webView = new WebView(this);
			setContentView(webView);
			webView.loadUrl(intent.getStringExtra("from"));
		}
	}
}
