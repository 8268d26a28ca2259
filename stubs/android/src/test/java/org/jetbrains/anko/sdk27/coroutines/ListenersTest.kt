/*
 * Checks that an onClick handler runs on the main looper once that looper is idled.
 */
package org.jetbrains.anko.sdk27.coroutines

import android.os.Looper
import android.view.View
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListenersTest {

    @Test
    fun onClickRunsTheHandlerOnTheMainThread() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicked: View? = null
        view.onClick(handler = {
            if (Looper.myLooper() != Looper.getMainLooper()) return@onClick
            clicked = it
        })
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(view, clicked)
    }
}
