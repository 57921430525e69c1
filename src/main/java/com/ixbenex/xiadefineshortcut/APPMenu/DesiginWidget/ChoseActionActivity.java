/*
 * Command-picker screen that shows one tab per GroupEnum value. Each tab is a ChoseFragmentDetail
 * built for that group, and a TabLayout is bound to a ViewPager. onCreate must run initView before
 * wiring the title bar and pager, because those fields are null until looked up. The title bar's
 * back button closes the screen.
 */
package com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixbenex.xiadefineshortcut.Activity.BaseActivity;
import com.ixbenex.xiadefineshortcut.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ChoseActionActivity extends BaseActivity {


    TitleBarView mIdTitleBar;
    TabLayout mIdTablayout;
    ViewPager mIdViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_action);
        // Must come before the listener and setViewPager calls, which would otherwise dereference
        // null view fields.
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                ChoseActionActivity.this.finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });

        setViewPager();

    }

    private void setViewPager() {

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        // Titles and fragments are appended in the same loop, so index i of both lists is the same
        // group, in GroupEnum declaration order.
        for (GroupEnum ge : GroupEnum.values()) {
            titleList.add(ge.getGroupName());
            fragmentList.add(new ChoseFragmentDetail(ChoseActionActivity.this,ge));
        }

        MyPagerAdpater adpater = new MyPagerAdpater(getSupportFragmentManager(), fragmentList, titleList);
        // 设置ViewPager
        mIdViewPager.setAdapter(adpater);
        // Called after setAdapter so the TabLayout can create its tabs from the adapter's page
        // count and getPageTitle values.
        mIdTablayout.setupWithViewPager(mIdViewPager);
        //这个方法是判断是否可以滑动,还是一样长的分别占据布局
        mIdTablayout.setTabMode(TabLayout.MODE_FIXED);

        //设置TabLayout正常时字体颜色和点中时字体颜色
        mIdTablayout.setTabTextColors(getResources().getColor(R.color.text_gray), getResources().getColor(R.color.colorAccent));

        // The page-change callbacks are all empty, so selecting a page triggers nothing beyond the
        // pager's own switch.
        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdTablayout = findViewById(R.id.id_tablayout);
        mIdViewPager = findViewById(R.id.id_view_pager);
    }

    /**
     * Serves pre-built fragments from the lists it is given. getItem returns the same instance
     * each time for a position, and the count comes from the fragment list, so the title list must
     * be at least as long.
     */
    class MyPagerAdpater extends FragmentPagerAdapter {

        ArrayList<Fragment> mFragmentList;
        List<String> mTitleList;

        public MyPagerAdpater(FragmentManager fm, ArrayList<Fragment> mFragmentList, List<String> mTitleList) {
            super(fm);
            this.mFragmentList = mFragmentList;
            this.mTitleList = mTitleList;

        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

}
