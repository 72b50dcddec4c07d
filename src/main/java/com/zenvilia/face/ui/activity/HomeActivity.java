/*
 * Hosts the app's three main pages in a swipeable pager and keeps a bottom navigation bar in step
 * with it. initView sets up the listeners and a shared typeface. initData fills the adapter with
 * three fragments in a fixed order. The two callbacks then translate pager position to menu item
 * id and back. Key presses go first to the adapter's current fragment, and back exits only when
 * BackPressHelper.shouldExit allows it.
 */
package com.zenvilia.face.ui.activity;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;

import butterknife.BindView;

import com.zenvilia.base.BaseFragmentAdapter;
import com.zenvilia.face.R;
import com.zenvilia.face.app.AppManager;
import com.zenvilia.face.helper.BackPressHelper;
import com.zenvilia.face.bean.Constant;
import com.zenvilia.face.common.BaseFragment;
import com.zenvilia.face.common.MyActivity;
import com.zenvilia.face.ui.fragment.ContainerFragment;
import com.zenvilia.face.ui.fragment.CopyAppFragment;
import com.zenvilia.face.ui.fragment.MineFragment;
import com.zenvilia.face.utils.PreferenceUtils;

public final class HomeActivity extends MyActivity
    implements BottomNavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_home_pager)
    ViewPager mViewPager;
    @BindView(R.id.bv_home_navigation)
    BottomNavigationView mBottomNavigationView;

    /** ViewPager 适配器 */
    private BaseFragmentAdapter<BaseFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        // Marks the privacy terms as accepted; LoginActivity reads this flag to hide its privacy
        // row and skip the consent check.
        PreferenceUtils.setBoolean("isPrivacy", true);
        // Loads the font into a static field on Constant, where any screen can read it after this
        // activity has started.
        Constant.mTf = Typeface.createFromAsset(this.getAssets(), "OpenSans-Regular.ttf");
        mViewPager.addOnPageChangeListener(this);

        // 不使用图标默认变色
        mBottomNavigationView.setItemIconTintList(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
    }

    @Override
    protected void initData() {
        // The order of addFragment calls fixes the page indices that onPageSelected and
        // onNavigationItemSelected rely on: 0 home, 1 found, 2 me.
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(ContainerFragment.newInstance());
        mPagerAdapter.addFragment(CopyAppFragment.newInstance());
        mPagerAdapter.addFragment(MineFragment.newInstance());
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps every page alive off screen (limit 3), so switching tabs never tears down and
        // rebuilds a fragment.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageSelected(int position) {
        // setSelectedItemId calls back into onNavigationItemSelected, which asks for the page
        // already shown, so the two listeners do not keep firing each other.
        switch (position) {
            case 0:
                mBottomNavigationView.setSelectedItemId(R.id.menu_home);
                break;
            case 1:
                mBottomNavigationView.setSelectedItemId(R.id.home_found);
                break;
            case 2:
                mBottomNavigationView.setSelectedItemId(R.id.home_me);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                // Animates only moves between neighbouring pages. For example, 1 to 0 slides,
                // while 2 to 0 jumps without animation.
                mViewPager.setCurrentItem(0, mViewPager.getCurrentItem() == 1);
                return true;
            case R.id.home_found:
                // Page 1 neighbours both 0 and 2, so either of those scrolls smoothly. Tapping it
                // while already on 1 passes false.
                mViewPager.setCurrentItem(1, mViewPager.getCurrentItem() == 0 || mViewPager.getCurrentItem() == 2);
                return true;
            case R.id.home_me:
                mViewPager.setCurrentItem(2, mViewPager.getCurrentItem() == 1);
                return true;
            default:
                break;
        }
        // Returning false for unknown ids leaves the bar's selection unchanged.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the current fragment consumes the key by returning true, the activity's default
        // handling is skipped.
        if (mPagerAdapter.getCurrentFragment().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // On exit the task first moves to the background. After 300 ms every activity tracked by
        // AppManager is finished and the process ends. Otherwise a hint is shown.
        if (BackPressHelper.shouldExit()) {
            moveTaskToBack(false);
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    AppManager.getInstance().finishAllActivities();
                    System.exit(0);
                }
            }, 300);
        } else {
            showMessage(getResources().getString(R.string.home_exit_hint));
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches both listeners and the adapter before the base teardown, so no pager or
        // navigation callback reaches this activity after destruction.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.setAdapter(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(null);
        super.onDestroy();
    }
}
