/*
 * Supplies a view pager with three fixed pages, built once in the constructor in the order info,
 * playing list, related, and returns each page's tab title from a parallel array.
 */
package com.lannotra.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lannotra.entity.VideoItem;
import com.lannotra.fragment.InfoFragment;
import com.lannotra.fragment.PlayingListFragment;
import com.lannotra.fragment.RelatedFragment;

import java.util.ArrayList;
import java.util.List;

public class PlayerPagerAdapter extends FragmentPagerAdapter {

	private Context context;
	// Tab titles, by position.
	private String[] titles = {"Info", "Playing", "Related"};
	private List<Fragment> fragments;

	public PlayerPagerAdapter(Context ctx, FragmentManager fm, VideoItem videoItem) {
		super(fm);
		this.context = ctx;
		fragments = new ArrayList<>();
		// The add order must match the titles array, since getPageTitle indexes it by the same
		// position.
		fragments.add(InfoFragment.newInstance());
		fragments.add(PlayingListFragment.newInstance());
		fragments.add(RelatedFragment.newInstance());
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions 0 to 2 map to the three titles; the page count comes from the fragment list.
		return titles[position];
	}

}
