/*
 * Checks the music service through Robolectric's service controller: after create and start its
 * player must play the sampleaudio resource, and after destroy the player must be in the end
 * state.
 */
package com.client.Boxofficequiz

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class PlayAudioServiceTest {

    @Test
    fun theServicePlaysTheSampleAudioUntilItIsDestroyed() {
        // The media player shadow plays only sources it has info for, so this uri gets a 1000 ms
        // duration and no preparation delay.
        val source = DataSource.toDataSource("android.resource://com.client.Boxofficequiz/${R.raw.sampleaudio}")
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(1000, 0))
        // startCommand is called with no flags and start id 1.
        val controller = Robolectric.buildService(PlayAudioService::class.java).create().startCommand(0, 1)
        val player = shadowOf(controller.get().objPlayer)
        assertEquals(R.raw.sampleaudio, player.sourceResId)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        controller.destroy()
        assertEquals(ShadowMediaPlayer.State.END, player.state)
    }
}
