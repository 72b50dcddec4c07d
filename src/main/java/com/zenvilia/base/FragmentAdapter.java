/*
 * Adds nothing to BaseFragmentAdapter; it only passes the activity through, giving the same pager
 * behaviour under this name.
 */
package com.zenvilia.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * desc   : Fragment 适配器 (the same pager adapter as BaseFragmentAdapter)
 */
public class FragmentAdapter<F extends Fragment> extends BaseFragmentAdapter<F> {

    public FragmentAdapter(FragmentActivity activity) {
        super(activity);
    }
}
