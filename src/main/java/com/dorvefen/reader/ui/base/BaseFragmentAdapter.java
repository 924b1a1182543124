package com.dorvefen.reader.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private final FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragments;
    private final String[] mTitles;

    public BaseFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public BaseFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        mFragmentManager = fm;
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }

    /**
     * Removes the pages this adapter holds from the FragmentManager at once, so a later adapter on
     * the same ViewPager cannot pick them up again by tag, then takes the new list.
     */
    public void setChangeData(ArrayList<Fragment> fragments) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        mFragments = fragments;
    }
}
