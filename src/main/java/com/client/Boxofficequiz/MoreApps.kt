/*
 * Builds the list from three parallel resource arrays (logos, names and links), which are read at
 * the same index. Each row shows a logo and a name, and a tap opens that row's link with a view
 * intent.
 */
package com.client.Boxofficequiz

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ListView
import android.widget.SimpleAdapter

/**
 * Lists the apps named in the more_apps arrays; tapping one opens its link.
 */
class MoreApps : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_apps)
        val logos = resources.obtainTypedArray(R.array.more_apps_logos)
        val names = resources.getStringArray(R.array.more_apps_names)
        val links = resources.getStringArray(R.array.more_apps_links)
        // The names array sets the count, so the logo and link arrays need at least as many
        // entries. A logo entry without a resource gives id 0.
        val apps = names.indices.map { MoreAppsModel(logos.getResourceId(it, 0), names[it], links[it]) }
        // Only the ids are kept, so the typed array can be released before the list is built.
        logos.recycle()

        val list = findViewById<ListView>(R.id.list_apps)
        // The keys "logo" and "name" map, in order, to the row's image view and text view.
        list.adapter = SimpleAdapter(this, apps.map { mapOf("logo" to it.app_logo, "name" to it.app_name) },
                R.layout.more_apps_item, arrayOf("logo", "name"), intArrayOf(R.id.img_app_logo, R.id.txt_app_name))
        // The position indexes apps directly because the rows were built from that same list in
        // the same order.
        list.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(apps[position].app_url)))
        }
    }
}
