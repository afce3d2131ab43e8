/*
 * Supplies five PageFragment pages to a pager, giving each a 1-based page number and a flag that
 * marks the last page.
 */
package com.client.Boxofficequiz

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // With count at 5, position 4 yields number 5 and true, and positions 0 to 3 yield false.
        return PageFragment.newInstance(position + 1, position == count - 1)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles stay 0-based, so the first page is "Page 0".
        return "Page $position"
    }

    override fun getCount(): Int {
        return 5
    }
}
