/*
 * Robolectric tests of MainActivity. Each test seeds data, builds a fully set-up activity, and
 * drives it by clicks and Back presses, calling idle between steps. It then checks the fragment in
 * the content frame, the views it shows, the intents and services that were started, and the saved
 * preferences.
 */
package com.client.Boxofficequiz

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Rebuilt for every test; the back-navigation test replaces it with an activity built from the
     * question screen's intent.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        // Seeding runs before the activity is built, so the first screen already sees the seeded
        // data.
        seed()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Looks the view up in the activity's own layout and calls idle before any further check.
     */
    private fun click(id: Int) {
        main.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * The fragment currently in the content frame; the !! fails the test when the frame is empty.
     */
    private fun screen(): Fragment = main.supportFragmentManager.findFragmentById(R.id.content_frame)!!

    /**
     * Reads from the current screen's layout, not from the activity's header.
     */
    private fun text(id: Int) = screen().view!!.findViewById<TextView>(id).text.toString()

    private fun appLink() = main.getString(R.string.app_link)

    @Test
    fun homeOpensEachCategorysLevelListAndTheScoreboard() {
        // Hollywood gets 40 points and 6 tickets, while bollywood keeps its seeded zero, so the
        // totals shown can be told apart.
        db().use {
            it.updateScoreCount("hollywood", 40)
            it.updateTicketCount("hollywood", 6)
        }
        click(R.id.btn_hollywood)
        assertTrue(screen() is StarFragment)
        assertEquals("HOLLYWOOD", text(R.id.type_of_movie))
        assertEquals("40", text(R.id.txt_total_box_office_points))
        assertEquals("6", text(R.id.txt_total_tickets))
        val list = screen().view!!.findViewById<RecyclerView>(R.id.rec_list)
        assertEquals(6, list.adapter!!.itemCount)
        // Six level rows are expected; in this setup the first three show the continue button and
        // the other three the lock.
        for (position in 0..5) {
            // A row has a view holder only once it is bound, so each position is scrolled into
            // view first.
            list.scrollToPosition(position)
            idle()
            val row = list.findViewHolderForAdapterPosition(position) as ViewHolderNew1
            assertEquals("Level ${position + 1}", row.txt_level_name1.text.toString())
            assertEquals(if (position < 3) View.VISIBLE else View.GONE, row.btn_continue_new.visibility)
            assertEquals(if (position < 3) View.GONE else View.VISIBLE, row.btn_lock1.visibility)
        }
        // Back goes home before the next button is pressed. Bollywood then shows 0 points, which
        // confirms that totals are kept per category.
        main.onBackPressed()
        idle()
        click(R.id.btn_bollywood)
        assertEquals("BOLLYWOOD", text(R.id.type_of_movie))
        assertEquals("0", text(R.id.txt_total_box_office_points))
        main.onBackPressed()
        idle()
        click(R.id.btn_scoreboard)
        assertTrue(screen() is ScoreboardFragment)
    }

    @Test
    fun theHeaderSharesRatesAndShowsHowToPlay() {
        click(R.id.lin_share)
        // Share is expected to be a send intent whose text contains the app link; rate opens that
        // same link with a view intent.
        val share = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(appLink()))
        click(R.id.lin_rate_us)
        val rate = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(appLink(), rate.dataString)

        click(R.id.lin_how_to_play)
        val guide = screen() as HowtoPlayFrgament
        val pager = guide.view!!.findViewById<android.support.v4.view.ViewPager>(R.id.pager)
        val pages = main.resources.getStringArray(R.array.how_to_play_pages)
        assertEquals(5, pager.adapter!!.count)
        for (n in 0..4) {
            pager.currentItem = n
            idle()
            // Each page is found by the tag built from the pager id and its position. Only the
            // fifth page shows a close button, and pressing it should lead back to the home
            // fragment.
            val page = guide.childFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:$n")!!.view!!
            assertEquals(pages[n], page.findViewById<TextView>(R.id.txt_page).text.toString())
            assertEquals(if (n == 4) View.VISIBLE else View.GONE, page.findViewById<Button>(R.id.btn_close).visibility)
            if (n == 4) page.findViewById<Button>(R.id.btn_close).performClick()
        }
        idle()
        assertTrue(screen() is HomeFragment)
    }

    @Test
    fun theHeaderSoundIconFlipsThePreferenceAndTheMusic() {
        val sound = main.findViewById<ImageView>(R.id.sound)
        // The application shadow records the services that were started and stopped.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The first press mutes: the preference turns false, the icon becomes mute, and
        // PlayAudioService is stopped.
        click(R.id.sound)
        assertFalse(SharedPreferenceClass(main).getSoundValue())
        assertEquals(main.resources.getDrawable(R.drawable.mute).constantState, sound.drawable.constantState)
        assertEquals(PlayAudioService::class.java.name, app.nextStoppedService.component!!.className)
        // Clears the record so that the next check sees the start from the second press and not an
        // earlier one.
        app.clearStartedServices()
        click(R.id.sound)
        assertTrue(SharedPreferenceClass(main).getSoundValue())
        assertEquals(main.resources.getDrawable(R.drawable.speaker).constantState, sound.drawable.constantState)
        assertEquals(PlayAudioService::class.java.name, app.nextStartedService.component!!.className)
    }

    @Test
    fun backReturnsHomeFromEveryScreenAndAsksBeforeLeavingHome() {
        // Each of the five screens opened from home, by button or header item, must return home on
        // a single Back without any exit dialog.
        for (opener in listOf(R.id.btn_bollywood, R.id.btn_hollywood, R.id.btn_scoreboard, R.id.lin_settings, R.id.lin_how_to_play)) {
            click(opener)
            assertFalse(screen() is HomeFragment)
            main.onBackPressed()
            idle()
            assertTrue(screen() is HomeFragment)
            assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
        }
        // Back on the home screen asks before leaving; the negative button keeps the activity
        // running and the positive one finishes it.
        main.onBackPressed()
        var exit = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Are you sure you want to exit the application?", shadowOf(exit).message.toString())
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        exit = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun backInTheQuestionScreenReturnsToItsCategorysLevelList() {
        // A hollywood level 2 question screen is opened directly. Back finishes it and starts an
        // intent, and a MainActivity built from that intent shows the hollywood level list. One
        // more Back reaches home, so the list sits above home.
        val intent = Intent(main, QuestionActivity::class.java).putExtra("celebrity_id", "2").putExtra("type", "hollywood")
        val q = Robolectric.buildActivity(QuestionActivity::class.java, intent).setup().get()
        q.onBackPressed()
        assertTrue(q.isFinishing)
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(q).nextStartedActivity).setup().get()
        idle()
        assertEquals("HOLLYWOOD", text(R.id.type_of_movie))
        main.onBackPressed()
        idle()
        assertTrue(screen() is HomeFragment)
    }

    @Test
    fun aRewardedAdShowsOnTheCreationAfterMoreThanThreeResumes() {
        val prefs = SharedPreferenceClass(main)
        // The ad counter reads 1 after setUp's launch. Three more launches raise it to 4 with no
        // RewardedVideoAd log, and the fifth logs exactly one entry and sets the counter back to
        // 1.
        assertEquals(1, prefs.getadtime())
        repeat(3) { Robolectric.buildActivity(MainActivity::class.java).setup() }
        assertEquals(4, prefs.getadtime())
        assertTrue(ShadowLog.getLogsForTag("RewardedVideoAd").isEmpty())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(1, ShadowLog.getLogsForTag("RewardedVideoAd").size)
        assertEquals(1, prefs.getadtime())
    }
}
