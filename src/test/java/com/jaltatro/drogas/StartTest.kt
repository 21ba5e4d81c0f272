package com.jaltatro.drogas

import android.content.Context
import android.widget.Button
import com.framework.informacion.utils.SharePrefSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val app get() = RuntimeEnvironment.getApplication() as MyApp

    @Test
    fun buttonOpensMenuAndFinishes() {
        val principal = Robolectric.buildActivity(PrincipalK::class.java).setup().get()
        principal.findViewById<Button>(R.id.boton).performClick()
        idle(1000)
        assertEquals(MenuK::class.java.name, shadowOf(principal).nextStartedActivity.component!!.className)
        assertTrue(principal.isFinishing)
    }

    @Test
    fun firstRunCreatesTheSessionAndLaterRunsRecoverIt() {
        assertEquals("Anonymous", app.user_name)
        val id = app.id_android
        assertTrue(id.isNotEmpty())
        assertEquals(id, app.session.userDetails[SharePrefSession.KEY_ID_ANDROID])

        app.onCreate()
        assertEquals(id, app.id_android)
        assertEquals("Anonymous", app.user_name)
    }

    @Test
    fun anIncompleteSessionIsCreatedAnew() {
        val old = app.id_android
        app.getSharedPreferences("Framework.Informacion.Jaltatro", Context.MODE_PRIVATE).edit()
                .remove(SharePrefSession.KEY_PAIS).commit()

        app.onCreate()
        assertNotEquals(old, app.id_android)
        assertEquals(app.id_android, app.session.userDetails[SharePrefSession.KEY_ID_ANDROID])
    }
}
