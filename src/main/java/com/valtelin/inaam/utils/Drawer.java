package com.valtelin.inaam.utils;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valtelin.inaam.R;
import com.valtelin.inaam.ui.About;
import com.valtelin.inaam.ui.LiveTVTab;
import com.valtelin.inaam.ui.ShowEpisodes;

/**
 * Base of the screens with a navigation drawer. Each one's layout is a DrawerLayout holding the
 * content and the list drawer_list; the action bar's home button opens and closes it.
 */
public class Drawer extends AppCompatActivity {

	// In the order of the drawer_items array: Live TV, Videos, About.
	private static final Class<?>[] SCREENS = { LiveTVTab.class, ShowEpisodes.class, About.class };

	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;

	/**
	 * Joins the layout's drawer to the home button. Call after setContentView.
	 */
	public void prepareDrawerLayout() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		final ListView drawerList = (ListView) findViewById(R.id.drawer_list);
		drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.drawer_items)));
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				drawerLayout.closeDrawer(drawerList);
				if (SCREENS[position] != Drawer.this.getClass()) {
					startActivity(new Intent(Drawer.this, SCREENS[position]));
				}
			}
		});

		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		drawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
