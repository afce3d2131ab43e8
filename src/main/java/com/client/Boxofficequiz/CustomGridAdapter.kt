/*
 * Turns the array of key labels into a grid of centred text cells, one per entry, with the
 * position as id. Each cell's look is read from the shared hashmap while the cell is drawn, so a
 * change to the map shows only when cells are drawn again.
 */
package com.client.Boxofficequiz

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import java.util.HashMap

/**
 * The keyboard of the question screen: one key a cell. A key whose hashmap entry is "1" is shown
 * as used; the " " entries are blank fillers that can't be pressed.
 */
class CustomGridAdapter(var context: Context, var items: Array<String>, var hashmap: HashMap<String, String>) : BaseAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Blank fillers report disabled, so the grid passes no click for them; every other label, even
     * one already used, stays enabled.
     */
    override fun isEnabled(position: Int): Boolean {
        return items[position] != " "
    }

    /**
     * Returning false makes the grid ask isEnabled for each position instead of treating every
     * cell as clickable.
     */
    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled cell is reused when it is a TextView, which is why the background is set
        // again on every branch below.
        val key = convertView as? TextView ?: TextView(context)
        key.gravity = Gravity.CENTER
        // 36 dp is converted to pixels, for example 72 px at density 2.0.
        key.height = (36 * context.resources.displayMetrics.density).toInt()
        key.text = items[position].uppercase()
        if (items[position] == " ") {
            key.setBackgroundColor(0)
        } else if (hashmap[items[position]] == "1") {
            key.setBackgroundColor(context.resources.getColor(R.color.gray_dark))
            key.setTextColor(context.resources.getColor(R.color.gray))
        } else {
            key.setBackgroundColor(context.resources.getColor(R.color.key_background))
            key.setTextColor(context.resources.getColor(R.color.black))
        }
        return key
    }
}
