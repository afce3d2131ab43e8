/*
 * Robolectric tests of the scoreboard and settings screens, each opened by its button from
 * MainActivity's home. The tests click inside the screen's view and then check the per-category
 * tickets and points, dialogs, toasts, the CookieBar message, started intents and services.
 */
package com.client.Boxofficequiz

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScoreboardAndSettingsTest {

    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        seed()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Clicks an opener in the activity, then returns the view of the fragment that has taken the
     * content frame.
     */
    private fun open(opener: Int): View {
        main.findViewById<View>(opener).performClick()
        idle()
        return main.supportFragmentManager.findFragmentById(R.id.content_frame)!!.view!!
    }

    private fun View.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    private fun counts(type: String) = db().use { it.getTicketCount(type) to it.getScoreCount(type) }

    /**
     * Text of the first child of the view tagged "CookieBar" under the content root, or null when
     * no bar is shown.
     */
    private fun cookieBarText() =
        (main.findViewById<ViewGroup>(android.R.id.content).findViewWithTag<ViewGroup>("CookieBar")?.getChildAt(0) as TextView?)?.text

    @Test
    fun theScoreboardTurnsFiftyPointsIntoATicketAndRewardsVideosAndShares() {
        // Hollywood has 60 points: one conversion takes 50 for 1 ticket and leaves 10. With 10
        // left, the next attempt shows "Insufficient Coins!!" and changes nothing.
        db().use { it.updateScoreCount("hollywood", 60) }
        val board = open(R.id.btn_scoreboard)
        board.click(R.id.txt_get_holly)
        assertEquals("You won 1 Ticket", latestDialog().text(R.id.txt_text))
        assertEquals(1 to 10, counts("hollywood"))
        assertEquals("Tickets : 1", board.findViewById<TextView>(R.id.txt_hollywood_tickets).text.toString())
        board.click(R.id.txt_get_holly)
        assertEquals("Insufficient Coins!!", cookieBarText())
        assertEquals(1 to 10, counts("hollywood"))

        // A video adds 15 tickets to its own category: bollywood goes from 0 to 15, and hollywood
        // from 1 to 16 with its 10 points kept.
        board.click(R.id.lin_video_bolly)
        assertEquals(15 to 0, counts("bollywood"))
        board.click(R.id.lin_video_holly)
        assertEquals(16 to 10, counts("hollywood"))

        // A share goes out through a chooser. A RESULT_OK result adds 15 bollywood tickets (15 →
        // 30), while a canceled one shows "Canceled" and leaves hollywood at 16.
        board.click(R.id.lin_fb_bolly)
        var share = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        shadowOf(main).receiveResult(share, Activity.RESULT_OK, null)
        idle()
        assertEquals(30, counts("bollywood").first)
        board.click(R.id.lin_fb_holly)
        share = shadowOf(main).nextStartedActivity
        shadowOf(main).receiveResult(share, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals("Canceled", ShadowToast.getTextOfLatestToast())
        assertEquals(16, counts("hollywood").first)
    }

    @Test
    fun theScoreboardNeedsANetworkForAVideo() {
        val board = open(R.id.btn_scoreboard)
        // Without a network, a video only shows a toast and adds no tickets.
        offline(main)
        board.click(R.id.lin_video_bolly)
        assertEquals("Check Your internet connection", ShadowToast.getTextOfLatestToast())
        assertEquals(0, counts("bollywood").first)
    }

    @Test
    fun theSettingsSoundControlFlipsThePreferenceBothIconsAndTheMusic() {
        val settings = open(R.id.lin_settings)
        // Muting from settings flips the preference and updates both icons: sound_off in the
        // settings screen and mute in the header.
        settings.click(R.id.sound)
        assertEquals(false, SharedPreferenceClass(main).getSoundValue())
        // The icon is read from the fragment now in the frame rather than from the view returned
        // earlier.
        val shown = main.supportFragmentManager.findFragmentById(R.id.content_frame)!!.view!!
        assertEquals(main.resources.getDrawable(R.drawable.sound_off).constantState,
            shown.findViewById<ImageView>(R.id.sound).drawable.constantState)
        assertEquals(main.resources.getDrawable(R.drawable.mute).constantState,
            main.findViewById<ImageView>(R.id.sound).drawable.constantState)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Clears earlier service starts so that only the start caused by unmuting is checked.
        app.clearStartedServices()
        shown.click(R.id.sound)
        assertEquals(true, SharedPreferenceClass(main).getSoundValue())
        assertEquals(main.resources.getDrawable(R.drawable.speaker).constantState,
            main.findViewById<ImageView>(R.id.sound).drawable.constantState)
        assertEquals(PlayAudioService::class.java.name, app.nextStartedService.component!!.className)
    }

    @Test
    fun theSettingsLinksMoreAppsAndFeedbackOpenWhatTheySay() {
        val settings = open(R.id.lin_settings)
        // The first two buttons open links with view intents; the second one opens the app's own
        // link.
        settings.click(R.id.btn_first)
        assertEquals("https://m.facebook.com/SamplePage-000000000000000/", shadowOf(main).nextStartedActivity.dataString)
        settings.click(R.id.btn_second)
        assertEquals(main.getString(R.string.app_link), shadowOf(main).nextStartedActivity.dataString)

        // The third button opens MoreApps, whose first row names this app; tapping that row opens
        // the app link.
        settings.click(R.id.btn_third)
        val more = Robolectric.buildActivity(MoreApps::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        val list = more.findViewById<ListView>(R.id.list_apps)
        val entry = list.getChildAt(0)
        assertEquals(main.getString(R.string.app_name), entry.findViewById<TextView>(R.id.txt_app_name).text.toString())
        list.performItemClick(entry, 0, 0)
        val link = shadowOf(more).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(main.getString(R.string.app_link), link.dataString)

        // Feedback goes through a chooser wrapped around a SENDTO intent with a bare mailto:
        // address.
        settings.click(R.id.btn_fourth)
        val mail = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        // With activity checks on, Robolectric refuses intents that no activity resolves, so the
        // second press must show the no-email toast and start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        settings.click(R.id.btn_fourth)
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(main).nextStartedActivity == null)
    }
}
