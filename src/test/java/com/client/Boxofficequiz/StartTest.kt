/*
 * Checks what a first launch of the splash screen does. It seeds the database with one ticket row
 * and one score row for each of "bollywood" and "hollywood", and three movies each under "1". It
 * clears the first-install flag. Two seconds later it starts MainActivity and finishes, and
 * MainActivity then shows HomeFragment in its content frame.
 */
package com.client.Boxofficequiz

import android.database.DatabaseUtils
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstRunLoadsTheQuizAndOpensHomeAfterTwoSeconds() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        // A second helper reads the rows that setup() left behind, and use closes it once the
        // checks are done.
        DatabaseHelper(splash, null).use { db ->
            for (type in listOf("bollywood", "hollywood")) {
                assertEquals(1, DatabaseUtils.queryNumEntries(db.readableDatabase, "TICKET_TABLE", "TICKET_TYPE = ?", arrayOf(type)))
                assertEquals(1, DatabaseUtils.queryNumEntries(db.readableDatabase, "SCORE_TABLE", "SCORE_TYPE = ?", arrayOf(type)))
                assertEquals(3, db.getMovieCount("1", type))
            }
        }
        assertFalse(SharedPreferenceClass(splash).readFirstInstallStatus())

        // Idling 1900 ms and then 100 ms brackets the delay: nothing has started at 1.9 s, but
        // MainActivity has been started by 2.0 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // Builds MainActivity from the very intent the splash screen sent, so whatever that intent
        // carries reaches it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content_frame) is HomeFragment)
    }
}
