/*
 * Shows the splash layout, and when the stored first-install flag reads true, clears the quiz,
 * score and ticket tables through DatabaseHelper and seeds them again. After two seconds it opens
 * MainActivity.
 */
package com.client.Boxofficequiz

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity

class SplashScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        val db = DatabaseHelper(applicationContext,null)
        val prefConfig = SharedPreferenceClass(applicationContext)

        if (prefConfig.readFirstInstallStatus()) {
            db.deleteQuizTable()
            db.deleteScoreTable()
            db.deleteTicketTable()
            db.initDatabaseData()
        }
        // finish() takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        Handler().postDelayed({
            val i = Intent(applicationContext, MainActivity::class.java)
            startActivity(i)
            finish()
        }, 2000)

    }


}
