/*
 * Prints the title, each row as name - developer, the request button's text with its enabled
 * state, and the latest toast. It asserts nothing, so it passes whatever the screen shows.
 */
package com.fenvilia.icontemplate;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvilia.miaicon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric, as a launcher would, and prints what the main screen shows.
 * Not named like a test, so the test run leaves it out: README runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listApps);
        System.out.println("== " + activity.getTitle() + " ==");
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built straight from the adapter instead of being read from the ListView, so
            // every row is printed even if it is not laid out.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.Launcher_name)).getText() + " - "
                    + ((TextView) row.findViewById(R.id.Dev_name)).getText());
        }
        Button request = activity.findViewById(R.id.sendRequest);
        System.out.println("[" + request.getText() + "] " + (request.isEnabled() ? "enabled" : "disabled"));
        // Prints "toast: null" when no toast was shown, for example when the installer check
        // passes.
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
