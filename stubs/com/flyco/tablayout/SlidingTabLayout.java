// Stands in for FlycoTabLayout's SlidingTabLayout (not served for the support library): design's
// TabLayout whose setViewPager(pager, titles) makes one tab per title, tab i <-> page i.
package com.flyco.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        removeAllTabs();
        for (String title : titles) {
            addTab(newTab().setText(title), false);
        }
        viewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
        addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(viewPager));
        TabLayout.Tab tab = getTabAt(viewPager.getCurrentItem());
        if (tab != null) {
            tab.select();
        }
    }
}
