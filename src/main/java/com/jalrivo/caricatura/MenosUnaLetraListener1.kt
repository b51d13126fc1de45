/*
 * Dialog click listener that cancels the dialog and ignores which button was pressed.
 */
package com.jalrivo.caricatura

import android.content.DialogInterface

internal object MenosUnaLetraListener1 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
