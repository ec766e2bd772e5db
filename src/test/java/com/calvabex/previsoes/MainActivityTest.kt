/*
 * Checks that a first launch with no signed-in user shows the chat fragment, with the
 * first-message prompt in the input.
 */
package com.calvabex.previsoes

import android.os.Looper
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Runs in a fork of its own (surefire reuseForks=false), so no user is signed in yet. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startSignsInAndShowsTheChatScreenWithTheFirstMessagePrompt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains the main looper so posted work, such as the input prompt, has run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.mainContainer) is ChatFragment)
        assertEquals(
            activity.getString(R.string.first_u_mess),
            activity.findViewById<EditText>(R.id.editMessage).text.toString()
        )
    }
}
