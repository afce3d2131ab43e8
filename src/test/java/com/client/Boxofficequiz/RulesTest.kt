/*
 * Robolectric tests of the game rules: ticket and point counters kept per category, the costs of
 * hints 2 and 3, the reset on upgrade, movie lookups by level and category, and the level-lock
 * preferences written on first run.
 */
package com.client.Boxofficequiz

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    private val prefs = SharedPreferenceClass(RuntimeEnvironment.getApplication())

    @Test
    fun theCountersAreKeptPerCategoryAndHintsCostTwoAndFive() {
        seed()
        db().use {
            // Worked numbers: 8 tickets, then hint 2 costs 2 and leaves 6, then hint 3 costs 5 and
            // leaves 1. Hollywood's 120 points minus the 50 taken for tickets leave 70, and the
            // other counters stay at 0.
            it.updateTicketCount("bollywood", 8)
            it.updateScoreCount("hollywood", 120)
            it.updateScoreAfterTicketsTakenCount("hollywood", 50)
            it.updateHint2("bollywood")
            assertEquals(6, it.getTicketCount("bollywood"))
            it.updateHint3("bollywood")
            assertEquals(1, it.getTicketCount("bollywood"))
            assertEquals(0, it.getTicketCount("hollywood"))
            assertEquals(70, it.getScoreCount("hollywood"))
            assertEquals(0, it.getScoreCount("bollywood"))
        }
    }

    @Test
    fun anUpgradeRebuildsTheThreeTablesEmpty() {
        seed()
        db().use {
            // An upgrade from 1 to 2 leaves the tables empty, so both the movie count and the
            // counters read 0.
            it.onUpgrade(it.writableDatabase, 1, 2)
            assertEquals(0, it.getMovieCount("1", "bollywood"))
            assertEquals(0, it.getTicketCount("bollywood"))
        }
    }

    @Test
    fun moviesAreReadByLevelAndCategory() {
        seed()
        db().use {
            // Hollywood level 2 lists these three movies in order, all unplayed. Bollywood level 6
            // has 3 movies, level 7 has none, and an unknown category gives an empty list.
            val movies = it.getMovieName("2", "hollywood")
            assertEquals(listOf("Jaws", "Rocky", "Gladiator"), movies.map { m -> m.movie_name })
            assertTrue(movies.all { m -> m.level == "2" && m.type == "hollywood" && m.is_played == "0" })
            assertEquals(3, it.getMovieCount("6", "bollywood"))
            assertEquals(0, it.getMovieCount("7", "bollywood"))
            assertEquals(0, it.getMovieName("1", "tollywood").size)
        }
    }

    @Test
    fun theFirstRunSeedsTheLevelLocksOfBothCategories() {
        // The first-install flag is true before seeding and false after it.
        assertTrue(prefs.readFirstInstallStatus())
        seed()
        assertFalse(prefs.readFirstInstallStatus())
        // After seeding, levels 0 and 1 read 1, and levels 2 through 6 read 0, in both categories.
        for (level in 0..6) {
            val open = if (level < 2) 1 else 0
            assertEquals(open, prefs.readLevelBollywoodLocked(level))
            assertEquals(open, prefs.readLevelHollywoodLocked(level))
        }
        // Writing a lock changes only that level of that one category; getLevel chooses the
        // category by its upper-case name.
        prefs.writeLevelHollywoodLocked(5)
        assertEquals(1, prefs.readLevelHollywoodLocked(5))
        assertEquals(0, prefs.readLevelBollywoodLocked(5))
        assertEquals(0, getLevel(5, "BOLLYWOOD", prefs))
        assertEquals(1, getLevel(5, "HOLLYWOOD", prefs))
        assertEquals(0, prefs.readLevelHollywoodLocked(6))
        // clearPreference makes the next run look like a first install again.
        prefs.clearPreference()
        assertTrue(prefs.readFirstInstallStatus())
    }
}
