/*
 * ActionBarDrawerToggle tied to the main drawer and toolbar, with open and close description
 * strings from resources; its drawer open and closed overrides only call the superclass.
 */
package com.zalvinor.activity;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.wolverine.wallpaper.R;

public final class MainDrawerToggle extends ActionBarDrawerToggle {
	public MainDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
		super(activity, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
	}

	@Override
	public final void onDrawerClosed(View view) {
		super.onDrawerClosed(view);
	}

	@Override
	public final void onDrawerOpened(View view) {
		super.onDrawerOpened(view);
	}
}
