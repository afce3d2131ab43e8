package com.client.Boxofficequiz

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.GridView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

/** Runs what the main looper has due in the next half second: layout, posted clicks. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

/** Loads the quiz data as SplashScreen does on a first run. */
fun seed() = DatabaseHelper(RuntimeEnvironment.getApplication(), null).use { it.initDatabaseData() }

fun db() = DatabaseHelper(RuntimeEnvironment.getApplication(), null)

fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Dialog.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

/** Taps a key of the question screen's keyboard as a finger would. */
fun press(q: QuestionActivity, key: String) {
    idle()
    val grid = q.findViewById<GridView>(R.id.myGridView)
    val cell = grid.getChildAt(q.items.indexOf(key) - grid.firstVisiblePosition)
    val x = (cell.left + cell.width / 2).toFloat()
    val y = (cell.top + cell.height / 2).toFloat()
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        grid.dispatchTouchEvent(event)
        event.recycle()
    }
    idle()
}

/** The keys that reveal the rest of a title: its letters and digits other than vowels. */
fun consonants(title: String) =
    title.lowercase().filter { it != ' ' && it !in "aeiou" }.toSet().map { it.toString() }

/** Leaves every network of the device disconnected. */
fun offline(context: Context) {
    val manager = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    for (type in listOf(ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI)) {
        manager.setNetworkInfo(type, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED))
    }
}
