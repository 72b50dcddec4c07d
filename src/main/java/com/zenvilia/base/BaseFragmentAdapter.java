/*
 * Feeds a ViewPager from a list of fragments, held in the order they were added, through the
 * activity's support fragment manager. It also records which page the pager last reported as
 * primary, so callers can reach the visible fragment.
 */
package com.zenvilia.base;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : ViewPager 的 Fragment 适配器, remembers the page shown (setPrimaryItem)
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> fragments = new ArrayList<>();

    //当前显示的Fragment
    private F currentFragment;

    public BaseFragmentAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
    }

    public void addFragment(F fragment) {
        fragments.add(fragment);
    }

    @Override
    public F getItem(int position) {
        // Position is the list index, so page 0 is the first fragment added.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (currentFragment != object) {
            // The pager passes the object its instantiateItem returned, which for a fragment pager
            // adapter is the fragment itself.
            currentFragment = (F) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    public F getCurrentFragment() {
        // Null until the pager first reports a primary item.
        return currentFragment;
    }
}
