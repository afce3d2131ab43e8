/*
 * Holds references to the views of one card-style list row: the card, an image, two text labels,
 * two buttons and a plain view. It sets no content, so code that uses the holder fills these views
 * in.
 */
package com.client.Boxofficequiz

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

class ViewHolderNew1(view: View) : RecyclerView.ViewHolder(view) {

    val card_view_new = view.findViewById(R.id.card_view_new) as CardView
    val img_level2 = view.findViewById(R.id.img_level2) as ImageView
    val txt_level_name1 = view.findViewById(R.id.txt_level_name1) as TextView
    val txt_progress1 = view.findViewById(R.id.txt_progress1) as TextView
    val btn_continue_new = view.findViewById(R.id.btn_continue_new) as Button
    val btn_lock1 = view.findViewById(R.id.btn_lock1) as Button
    /**
     * Casting to View narrows nothing, but it still throws when the id is missing from the layout.
     */
    val view1 = view.findViewById(R.id.view1) as View


}
