/*
 * Shows one movie category's level screen. It reads the category from the "type" argument and
 * fills a RecyclerView with six level labels through LevelListAdapter. It also shows the category
 * name plus that category's score and ticket totals from DatabaseHelper. The host must be an
 * Activity, since onAttach casts it, and for the back button it must also be a MainActivity.
 */
package com.client.Boxofficequiz

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.synnapps.carouselview.CarouselView
import com.synnapps.carouselview.ImageListener

class StarFragment : Fragment() {

    var mActivity: Activity? = null
    var type: String = ""
    var prefConfig: SharedPreferenceClass? = null
    var db: DatabaseHelper? = null
    var imageListener: ImageListener? = null
    var carouselView: CarouselView? = null
    var levels = arrayOf("Level 1", "Level 2", "Level 3", "Level 4", "Level 5", "Level 6")
    var adapter: LevelListAdapter? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_star, container, false)
        // arguments must be set or !! throws; a missing "type" entry becomes an empty string.
        type = arguments!!.getString("type", "")
        prefConfig = SharedPreferenceClass(context!!)
        db = DatabaseHelper(context!!,null)
        val txtscore = view.findViewById(R.id.txt_total_box_office_points) as TextView
        val txtticket = view.findViewById(R.id.txt_total_tickets) as TextView
        val typeOfMovie = view.findViewById(R.id.type_of_movie) as TextView
        val back = view.findViewById(R.id.img_back_star) as ImageView
        val consequences = Typeface.createFromAsset(context!!.assets, "fonts/Consequences.ttf")
        val anisasans = Typeface.createFromAsset(context!!.assets, "fonts/anisasans.ttf")
        val recycler = view.findViewById(R.id.rec_list) as RecyclerView
        recycler.setHasFixedSize(true)

        // mActivity is assigned in onAttach, which runs before onCreateView, so the !! holds once
        // the fragment is attached.
        recycler.adapter = LevelListAdapter(context, levels, type, mActivity!!)
        recycler.layoutManager = LinearLayoutManager(context!!)
        recycler.itemAnimator = DefaultItemAnimator()

        db!!.getMovieCount("1",type)
        db!!.getplayedcount("1","1")
        back.setOnClickListener {
            (activity as MainActivity).onBackPressed()
        }
        // Uppercases only the two known categories for the header, e.g. "bollywood" shows as
        // BOLLYWOOD; any other value, such as "Bollywood", is shown unchanged.
        if(type == "bollywood")
        {
            type = "BOLLYWOOD"

        }
        else if(type == "hollywood")
        {
            type = "HOLLYWOOD"
        }

        typeOfMovie.setText(type)
        // Turns the header form back to lowercase, so the score and ticket queries below receive
        // "bollywood" or "hollywood" even when the argument was uppercase.
        if(type == "BOLLYWOOD")
        {
            type = "bollywood"

        }
        else if(type == "HOLLYWOOD")
        {
            type = "hollywood"
        }

        txtscore.setText(db!!.getScoreCount(type).toString())
        txtticket.setText(db!!.getTicketCount(type).toString())
        return view
    }

}
