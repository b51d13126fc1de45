/*
 * Dialog click listener that cancels the dialog, whichever button was pressed.
 */
package com.jalrivo.caricatura

import android.content.DialogInterface

internal object RotateRouletteListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
