/*
 * Dialog click listener that only cancels the dialog and ignores the button index.
 */
package com.jalrivo.caricatura

import android.content.DialogInterface

internal object MenosUnaLetraListener2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {

        dialog.cancel()
    }
}
