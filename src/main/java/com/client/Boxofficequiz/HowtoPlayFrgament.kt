/*
 * Hosts the how-to-play pager; PagerAdapter supplies the pages.
 */
package com.client.Boxofficequiz

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * The how-to-play guide: five pages that the player swipes through.
 */
class HowtoPlayFrgament : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_how_to_play, container, false)
        // The child manager ties the pages to this fragment, so they are destroyed along with it.
        view.findViewById<ViewPager>(R.id.pager).adapter = PagerAdapter(childFragmentManager)
        return view
    }
}
