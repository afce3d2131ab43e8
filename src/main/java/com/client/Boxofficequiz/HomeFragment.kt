package com.client.Boxofficequiz

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

/**
 * The first screen of MainActivity: a category opens its level list, or the scoreboard opens.
 */
class HomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        view.findViewById<Button>(R.id.btn_bollywood).setOnClickListener { openStar("bollywood") }
        view.findViewById<Button>(R.id.btn_hollywood).setOnClickListener { openStar("hollywood") }
        view.findViewById<Button>(R.id.btn_scoreboard).setOnClickListener {
            (activity as MainActivity).stopAudio()
            val transaction = fragmentManager!!.beginTransaction()
            transaction.replace(R.id.content_frame, ScoreboardFragment())
            transaction.addToBackStack("from_score")
            transaction.commit()
        }
        return view
    }

    private fun openStar(type: String) {
        (activity as MainActivity).stopAudio()
        val newFragment = StarFragment()
        val args = Bundle()
        args.putString("type", type)
        newFragment.arguments = args
        val transaction = fragmentManager!!.beginTransaction()
        transaction.replace(R.id.content_frame, newFragment)
        transaction.addToBackStack("from_star")
        transaction.commit()
    }
}
