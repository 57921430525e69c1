/*
 * A fragment listing widget styles in two tabs, Size2x1 and Size2x2, each page being a
 * WidgetStoreFragmentDetail built with the context and its group. onCreateView inflates the layout
 * and finds the views, then setViewPager builds parallel title and fragment lists. It hands the
 * fragments to a FragmentPagerAdapter on the child fragment manager and links the SlidingTabLayout
 * to the pager with the titles. The context comes from the constructor, or from the attached
 * activity when the no-argument constructor was used.
 */
package com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Enum.WidgetGroupEnum;
import com.ixbenex.xiadefineshortcut.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class WidgetStoreFragment extends Fragment {
    private static final String TAG = "WidgetStoreFragment";

    private Context mContext;
    private View mView;
    SlidingTabLayout mIdTablayout;
    ViewPager mIdViewpager;
    Activity mActivity;
    TitleBarView mIdTitleBar;

    private Intent mIntent;

    /**
     * The system re-creates fragments through the public no-argument constructor; mContext is then
     * null and is filled from the attached activity in onCreateView.
     */
    public WidgetStoreFragment() {
    }

    public WidgetStoreFragment(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Stored as the fallback context for when no context was passed in.
        mActivity = context;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view left from an earlier call is detached from its parent and dropped, so each call
        // returns a freshly inflated view.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            mView = null;
        }
        if (mContext == null) {
            mContext = getMyActivity();
        }
        mView = View.inflate(mContext, R.layout.fragment_widget_store, null);
        mIdTitleBar = mView.findViewById(R.id.id_title_bar);
        mIdTablayout = mView.findViewById(R.id.id_tablayout);
        mIdViewpager = mView.findViewById(R.id.id_viewpager);
        setViewPager();
        return mView;
    }

    private void setViewPager() {
        List<Fragment> mFragments = new ArrayList<>();
        // Titles and fragments are filled in the same order, so index 0 is Size2x1 in both lists
        // and the tabs match their pages.
        List<String> mTitles = new ArrayList<>();
        mTitles.add(WidgetGroupEnum.Size2x1.getName());
        mTitles.add(WidgetGroupEnum.Size2x2.getName());
        mFragments.add(new WidgetStoreFragmentDetail(mContext, WidgetGroupEnum.Size2x1));
        mFragments.add(new WidgetStoreFragmentDetail(mContext, WidgetGroupEnum.Size2x2));
        String[] tab_titles = mTitles.toArray(new String[mTitles.size()]);
        // The child fragment manager is used because the pages are nested inside this fragment.
        MyPagerAdapter mAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments);
        mIdViewpager.setAdapter(mAdapter);
        mIdTablayout.setLayoutMode(ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS);
        // One tab is made per entry in tab_titles, here two, matched to pager positions by index.
        mIdTablayout.setViewPager(mIdViewpager, tab_titles);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns the prebuilt fragments by position; the page count is the list size.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> mList) {
            super(fm);
            this.mList = mList;
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }
}
