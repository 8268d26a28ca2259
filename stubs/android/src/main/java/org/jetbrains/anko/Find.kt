// Stand-in for anko-commons 0.10.8 (not served by any registry): View.find, a findViewById that fails when the id is absent.
package org.jetbrains.anko

import android.view.View

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T
