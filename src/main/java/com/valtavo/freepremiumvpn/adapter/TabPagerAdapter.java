/*
 * Backs a fragment pager with two parallel lists filled by addFragment. Position i returns the
 * i-th fragment and the i-th title.
 */
package com.valtavo.freepremiumvpn.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept the same length as titles, since addFragment appends to both. An out-of-range position
     * throws IndexOutOfBoundsException.
     */
    private final List<Fragment> fragments = new ArrayList();

    private final List<String> titles = new ArrayList();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);

        this.titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
