/*
 * Robolectric tests of the question screen. Each test seeds data and opens a QuestionActivity for
 * a level and category passed as intent extras. It plays by pressing keys, then reads the outcome
 * from the views, the latest dialog, the started intents, the saved preferences and the
 * per-category totals. counts returns these totals as a pair of tickets and points.
 */
package com.client.Boxofficequiz

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuestionActivityTest {

    @Before
    fun setUp() = seed()

    /**
     * The level goes in the "celebrity_id" extra as text, and the category defaults to bollywood.
     */
    private fun open(level: Int, type: String = "bollywood"): QuestionActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), QuestionActivity::class.java)
            .putExtra("celebrity_id", level.toString()).putExtra("type", type)
        return Robolectric.buildActivity(QuestionActivity::class.java, intent).setup().get()
    }

    private fun text(q: QuestionActivity, id: Int) = q.findViewById<TextView>(id).text.toString()

    /**
     * Presses, in turn, each key that consonants gives for the current title; the tests expect
     * this to solve the movie without a wrong key.
     */
    private fun solve(q: QuestionActivity) = consonants(q.movie_name).forEach { press(q, it) }

    private fun counts(type: String) = db().use { it.getTicketCount(type) to it.getScoreCount(type) }

    /**
     * Scrolls before the lookup because a holder exists only for a bound row; position 0 is level
     * 1.
     */
    private fun levelRow(main: MainActivity, position: Int): ViewHolderNew1 {
        val list = main.findViewById<RecyclerView>(R.id.rec_list)
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position) as ViewHolderNew1
    }

    @Test
    fun aLevelChosenFromTheListPlaysItsMoviesAndUnlocksTheNext() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.btn_bollywood).performClick()
        idle()
        // Level 4 starts locked; row 2, which is level 3, is playable.
        assertEquals(View.GONE, levelRow(main, 3).btn_continue_new.visibility)
        levelRow(main, 2).btn_continue_new.performClick()
        val q = Robolectric.buildActivity(QuestionActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Level 3 plays Barfi, Andhadhun and Pink in that order, and each solved movie's dialog
        // moves on through its next button.
        for (title in listOf("Barfi", "Andhadhun", "Pink")) {
            assertEquals(title, q.movie_name)
            solve(q)
            latestDialog().click(R.id.next)
        }
        // After the last movie the dialog shows the level-4 star, and closing it unlocks level 4
        // for bollywood only.
        val done = latestDialog()
        assertEquals(q.resources.getDrawable(R.drawable.star_level4).constantState,
            done.findViewById<ImageView>(R.id.img_star_level).drawable.constantState)
        done.click(R.id.img_cancel)
        val prefs = SharedPreferenceClass(q)
        assertEquals(1, prefs.readLevelBollywoodLocked(4))
        assertEquals(0, prefs.readLevelHollywoodLocked(4))

        // The closing intent carries redirect "starfragment". A MainActivity built from it shows
        // level 4 open and the progress per level, for example 0 of 3 for level 1 and 3 of 3 for
        // level 3.
        val back = shadowOf(q).nextStartedActivity
        assertEquals("starfragment", back.getStringExtra("redirect"))
        val list = Robolectric.buildActivity(MainActivity::class.java, back).setup().get()
        idle()
        assertEquals(View.VISIBLE, levelRow(list, 3).btn_continue_new.visibility)
        assertEquals("0 of 3 questions", levelRow(list, 0).txt_progress1.text.toString())
        assertEquals("3 of 3 questions", levelRow(list, 2).txt_progress1.text.toString())
    }

    @Test
    fun finishingTheSixthLevelSaysAllLevelsAreCompleted() {
        // Level 6 is the last: finishing it says all levels are completed, and the closing intent
        // has no redirect extra.
        val q = open(6, "hollywood")
        repeat(3) {
            solve(q)
            latestDialog().click(R.id.next)
        }
        assertEquals("Completed all levels", latestDialog().text(R.id.txt_which_level))
        latestDialog().click(R.id.img_cancel)
        assertEquals(null, shadowOf(q).nextStartedActivity.getStringExtra("redirect"))
    }

    @Test
    fun solvingAMovieRevealsItsTitleAndPaysForTheLivesLeft() {
        val q = open(1)
        assertEquals("Sholay", q.movie_name)
        // One wrong key leaves 6 lives, so each movie starts with 7.
        press(q, "z")
        assertEquals("6 Lives Left", text(q, R.id.txt_hint))
        solve(q)

        val title = q.findViewById<RecyclerView>(R.id.movie_listview)
        // The solved title shows one letter box per letter of Sholay, in order.
        val boxes = listOf(R.drawable.box_s_2x, R.drawable.box_h_2x, R.drawable.box_o_2x,
            R.drawable.box_l_2x, R.drawable.box_a_2x, R.drawable.box_y_2x)
        boxes.forEachIndexed { n, box ->
            assertEquals(q.resources.getDrawable(box).constantState,
                title.getChildAt(n).findViewById<ImageView>(R.id.img_alphabet).drawable.constantState)
        }
        // A holder bound to a blank and then to a letter must show its image again, the case a
        // reused holder meets.
        val box = title.getChildViewHolder(title.getChildAt(0)) as ViewHolderNew
        box.bindView(' ')
        box.bindView('S')
        assertEquals(View.VISIBLE, box.img_alphabet.visibility)
        // With 6 lives left the movie pays 3 tickets and 70 points, to bollywood only.
        assertEquals(3 to 70, counts("bollywood"))
        assertEquals(0 to 0, counts("hollywood"))
        assertEquals("Correct Answer", latestDialog().text(R.id.ans_decision))
        latestDialog().click(R.id.next)
        assertEquals("Dangal", q.movie_name)
        assertEquals("2/3", text(q, R.id.txt_total_movie_name))
    }

    @Test
    fun sevenWrongKeysLoseTheMovieWhileAUsedKeyAndABlankCostNothing() {
        val q = open(1)
        // A repeated wrong key and the blank cost no life. Six more distinct wrong keys make seven
        // and lose the movie with no pay, and the next movie starts again at 7 lives.
        press(q, "z")
        press(q, "z")
        press(q, " ")
        assertEquals("6 Lives Left", text(q, R.id.txt_hint))
        listOf("x", "q", "w", "c", "v", "b").forEach { press(q, it) }
        assertEquals("Wrong Answer", latestDialog().text(R.id.ans_decision))
        assertEquals(0 to 0, counts("bollywood"))
        latestDialog().click(R.id.next)
        assertEquals("Dangal", q.movie_name)
        assertEquals("7 Lives Left", text(q, R.id.txt_hint))
    }

    @Test
    fun hintsCostNothingTwoAndFiveTicketsAndTooFewTicketsLeadToTheScoreboard() {
        val q = open(1)
        // With no tickets, hint 2 asks for 2 and offers a way to get them, which starts an intent
        // with redirect "scoreboard_question"; the done button only closes the dialog.
        q.findViewById<View>(R.id.lin_hint2).performClick()
        var dialog = latestDialog()
        assertEquals("You need 2 Tickets for using Hint 2", dialog.text(R.id.hint_description))
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.txt_get_tickets).visibility)
        dialog.click(R.id.txt_get_tickets)
        assertEquals("scoreboard_question", shadowOf(q).nextStartedActivity.getStringExtra("redirect"))
        dialog.click(R.id.txt_done)
        assertFalse(dialog.isShowing)

        // Hint 1 is free and shows the plot line.
        q.findViewById<View>(R.id.lin_hint1).performClick()
        assertEquals("Jai and Veeru take on the bandit Gabbar Singh", latestDialog().text(R.id.hint_description))
        // From 7 tickets, hint 2 leaves 5 and hint 3 leaves 0, and the screen's label shows "0".
        db().use { it.updateTicketCount("bollywood", 7) }
        q.findViewById<View>(R.id.lin_hint2).performClick()
        assertEquals("Directed by Ramesh Sippy", latestDialog().text(R.id.hint_description))
        assertEquals(5, counts("bollywood").first)
        q.findViewById<View>(R.id.lin_hint3).performClick()
        dialog = latestDialog()
        assertEquals("Correct Movie Name is : Sholay", dialog.text(R.id.hint_description))
        assertEquals("0", text(q, R.id.txt_total_new_ticket_update))
        // A second hint 3 on the same movie opens no new dialog.
        q.findViewById<View>(R.id.lin_hint3).performClick()
        assertEquals(dialog, latestDialog())

        // Solved with no wrong key after hint 3, the movie pays its 100 points but no tickets, so
        // tickets stay at 0.
        solve(q)
        assertEquals(0 to 100, counts("bollywood"))
    }

    @Test
    fun theRewardFollowsTheLivesLeftAndHintThreeZeroesOnlyItsOwnMovie() {
        val wrongKeys = listOf("z", "x", "q", "w", "c", "v")
        // Pay by number of wrong keys from 0 to 6: 0 pays 5 tickets and 100 points, 1 or 2 pay 3
        // and 70, 3 or 4 pay 2 and 50, and 5 or 6 pay 1 and 30.
        val rewards = listOf(5 to 100, 3 to 70, 3 to 70, 2 to 50, 2 to 50, 1 to 30, 1 to 30)
        // withIndex supplies the index, which serves as the wrong-key count.
        for ((wrong, reward) in rewards.withIndex()) {
            for (hint3 in listOf(false, true)) {
                // Tickets are reset to 5 each round so hint 3 is always affordable, while points
                // keep adding up, so the check is relative. For example, 2 wrong keys with hint 3
                // give 5 − 5 = 0 tickets and 70 more points.
                db().use { it.updateTicketCount("bollywood", 5) }
                val (tickets, score) = counts("bollywood")
                val q = open(1)
                if (hint3) q.findViewById<View>(R.id.lin_hint3).performClick()
                wrongKeys.take(wrong).forEach { press(q, it) }
                solve(q)
                val paid = if (hint3) tickets - 5 else tickets + reward.first
                assertEquals("$wrong wrong, hint 3 $hint3", paid to score + reward.second, counts("bollywood"))
            }
        }

        // Hint 3 used on a movie that is then lost does not carry over: solving the next movie
        // cleanly still pays 5 tickets.
        val q = open(1)
        q.findViewById<View>(R.id.lin_hint3).performClick()
        (wrongKeys + "b").forEach { press(q, it) }
        latestDialog().click(R.id.next)
        val (tickets, _) = counts("bollywood")
        solve(q)
        assertEquals(tickets + 5, counts("bollywood").first)
    }

    @Test
    fun theEarnTicketsDialogShowsBothCategoriesAndAVideoAddsFifteenTickets() {
        // Uneven totals let the dialog opened from the hollywood screen prove that it lists both
        // categories side by side.
        db().use {
            it.updateScoreCount("bollywood", 120)
            it.updateTicketCount("hollywood", 4)
        }
        val q = open(1, "hollywood")
        q.findViewById<View>(R.id.img_chances).performClick()
        val dialog = latestDialog()
        assertEquals("120 Box Office Points", dialog.text(R.id.txt_bolly_box_office_points))
        assertEquals("Tickets : 0", dialog.text(R.id.txt_bolly_tickets))
        assertEquals("0 Box Office Points", dialog.text(R.id.txt_holly_box_office_points))
        assertEquals("Tickets : 4", dialog.text(R.id.txt_holly_tickets))

        // Each video adds 15 tickets to the screen's category only, 4 → 19 → 34, while bollywood
        // stays at 0 and points do not change.
        dialog.click(R.id.lin_watch_video)
        assertEquals("Tickets : 19", dialog.text(R.id.txt_holly_tickets))
        assertEquals("19", text(q, R.id.txt_total_new_ticket_update))
        dialog.click(R.id.lin_watch_video)
        assertEquals(34 to 0, counts("hollywood"))
        assertEquals(0, counts("bollywood").first)

        dialog.click(R.id.lin_share_facebook)
        // The share goes through a chooser whose wrapped intent is a send.
        val share = shadowOf(q).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)

        // Without a network, a video only shows a toast, and tickets stay at 34.
        offline(q)
        dialog.click(R.id.lin_watch_video)
        assertEquals("Check Your internet connection", ShadowToast.getTextOfLatestToast())
        assertEquals(34, counts("hollywood").first)
    }
}
