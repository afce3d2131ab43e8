/*
 * Shows the player's points and tickets for the "bollywood" and "hollywood" categories and lets
 * the player earn tickets three ways: trading 50 points for one ticket, finishing a rewarded
 * video, or sharing a link on Facebook. onCreateView builds the database helper, the Facebook
 * share objects and the rewarded ad, wires the buttons, and fills the labels through setdata.
 * Every reward path calls setdata again after it changes counts. The field type carries the
 * category from a video button tap to onRewardedVideoCompleted, and most ad callbacks request a
 * new ad so another video can be shown.
 */
package com.client.Boxofficequiz

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

import org.aviran.cookiebar2.CookieBar

/**
 * The fragment is its own rewarded-video listener, so every ad event lands in the overrides at the
 * bottom of the class.
 */
class ScoreboardFragment : Fragment(),RewardedVideoAdListener {
    var img_home_btn: ImageView? = null
    var callbackManager: CallbackManager? = null
    lateinit var mRewardedVideoAd: RewardedVideoAd
    var lin_video_bolly: LinearLayout? = null
    var txt_bollyood_score: TextView? = null
    var txt_hollyood_score: TextView? = null
    var txt_bollyood_tickets: TextView? = null
    var txt_hollyood_tickets: TextView? = null
    var txt_get_bolly: TextView? = null
    var txt_get_holly: TextView? = null
    var db: DatabaseHelper? = null
    /**
     * Category of the last video button tap. onRewardedVideoCompleted credits "bollywood" only on
     * an exact match; any other value, including null, credits hollywood.
     */
    var type: String? = null
    var shareDialog: ShareDialog? = null
    var videoWatched: Boolean = false
    var lin_video_holly: LinearLayout? = null
    var lin_fb_bolly: LinearLayout? = null
    var lin_fb_holly: LinearLayout? = null

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_scoreboard, container, false)
        // context!! holds here because onCreateView runs only while the fragment is attached.
        db = DatabaseHelper(context!!, null)

        // The SDK is initialised before the CallbackManager and ShareDialog are created.
        // ShareDialog(this) routes share results back through this fragment's onActivityResult.
        FacebookSdk.sdkInitialize(context!!.applicationContext)
        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context)
        // The listener is attached before the first loadAd, so load success or failure reaches
        // this fragment.
        mRewardedVideoAd.rewardedVideoAdListener = this
        loadRewardedVideoAd()


        txt_bollyood_score = view.findViewById(R.id.txt_bollyood_score)
        txt_hollyood_score = view.findViewById(R.id.txt_hollywood_score)
        txt_bollyood_tickets = view.findViewById(R.id.txt_bollyood_tickets)
        txt_hollyood_tickets = view.findViewById(R.id.txt_hollywood_tickets)
        lin_fb_bolly = view.findViewById(R.id.lin_fb_bolly)
        lin_fb_holly = view.findViewById(R.id.lin_fb_holly)
        lin_video_holly = view.findViewById(R.id.lin_video_holly)
        lin_video_bolly = view.findViewById(R.id.lin_video_bolly)

        // setdata dereferences the four score and ticket TextViews with !!, so it must run after
        // they are found above.
        setdata()

        lin_fb_bolly!!.setOnClickListener {
            shareOnFacebook("bollywood")
        }
        lin_fb_holly!!.setOnClickListener {

            shareOnFacebook("hollywood")

        }

        // type is set before show because onRewardedVideoCompleted reads it to pick the category.
        // This button requests the next ad right after show.
        lin_video_holly!!.setOnClickListener {
            type = "hollywood"
            if (isConnectedToInternet()) {
                this.mRewardedVideoAd.show()
                loadRewardedVideoAd()
            } else {
                Toast.makeText(context, "Check Your internet connection", Toast.LENGTH_SHORT).show()
            }
        }

        // No load follows show here; the next ad comes from listener callbacks such as
        // onRewardedVideoAdClosed or onRewarded.
        lin_video_bolly!!.setOnClickListener {
            type = "bollywood"
            if (isConnectedToInternet()) {
                this.mRewardedVideoAd.show()
            } else {
                Toast.makeText(context, "Check Your internet connection", Toast.LENGTH_SHORT).show()
            }
        }

        txt_get_bolly = view.findViewById(R.id.txt_get_bolly)
        txt_get_holly = view.findViewById(R.id.txt_get_holly)
        // Example: a hollywood score of 49 shows the "Insufficient Coins" bar and changes nothing.
        // A score of 50 shows the dialog, adds 1 ticket, passes 50 to
        // updateScoreAfterTicketsTakenCount and refreshes the labels.
        txt_get_holly!!.setOnClickListener {
            // 50 points buy one ticket
            if (db!!.getScoreCount("hollywood") >= 50) {
                val openDialog = Dialog(activity)
                openDialog.setContentView(R.layout.achievements_dialog)
                val txt_text = openDialog.findViewById<TextView>(R.id.txt_text)
                openDialog.setCancelable(true)
                openDialog.setCanceledOnTouchOutside(true)
                txt_text.text = "You won 1 Ticket"
                // The transparent window background leaves only the achievements layout's own
                // drawing visible instead of the default dialog frame.
                openDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val dm = DisplayMetrics()
                activity!!.windowManager.defaultDisplay.getMetrics(dm)
                // The dialog is sized from the screen: 1080x1920 pixels gives 972x1344, with toInt
                // dropping any fraction.
                val width = (dm.widthPixels * 0.9).toInt()
                val height = (dm.heightPixels * 0.7).toInt()
                openDialog.window!!.setLayout(width, height)
                openDialog.show()

                db!!.updateTicketCount("hollywood", 1)

                db!!.updateScoreAfterTicketsTakenCount("hollywood", 50)

                // setdata runs after both database updates, so it rereads the new ticket and score
                // counts for both categories.
                setdata()

            } else {
                // The bar stays for 5000 ms unless the player taps OK, which dismisses it early.
                CookieBar.build(activity)
                        .setMessage("Insufficient Coins!!")
                        .setCookiePosition(CookieBar.BOTTOM)
                        .setBackgroundColor(R.color.bg3)
                        .setMessageColor(R.color.white)
                        .setAction(
                                "OK"
                        ) {
                            CookieBar.dismiss(activity)
                        }
                        .setDuration(5000)
                        .show()

            }
        }

        // Same flow as the hollywood button, except the 50 points are passed to
        // updateScoreAfterTicketsTakenCount before the ticket is added. Both calls finish before
        // setdata refreshes the labels.
        txt_get_bolly!!.setOnClickListener {
            // 50 points buy one ticket
            if (db!!.getScoreCount("bollywood") >= 50) {
                val openDialog = Dialog(activity)
                openDialog.setContentView(R.layout.achievements_dialog)
                val txt_text = openDialog.findViewById<TextView>(R.id.txt_text)
                openDialog.setCancelable(true)
                openDialog.setCanceledOnTouchOutside(true)
                txt_text.text = "You won 1 Ticket"
                openDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val dm = DisplayMetrics()
                activity!!.windowManager.defaultDisplay.getMetrics(dm)
                val width = (dm.widthPixels * 0.9).toInt()
                val height = (dm.heightPixels * 0.7).toInt()
                openDialog.window!!.setLayout(width, height)
                openDialog.show()

                db!!.updateScoreAfterTicketsTakenCount("bollywood", 50)

                db!!.updateTicketCount("bollywood", 1)

                setdata()

            } else {
                CookieBar.build(activity)
                        .setMessage("Insufficient Coins!!")
                        .setCookiePosition(CookieBar.BOTTOM)
                        .setBackgroundColor(R.color.bg3)
                        .setMessageColor(R.color.white)
                        .setAction(
                                "OK"
                        ) {
                            CookieBar.dismiss(activity)
                        }
                        .setDuration(5000)
                        .show()
            }
        }

        img_home_btn = view.findViewById(R.id.home_btn)
        img_home_btn!!.setOnClickListener{
            // add, not replace, puts HomeFragment into content_frame on top of this fragment,
            // which stays in the container underneath.
            val transaction = fragmentManager!!.beginTransaction()
            transaction.add(R.id.content_frame, HomeFragment())
            transaction.commit()
        }

        return view
    }

    @SuppressLint("SetTextI18n")
    fun setdata() {
        // Each label does its own database read, so every call reflects the counts stored at that
        // moment.
        txt_bollyood_score!!.text = "Box Office Points : " + db!!.getScoreCount("bollywood").toString()
        txt_hollyood_score!!.text = "Box Office Points : " + db!!.getScoreCount("hollywood").toString()
        txt_bollyood_tickets!!.text = "Tickets : " + db!!.getTicketCount("bollywood").toString()
        txt_hollyood_tickets!!.text = "Tickets : " + db!!.getTicketCount("hollywood").toString()
    }

    /**
     * The type parameter shadows the field of the same name. The callback below captures this
     * parameter, so sharing never touches the video category. A new callback is registered on each
     * call.
     */
    fun shareOnFacebook(type: String) {
        val content = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(resources.getString(R.string.app_link)))
                .setQuote("Download Bollywood Movie Quiz Game - Guess the movie app and get to Guess the movie name of your favorite celebrity. Download Now!")
                .build()
        // show comes before registerCallback. The result only arrives later through
        // onActivityResult, by which time the callback is in place.
        shareDialog!!.show(content)
        shareDialog!!.registerCallback(
                callbackManager,
                object : FacebookCallback<Sharer.Result> {
                    override fun onSuccess(result: Sharer.Result) {
                        // A successful share adds 15 tickets to the chosen category; any value
                        // other than "bollywood" goes to hollywood. Points are left unchanged.
                        if (type == "bollywood") {
                            val openDialog = Dialog(activity)
                            openDialog.setContentView(R.layout.achievements_dialog)
                            val txt_text = openDialog.findViewById<TextView>(R.id.txt_text)
                            openDialog.setCancelable(true)
                            openDialog.setCanceledOnTouchOutside(true)
                            txt_text.text = "You won 15 Ticket"
                            openDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            val dm = DisplayMetrics()
                            activity!!.windowManager.defaultDisplay.getMetrics(dm)
                            val width = (dm.widthPixels * 0.9).toInt()
                            val height = (dm.heightPixels * 0.7).toInt()
                            openDialog.window!!.setLayout(width, height)
                            openDialog.show()




                            db!!.updateTicketCount("bollywood", 15)

                            setdata()

                        } else {
                            val openDialog = Dialog(activity)
                            openDialog.setContentView(R.layout.achievements_dialog)
                            val txt_text = openDialog.findViewById<TextView>(R.id.txt_text)
                            openDialog.setCancelable(true)
                            openDialog.setCanceledOnTouchOutside(true)
                            txt_text.text = "You won 15 Ticket"
                            openDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            val dm = DisplayMetrics()
                            activity!!.windowManager.defaultDisplay.getMetrics(dm)
                            val width = (dm.widthPixels * 0.9).toInt()
                            val height = (dm.heightPixels * 0.7).toInt()
                            openDialog.window!!.setLayout(width, height)
                            openDialog.show()



                            db!!.updateTicketCount("hollywood", 15)

                            setdata()
                        }
                    }

                    override fun onCancel() {
                        // A cancelled share only shows a toast, and an error is only printed;
                        // neither changes any count.
                        Toast.makeText(context, "Canceled", Toast.LENGTH_SHORT).show()
                    }

                    override fun onError(error: FacebookException) {
                        error.printStackTrace()
                    }
                }
        )
    }

    /**
     * Returns true at the first network whose state is CONNECTED, because return inside the
     * forEach lambda exits the whole function. It returns false when no entry is connected or the
     * list is empty.
     */
    fun isConnectedToInternet(): Boolean {
        val conMgr = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (conMgr != null) {
            val activeNetworkInfo = conMgr.allNetworkInfo
            if (activeNetworkInfo != null) {
                activeNetworkInfo
                        .filter { it.state == NetworkInfo.State.CONNECTED }
                        .forEach { return true }
            }
        }

        return false
    }

    private fun loadRewardedVideoAd() {
        // The ad unit id comes from a string resource, and each call builds a new AdRequest.
        mRewardedVideoAd.loadAd(resources.getString(R.string.rewarded_video_ad), AdRequest.Builder().build())
    }

    override fun onResume() {
        super.onResume()
        // The ad's resume, pause and destroy follow the fragment's lifecycle with the same
        // context.
        mRewardedVideoAd.resume(context)
    }

    override fun onPause() {
        super.onPause()
        mRewardedVideoAd.pause(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        mRewardedVideoAd.destroy(context)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding to callbackManager is what delivers the share result to the FacebookCallback.
        // Without it, onSuccess, onCancel and onError would never run.
        callbackManager!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRewardedVideoAdClosed() {
        // Closing an ad or leaving the app through it each request a fresh ad, so the video
        // buttons have one to show.
        loadRewardedVideoAd()
    }

    override fun onRewardedVideoAdLeftApplication() {
        loadRewardedVideoAd()
    }

    override fun onRewardedVideoAdLoaded() {
        // Each newly loaded ad starts with videoWatched reset to false.
        videoWatched = false
    }

    override fun onRewardedVideoAdOpened() {

    }

    /**
     * Tickets are credited here, on completion, rather than in onRewarded. Example: after a
     * hollywood tap, 15 hollywood tickets are added before the dialog opens; then setdata
     * refreshes the labels and a new ad is requested.
     */
    override fun onRewardedVideoCompleted() {
        videoWatched = true
        if (type == "bollywood") {


            db!!.updateTicketCount("bollywood", 15)
        } else {
            db!!.updateTicketCount("hollywood", 15)
        }
        val openDialog = Dialog(activity)
        openDialog.setContentView(R.layout.achievements_dialog)
        val txt_text = openDialog.findViewById<TextView>(R.id.txt_text)
        openDialog.setCancelable(true)
        openDialog.setCanceledOnTouchOutside(true)
        txt_text.text = "You won 15 Ticket"
        openDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        val width = (dm.widthPixels * 0.9).toInt()
        val height = (dm.heightPixels * 0.7).toInt()
        openDialog.window!!.setLayout(width, height)
        openDialog.show()

        setdata()
        loadRewardedVideoAd()
    }

    override fun onRewardedVideoStarted() {

    }

    override fun onRewarded(reward: RewardItem?) {
        // This callback only requests the next ad; the ticket reward is handled in
        // onRewardedVideoCompleted.
        loadRewardedVideoAd()
    }

    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        // A failed load immediately requests again, with no delay and no retry limit in this
        // class.
        loadRewardedVideoAd()
    }

}
