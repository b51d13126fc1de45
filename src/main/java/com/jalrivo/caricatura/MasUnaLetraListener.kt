/*
 * Dialog click listener that only cancels the dialog, whichever button was pressed.
 */
package com.jalrivo.caricatura

import android.content.DialogInterface

internal object MasUnaLetraListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
