package com.lanvira.o2oprovider.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one per fragment in the given order. The old behaviour (visibility hints)
 * is kept: BaseFragment loads a page on its first setUserVisibleHint(true).
 */
public class ComFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public ComFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
