/*
 * Serves a view pager from two parallel lists filled by addFragment, so the page at position i is
 * the i-th fragment added and its tab title is the i-th title.
 */
package com.lannotra.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter
{
  private final List<Fragment> fragments = new ArrayList<Fragment>();
  private final List<String> titles = new ArrayList<String>();
  public FragmentListPagerAdapter(FragmentManager fm)
  {
    super(fm);
  }

  @Override
  public Fragment getItem(int position)
  {
    return fragments.get(position);
  }

  @Override
  public int getCount()
  {
    return fragments.size();
  }

  /**
   * Both lists grow together here, keeping each title at its fragment's index.
   */
  public void addFragment(Fragment fragment, String title) {
    fragments.add(fragment);
    titles.add(title);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }
}
