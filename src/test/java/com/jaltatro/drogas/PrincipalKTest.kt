package com.jaltatro.drogas

import android.os.Looper
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PrincipalKTest {

    @Test
    fun buttonOpensMenuAndFinishes() {
        val principal = Robolectric.buildActivity(PrincipalK::class.java).setup().get()
        principal.findViewById<Button>(R.id.boton).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(MenuK::class.java.name, shadowOf(principal).nextStartedActivity.component!!.className)
        assertTrue(principal.isFinishing)
    }
}
