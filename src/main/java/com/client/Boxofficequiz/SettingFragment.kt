/*
 * Builds the settings screen. Four buttons open a Facebook page, the app link from resources, the
 * MoreApps screen and an email feedback composer, while a back arrow and a sound toggle call into
 * the host activity. The sound setting is stored through SharedPreferenceClass: its value picks
 * the icon when the view is created, and the toggle writes it back before notifying the activity.
 * The back and sound handlers cast activity to MainActivity, so the fragment must be hosted there.
 */
package com.client.Boxofficequiz

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

class SettingFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_setting, container, false)
        val btn_first = view.findViewById<LinearLayout>(R.id.btn_first)
        val btn_second = view.findViewById<LinearLayout>(R.id.btn_second)
        val btn_third = view.findViewById<LinearLayout>(R.id.btn_third)
        val btn_fourth = view.findViewById<LinearLayout>(R.id.btn_fourth)
        val img_back_question = view.findViewById<ImageView>(R.id.img_back_question)
        val sound = view.findViewById<ImageView>(R.id.sound)
        val prefConfig = SharedPreferenceClass(context!!.applicationContext)

        img_back_question.setOnClickListener { (activity as MainActivity).onBackPressed() }

        if (prefConfig.getSoundValue()) {
            sound.setImageResource(R.drawable.sound_on)
        } else
            sound.setImageResource(R.drawable.sound_off)

        btn_third.setOnClickListener {
            val intent = Intent(context, MoreApps::class.java)
            startActivity(intent)
        }

        btn_first.setOnClickListener {
            try {

                // getPackageInfo throws when the Facebook package is absent, and the catch opens
                // the same page, so the click opens it either way.
                context!!.packageManager.getPackageInfo("com.facebook.katana", 0)
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://m.facebook.com/SamplePage-000000000000000/")
                    )
                )
            } catch (e: Exception) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://m.facebook.com/SamplePage-000000000000000/")
                    )
                )
            }
        }

        btn_second.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK lets the link open in a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.parse(resources.getString(R.string.app_link))
            startActivity(intent)
        }

        btn_fourth.setOnClickListener {
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            // ACTION_SENDTO with a bare mailto: URI matches only email apps, while the recipient
            // and subject go in as extras.
            emailIntent.data = Uri.parse("mailto:")
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@quizmaker.example"))
            emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "Feedback / Suggestion for Box Office Quiz - Android App"
            )
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // If no activity can handle the chooser, a toast is shown instead of letting the
            // exception escape.
            try {
                startActivity(Intent.createChooser(emailIntent, "Send mail..."))
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(
                    context,
                    "There is no email client installed.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // The current state is read from the icon by comparing its constantState with that of
        // sound_on, not from the preference, so the icon and the stored value must stay in step.
        // The preference is updated before onSettingSoundClick runs.
        sound.setOnClickListener { view ->
            if (sound.drawable.constantState
                ==
                resources.getDrawable(R.drawable.sound_on).constantState
            ) {
                sound.setImageResource(R.drawable.sound_off)
                prefConfig.setsoundValue(false)

            } else {
                prefConfig.setsoundValue(true)
                sound.setImageResource(R.drawable.sound_on)
            }

            (activity as MainActivity).onSettingSoundClick()
        }

        return view
    }
}
