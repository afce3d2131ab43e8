/*
 * Shows a dialog with each category's box office points and ticket counts, read from the
 * activity's db for "bollywood" and "hollywood". It also offers buttons to share on Facebook,
 * watch a rewarded video, or close. A new dialog is built on every click. The two ticket labels
 * are assigned to fields of QuestionActivity instead of locals, so the activity can still reach
 * them after this method returns.
 */
package com.client.Boxofficequiz

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

class EarnTicketDialogListener(private val activity: QuestionActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.earn_ticket_dialog)
        val txt_bolly_box_office_points =
            dialog.findViewById<View>(R.id.txt_bolly_box_office_points) as TextView
        activity.txt_bolly_tickets = dialog.findViewById<View>(R.id.txt_bolly_tickets) as TextView
        val txt_holly_box_office_points =
            dialog.findViewById<View>(R.id.txt_holly_box_office_points) as TextView
        activity.txt_holly_tickets = dialog.findViewById<View>(R.id.txt_holly_tickets) as TextView
        val txt_done = dialog.findViewById<View>(R.id.txt_done) as TextView
        val lin_share_facebook = dialog.findViewById<View>(R.id.lin_share_facebook) as LinearLayout
        val lin_watch_video = dialog.findViewById<View>(R.id.lin_watch_video) as LinearLayout
        // Back presses and outside touches do not close the dialog, so txt_done is the only way
        // out.
        dialog.setCancelable(false)
        txt_bolly_box_office_points.text =
                activity.db!!.getScoreCount("bollywood").toString() + " Box Office Points"
        activity.txt_bolly_tickets!!.text = "Tickets : " + activity.db!!.getTicketCount("bollywood")
        txt_holly_box_office_points.text =
                activity.db!!.getScoreCount("hollywood").toString() + " Box Office Points"
        activity.txt_holly_tickets!!.text = "Tickets : " + activity.db!!.getTicketCount("hollywood")
        lin_share_facebook.setOnClickListener { activity.shareOnFacebook() }
        lin_watch_video.setOnClickListener {
            // The rewarded video is shown only when connected; otherwise a short toast is the only
            // response.
            if (activity.isConnectedToInternet()) {
                activity.mRewardedVideoAd.show()
            } else {
                Toast.makeText(activity, "Check Your internet connection", Toast.LENGTH_SHORT).show()
            }
        }
        txt_done.setOnClickListener { dialog.dismiss() }
        // A transparent window background lets only the layout's own drawing show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The size follows the screen: for example, 1080x1920 pixels gives a 972x1344 dialog.
        val width = (displayMetrics.widthPixels * 0.9).toInt()
        val height = (displayMetrics.heightPixels * 0.7).toInt()
        dialog.window!!.setLayout(width, height)
        dialog.show()
    }
}
