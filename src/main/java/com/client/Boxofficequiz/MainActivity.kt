/*
 * Hosts the quiz's screens in one content frame, with image buttons for sharing, rating, help,
 * settings and sound, a banner ad and an occasional rewarded ad. onCreate always commits
 * HomeFragment first, then may push StarFragment or ScoreboardFragment on top when the launching
 * intent names one, so back returns to Home. Background music runs in PlayAudioService, started
 * and stopped through playAudio and stopAudio and kept in line with the sound flag in
 * SharedPreferenceClass. onPause stops the music and onResume restarts it only on Home. Each
 * resume raises a stored counter that onCreate reads to decide on a rewarded ad.
 */
package com.client.Boxofficequiz

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.ImageView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

/**
 * Registers itself as the rewarded ad listener, so the load, show and reload cycle is driven by
 * the callbacks below.
 */
class MainActivity : AppCompatActivity(), RewardedVideoAdListener {
    lateinit var adView: AdView
    var db: DatabaseHelper? = null
    var alert: AlertDialog? = null
    /**
     * Resume counter for this activity instance only; onResume seeds it from the stored ad
     * counter, so the stored value keeps growing across instances.
     */
    var count = 0
    lateinit var rewardedAd: RewardedVideoAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val prefConfig = SharedPreferenceClass(applicationContext)
        // The ad SDK is initialized before the banner and the rewarded ad are requested.
        MobileAds.initialize(applicationContext, resources.getString(R.string.app_admob_id))
        adView = this@MainActivity.findViewById(R.id.banner_ad)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        rewardedAd = MobileAds.getRewardedVideoAdInstance(this)
        // The listener must be set before loadRewardedAd runs, since the ad is shown from
        // onRewardedVideoAdLoaded.
        rewardedAd.setRewardedVideoAdListener(this)

