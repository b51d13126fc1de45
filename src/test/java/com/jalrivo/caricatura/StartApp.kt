/*
 * Follows the app's start-up chain in one test. Starting from the launch intent, it builds each
 * activity with the intent that reached it, lets it run one second, draws it to a PNG, then runs
 * three more seconds before taking the next intent that activity started.
 */
package com.jalrivo.caricatura

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

// The start: runs the launcher activity and each one that it starts, with screenshots under target/.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            val clase = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(clase, intent).setup().get()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            val vista = activity.window.decorView
            // NATIVE graphics mode lets draw produce real pixels at the window's laid-out size.
            val pantalla = Bitmap.createBitmap(vista.width, vista.height, Bitmap.Config.ARGB_8888)
            vista.draw(Canvas(pantalla))
            // A relative path, so target/ must exist under the working directory; each run
            // overwrites the file.
            File("target/${clase.simpleName}.png").outputStream().use { pantalla.compress(Bitmap.CompressFormat.PNG, 100, it) }
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            // Only the next started intent is followed; the loop ends when an activity started
            // nothing within its four seconds.
            intent = shadowOf(activity).nextStartedActivity
        }
    }
}
