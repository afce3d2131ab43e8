/*
 * Home screen. Each category button opens a StarFragment that is told which category to list, and
 * the scoreboard button opens ScoreboardFragment. Every one of them goes through open, which stops
 * the music and then swaps the screen in the activity's content frame.
 */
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
        view.findViewById<Button>(R.id.btn_bollywood).setOnClickListener { open(starFragment("bollywood"), "from_star") }
        view.findViewById<Button>(R.id.btn_hollywood).setOnClickListener { open(starFragment("hollywood"), "from_star") }
        view.findViewById<Button>(R.id.btn_scoreboard).setOnClickListener { open(ScoreboardFragment(), "from_score") }
        return view
    }

    /**
     * Both category buttons share this path and differ only in the "type" argument, here
     * "bollywood" or "hollywood".
     */
    private fun starFragment(type: String): Fragment {
        val newFragment = StarFragment()
        val args = Bundle()
        args.putString("type", type)
        newFragment.arguments = args
        return newFragment
    }

    /**
     * The host must be a MainActivity for the cast to hold. The step is recorded on the back stack
     * under the given name, so one Back restores the home screen, as the tests expect.
     */
    private fun open(newFragment: Fragment, backStackName: String) {
        (activity as MainActivity).stopAudio()
        // fragmentManager is null once the fragment is detached, and the !! then throws.
        val transaction = fragmentManager!!.beginTransaction()
        transaction.replace(R.id.content_frame, newFragment)
        transaction.addToBackStack(backStackName)
        transaction.commit()
    }
}