        // The icon set here also serves as the toggle's state, which the sound click handler reads
        // back.
        if (prefConfig.getSoundValue()) {
            playAudio()
            findViewById<ImageView>(R.id.sound).setImageResource(R.drawable.speaker)
        } else {
            stopAudio()
            findViewById<ImageView>(R.id.sound).setImageResource(R.drawable.mute)
        }
        Log.d("asd", prefConfig.getadtime().toString())
        // Show a rewarded ad after more than three resumes
        if (prefConfig.getadtime() > 3) {
            // Reset before loading so counting starts over; for example, a stored 4 becomes 0 here
            // and onResume then stores 1.
            prefConfig.setadtime(0)
            loadRewardedAd()
        }
        db = DatabaseHelper(applicationContext, null)
        findViewById<ImageView>(R.id.lin_share).setOnClickListener {
            stopAudio()
            // No chooser is wrapped around the send intent, so the system's own resolution picks
            // the sharing app.
            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Download Bollywood Movie Quiz Game - Guess the movie app at " + resources.getString(
                    R.string.app_link
                ) + " and get to Guess the movie name of your favorite movie. Download Now!"
            )
            sharingIntent.type = "text/plain"
            startActivity(sharingIntent)
        }

        findViewById<ImageView>(R.id.lin_rate_us).setOnClickListener {
            stopAudio()
            // Emptying the stack first keeps it from growing as the menu buttons are tapped one
            // after another.
            clearBackStack()
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK opens the link in its own task rather than on this activity's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data =
                Uri.parse(resources.getString(R.string.app_link))
            startActivity(intent)
        }

        findViewById<ImageView>(R.id.lin_how_to_play).setOnClickListener {
            stopAudio()
            clearBackStack()
            val newFragment: Fragment = HowtoPlayFrgament()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, newFragment)
            // The tag matters: onBackPressed pops only entries whose name is one of its known
            // tags.
            transaction.addToBackStack("from_how_to_play")
            transaction.commit()
        }

        findViewById<ImageView>(R.id.lin_settings).setOnClickListener {
            stopAudio()
            clearBackStack()
            val newFragment: Fragment = SettingFragment()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, newFragment)
            transaction.addToBackStack("setting")
            transaction.commit()
        }

        findViewById<ImageView>(R.id.sound).setOnClickListener {
            // The current state is read from the icon itself: if its constant state equals the
            // speaker drawable's, sound counts as on and is switched off.
            val drawable =
                resources.getDrawable(R.drawable.speaker).constantState
            if (findViewById<ImageView>(R.id.sound).drawable.constantState == drawable) {
                findViewById<ImageView>(R.id.sound).setImageResource(R.drawable.mute)
                prefConfig.setsoundValue(false)
                stopAudio()
                // Rebuilds SettingFragment if it is on screen, now that the stored flag has
                // changed.
                onSoundClick()
            } else {
                prefConfig.setsoundValue(true)
                findViewById<ImageView>(R.id.sound).setImageResource(R.drawable.speaker)
                playAudio()
                onSoundClick()
            }
        }

        // Home is committed without a back stack entry, so it stays as the base screen under any
        // redirect.
        val newFragment: Fragment = HomeFragment()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content_frame, newFragment)
        transaction.commit()
        // The empty defaults match no redirect branch, so a plain launch leaves Home showing.
        var redirect_to: String = ""
        var redirect_type: String = ""
        var redirect_level: String = ""
        if (intent.getStringExtra("redirect") != null) {
            redirect_to = intent.getStringExtra("redirect")
        }
        if (intent.getStringExtra("type") != null) {
            redirect_type = intent.getStringExtra("type")
        }
        if (intent.getStringExtra("from_level") != null) {
            redirect_level = intent.getStringExtra("from_level")
        }
        // type and from_level are passed on to StarFragment as its arguments.
        if (redirect_to == "starfragment") {
            stopAudio()
            val newFragment: Fragment = StarFragment()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            val args = Bundle()
            args.putString("type", redirect_type)
            args.putString("from_level", redirect_level)
            newFragment.arguments = args
            transaction.replace(R.id.content_frame, newFragment)
            transaction.addToBackStack("from_star")
            transaction.commit()
        } else if (redirect_to == "scoreboard") {
            stopAudio()
            val newFragment: Fragment = ScoreboardFragment()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, newFragment)
            transaction.addToBackStack("from_score")
            transaction.commit()
        } else if (redirect_to == "scoreboard_question") {
            stopAudio()
            val newFragment: Fragment = ScoreboardFragment()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, newFragment)
            transaction.addToBackStack("from_question")
            transaction.commit()
        }
    }

    /**
     * Queues one pop per entry counted at call time; the pops run later, so the stack is empty
     * only after those transactions execute.
     */
    private fun clearBackStack() {
        val fragmentManager = supportFragmentManager
        val count = supportFragmentManager.backStackEntryCount
        for (i in 0 until count) {
            fragmentManager.popBackStack()
        }
    }

    /**
     * Only acts when SettingFragment fills the frame; it clears the stack and pushes a fresh one
     * under the same tag, and other screens are left alone.
     */
    fun onSoundClick() {
        if (supportFragmentManager.findFragmentById(R.id.content_frame) is SettingFragment) {
            clearBackStack()
            val newFragment: Fragment = SettingFragment()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, newFragment)
            transaction.addToBackStack("setting")
            transaction.commit()
        }
    }

    /**
     * Applies the stored sound flag to the music service and the toolbar icon without changing the
     * flag.
     */
    fun onSettingSoundClick() {
        val prefConfig = SharedPreferenceClass(applicationContext)
        if (prefConfig.getSoundValue()) {
            playAudio()
            findViewById<ImageView>(R.id.sound).setImageResource(R.drawable.speaker)
        } else {
            stopAudio()
            findViewById<ImageView>(R.id.sound).setImageResource(R.drawable.mute)
        }
    }

    /**
     * super.onBackPressed is never called, so back alone never finishes the activity; leaving goes
     * through the exit dialog.
     */
    override fun onBackPressed() {
        if (SharedPreferenceClass(this).getSoundValue()) {
            playAudio()
        } else {
            stopAudio()
        }
        // Read before popping, so the exit dialog depends on the screen shown when back was
        // pressed, not the one the pop reveals.
        val fm_fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (supportFragmentManager.backStackEntryCount > 0) {
            val entry = supportFragmentManager.getBackStackEntryAt(
                supportFragmentManager
                    .backStackEntryCount - 1
            )
            val fr = entry.name
            // An entry with a null or any other name stays on the stack.
            if (fr != null && (fr == "from_score" || fr == "from_star" || fr == "from_how_to_play" || fr == "setting" || fr == "from_score" || fr == "from_question")) {
                supportFragmentManager.popBackStack()
            }
        }

        if (fm_fragment is HomeFragment) {
            callExitDialog()
        }
    }

    /**
     * startService on a running service delivers another start to it rather than creating a second
     * instance.
     */
    fun playAudio() {
        startService(Intent(this, PlayAudioService::class.java))
    }

    fun stopAudio() {
        stopService(Intent(this, PlayAudioService::class.java))
    }

    /**
     * Music stops whenever the activity leaves the foreground; onResume decides whether to restart
     * it.
     */
    override fun onPause() {
        super.onPause()
        stopAudio()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopAudio()
    }

    private fun callExitDialog() {
        val builder = AlertDialog.Builder(this@MainActivity)
        builder.setTitle("Exit")
        builder.setCancelable(false)
        builder.setMessage("Are you sure you want to exit the application?")
        // finishAffinity closes this activity and any below it in the same task.
        builder.setPositiveButton("Yes") { dialog, which -> finishAffinity() }
        builder.setNegativeButton("No") { dialog, which -> dialog.dismiss() }
        alert = builder.create()
        alert!!.show()
    }

    override fun onRewarded(p0: RewardItem?) {


    }

    override fun onRewardedVideoAdClosed() {


    }

    /**
     * This only requests the ad; onRewardedVideoAdLoaded shows it as soon as it arrives.
     */
    fun loadRewardedAd() {
        rewardedAd.loadAd(
            resources.getString(R.string.rewarded_video_ad),
            AdRequest.Builder().build()
        )
    }

    override fun onRewardedVideoAdLeftApplication() {


    }

    override fun onRewardedVideoAdLoaded() {
        rewardedAd.show()
    }

    override fun onRewardedVideoAdOpened() {


    }

    override fun onRewardedVideoCompleted() {
        // After a completed video, the instance is destroyed and a fresh one fetched, with this
        // activity registered again as listener for any later load.
        rewardedAd.destroy(this)
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this)
        rewardedAd.setRewardedVideoAdListener(this)
    }

    override fun onRewardedVideoAdFailedToLoad(p0: Int) {


        // A failed load asks again at once.
        loadRewardedAd()
    }

    override fun onRewardedVideoStarted() {


    }

    override fun onResume() {
        super.onResume()

        val spc = SharedPreferenceClass(applicationContext)

        // Example: a stored 0 in a fresh instance gives count 1; a stored 2 gives count 3, which
        // is written back. Once the stored value passes 3, the next onCreate resets it and loads
        // an ad.
        if (spc.getadtime() == 0) {
            count++
        } else {
            count = spc.getadtime() + 1
        }

        spc.setadtime(count)
        // onPause stopped the music; Home plays it again while sound is on.
        if (spc.getSoundValue() && supportFragmentManager.findFragmentById(R.id.content_frame) is HomeFragment) {
            playAudio()
        }
    }
}
