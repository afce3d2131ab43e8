/*
 * One page of the guide, built through newInstance. That method packs a 1-based page number and a
 * last-page flag into the arguments, and onCreateView reads them back to pick the text and decide
 * whether to show the close button.
 */
package com.client.Boxofficequiz

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

/**
 * One page of the how-to-play guide; the last one also closes the guide.
 */
class PageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_page, container, false)
        // The arguments must be set, as newInstance does; without them the !! throws.
        val page = arguments!!.getInt("page")
        // Page numbers start at 1, so page 1 shows entry 0 of the text array.
        view.findViewById<TextView>(R.id.txt_page).text = resources.getStringArray(R.array.how_to_play_pages)[page - 1]
        if (arguments!!.getBoolean("isLast")) {
            val close = view.findViewById<Button>(R.id.btn_close)
            close.visibility = View.VISIBLE
            // Closing acts as a Back press on the host, which must be a MainActivity; the guide
            // test expects this to return to the home screen.
            close.setOnClickListener { (activity as MainActivity).onBackPressed() }
        }
        return view
    }

    companion object {
        fun newInstance(page: Int, isLast: Boolean): PageFragment {
            val fragment = PageFragment()
            val args = Bundle()
            args.putInt("page", page)
            args.putBoolean("isLast", isLast)
            fragment.arguments = args
            return fragment
        }
    }
}
