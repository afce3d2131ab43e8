/*
 * Lists the quiz levels of one category in a RecyclerView, one row per entry of level, and opens
 * QuestionActivity for a tapped row. Each bind creates a SharedPreferenceClass and a
 * DatabaseHelper, reads the row's stored lock value through the top-level getLevel, and counts the
 * level's played movies. The row is styled as unlocked or locked from that value. The continue
 * button's listener reads the lock again at tap time, then starts the question screen with the
 * level number and the lowercased category.
 */
package com.client.Boxofficequiz

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.aviran.cookiebar2.CookieBar

class LevelListAdapter(var context: Context?, var level: Array<String>, var type:String, var activity:Activity) : RecyclerView.Adapter<ViewHolderNew1>(){

    /**
     * Replaced on every bind, and click listeners read this field when tapped, so they use the
     * instance from the most recent bind.
     */
    var prefConfig: SharedPreferenceClass? = null
    var db: DatabaseHelper? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderNew1 {
        val itemView = LayoutInflater.from(context).inflate(R.layout.level_item, parent, false)
        return ViewHolderNew1(itemView)
    }

    override fun getItemCount(): Int {
        return level.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolderNew1, position: Int) {
        prefConfig = SharedPreferenceClass(context!!)
        db = DatabaseHelper(context!!, null)

        // Rows are zero-based and levels one-based, so position 0 is level 1.
        var levelNumber = position+1
        val levelName = level[position]

        val lock = getLevel(levelNumber, type,prefConfig!!)

        var movieCount  = db!!.getMovieCount(levelNumber.toString(),type)
        // The played movies of this row's level in its own category.
        val rightAnsCount = db!!.getMovieName(levelNumber.toString(), type).count { it.is_played == "1" }

        val shownLock: Int

        // The first three levels are always shown as unlocked
        if(position < 3) {
            shownLock = 1
        }else{
            shownLock = lock
        }
        // Only a value of 1 gets the unlocked style, and any other value shows the gray locked
        // row.
        if(shownLock==1){

            holder.card_view_new.setCardBackgroundColor(context!!.resources.getColor(R.color.white))

            // Reads, for example, "3 of 10 questions" when three of the level's ten movies are
            // played.
            holder.txt_progress1!!.text = rightAnsCount.toString() + " of " + movieCount + " questions"

            holder.btn_continue_new!!.visibility = View.VISIBLE
            holder.txt_level_name1!!.setTextColor(context!!.resources.getColor(R.color.green_Aqua))

            holder.txt_level_name1!!.text = levelName


            holder.btn_lock1!!.visibility = View.GONE

            holder.view1.setBackgroundColor(context!!.resources.getColor(R.color.green_Aqua))



        }else {

            holder.card_view_new.setCardBackgroundColor(context!!.resources.getColor(R.color.gray))
            // position equals the previous level's number: the row at position 4 is level 5 and
            // asks the player to solve level 4.
            holder.txt_progress1!!.text = "Solve level $position to unlock it."

            // Hiding the button keeps a locked row from being tapped to continue, though the
            // listener below is still set.
            holder.btn_continue_new!!.visibility = View.GONE
            holder.txt_level_name1!!.text = levelName

            holder.txt_level_name1!!.setTextColor(context!!.resources.getColor(R.color.gray_dark))
            holder.btn_lock1!!.visibility = View.VISIBLE

            holder.view1.setBackgroundColor(context!!.resources.getColor(R.color.gray_dark))

        }



        holder.btn_continue_new!!.setOnClickListener {

            var clickedLevel = position+1
            val clickedLock = getLevel(clickedLevel, type,prefConfig!!)


            // Uses the stored value, not shownLock, so even the first three levels are refused
            // when their stored value is above 3, while values 2 and 3 pass.
            if(clickedLock>3) {
                CookieBar.build(activity)
                        .setMessage("First Complete Level $position to unlock this level")
                        .setCookiePosition(Gravity.BOTTOM)
                        .setBackgroundColor(R.color.bg3)
                        .setMessageColor(R.color.white)
                        .setDuration(5000)
                        .show()
            }
            else {


                val myIntent = Intent(context, QuestionActivity::class.java)
                myIntent.putExtra("celebrity_id", clickedLevel.toString())
                // Rewrites the adapter's own type field, so later binds and taps see the lowercase
                // name, and getLevel compares without case, so lock reads are unchanged.
                if (type=="BOLLYWOOD"){
                    type="bollywood"
                }else if(type=="HOLLYWOOD"){
                    type="hollywood"
                }
                myIntent.putExtra("type", type)
                context!!.startActivity(myIntent)
            }
        }
    }

}

// Reads the stored lock state of a level for the given category
fun getLevel(level: Int, type: String, prefConfig: SharedPreferenceClass): Int {
    // "bollywood" in either case reads the Bollywood locks; any other value reads the Hollywood ones.
    return if(type.equals("bollywood", true))
        prefConfig.readLevelBollywoodLocked(level)
    else
        prefConfig.readLevelHollywoodLocked(level)
}
