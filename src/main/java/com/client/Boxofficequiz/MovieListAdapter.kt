package com.client.Boxofficequiz

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import java.util.HashMap

/**
 * Shows one cell per character of chararray. hashmap is keyed by the lowercased character, and
 * every character, spaces included, must be a key, or the !! below throws.
 */
class MovieListAdapter(
    var context: Context?,
    var chararray: CharArray,
    var hashmap: HashMap<Char, String>
) : RecyclerView.Adapter<ViewHolderNew>() {

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): ViewHolderNew {
        val itemview =
            LayoutInflater.from(context).inflate(R.layout.movie_list_item, p0, false)
        return ViewHolderNew(itemview)
    }

    override fun getItemCount(): Int {
        return chararray.size
    }

    override fun onBindViewHolder(p0: ViewHolderNew, p1: Int) {
        // "0" marks a letter not yet revealed
        if (hashmap[Character.toLowerCase(chararray[p1])]!! == "0") {
            p0.bindView('_')
        } else {
            // Keeps the original case, e.g. "Dil" with i mapped to "0" shows D _ l.
            p0.bindView(chararray[p1])
        }
    }
}
