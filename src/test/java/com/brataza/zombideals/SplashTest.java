/*
 * Tests the splash screen's permission step: it asks for the four PERMISSIONS, and once the answer
 * grants them it opens Registration_Activity. grantAndGetNext plays the user's side of the request
 * and returns the screen the splash then started. The second test first delivers an empty answer,
 * then a real grant, and checks that the splash waited for it.
 */
package com.brataza.zombideals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends ServerTest {

    /**
     * Only the count of these is checked, against the request the splash makes.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    /** Grants what the splash asked for, as a user would, and returns the screen it starts. */
    static Intent grantAndGetNext(Splash_Activity splash) {
        // Takes the names from the splash's own last request, so exactly what it asked for is
        // granted.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // Granting on the application as well keeps a later permission check in step with the
        // results passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        for (int i = 0; i < results.length; i++) results[i] = PackageManager.PERMISSION_GRANTED;
        // The request code is read back from the same request, so the splash matches the answer to
        // its own call.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, results);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void grantedPermissionsOpenRegistration() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        assertEquals(PERMISSIONS.length, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        Intent next = grantAndGetNext(splash);
        assertEquals(Registration_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void interruptedPermissionRequestWaitsForTheAnswer() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // Empty arrays are what Android delivers when the permission dialog is interrupted before
        // the user answers.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        // next skips intents without a component, so null here means no screen was started at all.
        assertNull(next(splash));
        assertFalse(splash.isFinishing());
        assertEquals(Registration_Activity.class.getName(), grantAndGetNext(splash).getComponent().getClassName());
    }
}
