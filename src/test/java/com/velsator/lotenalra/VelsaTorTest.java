/*
 * Checks in Robolectric that VelsaTor sends a first run to the ActInstrucciones walkthrough and
 * marks it as seen, and sends a later run to SelectorActivity.
 */
package com.velsator.lotenalra;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VelsaTorTest {

    @Test
    public void firstRunOpensTheWalkthroughAndLaterRunsTheSelector() {
        VelsaTor first = Robolectric.buildActivity(VelsaTor.class).setup().get();
        Intent walk = shadowOf(first).getNextStartedActivity();
        assertEquals(ActInstrucciones.class.getName(), walk.getComponent().getClassName());
        assertTrue(walk.getBooleanExtra("INICI", false));
        // The default of true makes this fail unless the first run stored SWALK as false.
        assertFalse(first.getSharedPreferences("PINICI", Context.MODE_PRIVATE).getBoolean("SWALK", true));
        assertTrue(first.isFinishing());

        // A second activity in the same test shares the application's preferences, so it sees the
        // stored SWALK.
        VelsaTor later = Robolectric.buildActivity(VelsaTor.class).setup().get();
        assertEquals(SelectorActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
