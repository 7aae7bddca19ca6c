/*
 * Opens Request the way the app does: it clicks the main screen's request button and builds
 * Request from the intent that click started. Before that, it records a store installer so the
 * button is enabled and registers three launcher apps so the list has known rows. check ticks a
 * row by its component text, and the tests then read the chooser that the send button starts.
 */
package com.fenvilia.icontemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvilia.miaicon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private Request request;

    @Before
    public void openRequestFromTheMainScreen() {
        // Must run before MainActivity is built, because the installer check decides whether the
        // request button is enabled.
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(
                "com.fenvilia.miaicon", "com.android.vending");
        for (String pkg : new String[] {"org.example.camera", "org.example.notes", "org.example.clock"}) {
            // Each package then has an activity .Main answering MAIN with LAUNCHER, so it appears
            // in Request's list as package/package.Main.
            MainActivityTest.register(pkg, MainActivityTest.filter(Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, null));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.sendRequest).performClick();
        // Request fills its list in onCreate, so after setup the rows exist and check can find
        // them.
        request = Robolectric.buildActivity(Request.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Searches only the row views the ListView has laid out, so the app has to be on screen.
     * Clicking the checkbox runs the listener that stores the tick in that row's AppInfo. Fails
     * with an AssertionError if no row shows the component.
     */
    private void check(String cmp) {
        ListView list = request.findViewById(R.id.listApps);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (cmp.equals(((TextView) row.findViewById(R.id.tvCMP)).getText().toString())) {
                row.findViewById(R.id.checkBox1).performClick();
                return;
            }
        }
        throw new AssertionError(cmp + " is not listed");
    }

    @Test
    public void sendRequestsTheCheckedApps() {
        check("org.example.camera/org.example.camera.Main");
        check("org.example.clock/org.example.clock.Main");
        request.findViewById(R.id.findSelected).performClick();

        Intent chooser = shadowOf(request).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("<item component=\"ComponentInfo{org.example.camera/org.example.camera.Main}\""));
        assertTrue(text.contains("<item component=\"ComponentInfo{org.example.clock/org.example.clock.Main}\""));
        // Splitting on "<item " gives one more piece than there are items, so 2 means exactly the
        // two checked apps were sent and the unchecked one was left out.
        assertEquals(2, text.split("<item ").length - 1);
    }

    @Test
    public void sendWithNothingCheckedSendsNothing() {
        request.findViewById(R.id.findSelected).performClick();
        // With nothing checked, no chooser may be started at all.
        assertNull(shadowOf(request).getNextStartedActivity());
        assertEquals("Please select at least one app !", ShadowToast.getTextOfLatestToast());
    }
}
