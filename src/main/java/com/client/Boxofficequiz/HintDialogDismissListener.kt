/*
 * Closes the given dialog when the view it is attached to is clicked.
 */
package com.client.Boxofficequiz

import android.app.Dialog
import android.view.View

class HintDialogDismissListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
