/*
 * Plays the bundled raw clip in a loop as a started service. onCreate builds the player once, each
 * start command calls start on it, and onDestroy stops and releases it. START_NOT_STICKY means the
 * system does not recreate the service after killing it. onStop and onPause override nothing in
 * Service, so they run only when called directly.
 */
package com.client.Boxofficequiz

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.IBinder
import android.util.Log

class PlayAudioService : Service() {

    var objPlayer: MediaPlayer? = null


    override fun onCreate() {
        super.onCreate()
        Log.d(LOGCAT, "Service Started!")
        objPlayer = MediaPlayer.create(this, R.raw.sampleaudio)
        objPlayer!!.isLooping = true
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        objPlayer!!.start()
        Log.d(LOGCAT, "Media Player started!")

        // Only the non-looping case is logged; the looping case does nothing.
        if (objPlayer!!.isLooping) {
        } else {
            Log.d(LOGCAT, "Problem in Playing Audio")
        }
        return Service.START_NOT_STICKY
    }

    /**
     * Returning null means clients cannot bind; the service is used only by starting it.
     */
    override fun onBind(objIndent: Intent): IBinder? {

        return null
    }

    fun onStop() {
        objPlayer!!.stop()
        objPlayer!!.release()
    }

    fun onPause() {
        objPlayer!!.stop()
        objPlayer!!.release()
    }

    override fun onDestroy() {
        objPlayer!!.stop()
        objPlayer!!.release()
    }

    companion object {

        private val LOGCAT = null
    }
}
