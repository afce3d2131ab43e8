/*
 * Shows one cell per character of chararray in a RecyclerView, with ViewHolderNew drawing each
 * one. A letter whose lowercase entry in hashmap is "0" is drawn as an underscore.
 */
package com.client.Boxofficequiz

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import java.util.HashMap

class MovieListAdapter(
    var context: Context?,
    var chararray: CharArray,
    var hashmap: HashMap<Char, String>
) : RecyclerView.Adapter<ViewHolderNew>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderNew {
        val itemview =
            LayoutInflater.from(context).inflate(R.layout.movie_list_item, parent, false)
        return ViewHolderNew(itemview)
    }

    override fun getItemCount(): Int {
        // Every character counts as a cell.
        return chararray.size
    }

    override fun onBindViewHolder(holder: ViewHolderNew, position: Int) {
        // "0" marks a letter not yet revealed
        if (hashmap[Character.toLowerCase(chararray[position])]!! == "0") {
            holder.bindView('_')
        } else {
            holder.bindView(chararray[position])
        }
    }
}
