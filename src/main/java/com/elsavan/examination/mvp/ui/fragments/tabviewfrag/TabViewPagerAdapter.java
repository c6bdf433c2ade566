package com.elsavan.examination.mvp.ui.fragments.tabviewfrag;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tab ViewPager. Every page is a Fragment that implements TabFragment; the tab titles
 * come from the name list when one is given, else from each page's getTitle().
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {

    private final List<TabFragment> fragments;
    private final List<String> names;

    public TabViewPagerAdapter(FragmentManager fm, List<TabFragment> fragments) {
        this(fm, fragments, null);
    }

    public TabViewPagerAdapter(FragmentManager fm, List<TabFragment> fragments, List<String> names) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.names = names;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (names != null && position < names.size()) {
            return names.get(position);
        }
        return fragments.get(position).getTitle();
    }
}
