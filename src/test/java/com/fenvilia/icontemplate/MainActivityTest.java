/*
 * Drives MainActivity under Robolectric, covering the launcher list and its rows, the installer
 * check that gates the request button, what each launcher row starts when its launcher is
 * installed or missing, and the rate menu item. register and filter fill the shadow package
 * manager before an activity is built, so the app's resolve and start calls see those activities.
 * tap builds a fresh activity on every call, so each tap reads its own queue of started
 * activities. Robolectric resets the application between tests, so registrations made in one test
 * do not reach the next.
 */
package com.fenvilia.icontemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvilia.miaicon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Lets an activity of another app, the host's, answer the filter (plus CATEGORY_DEFAULT). */
    static void register(String pkg, IntentFilter filter) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(component);
        // startActivity resolves implicit intents only against filters that list CATEGORY_DEFAULT.
        // Without it, checkActivities(true) would make the start fail.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }

    /**
     * category and scheme may each be null to leave them out; for example, (ACTION_VIEW, null,
     * "market") matches market: links.
     */
    static IntentFilter filter(String action, String category, String scheme) {
        IntentFilter filter = new IntentFilter(action);
        if (category != null) filter.addCategory(category);
        if (scheme != null) filter.addDataScheme(scheme);
        return filter;
    }

    /** Starts MainActivity, taps the launcher row and returns the intent that the tap started. */
    private static Intent tap(int position) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listApps);
        // getChildAt(position) is the row at that position only while every row is laid out from
        // the top, as the six rows are here. performItemClick runs the list's item click listener.
        list.performItemClick(list.getChildAt(position), position, position);
        // This is null when the tap started nothing. Each call uses a new activity, so intents
        // from earlier taps never show up here.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Walks the view tree depth-first and is true as soon as any view has a ColorDrawable
     * background of exactly this colour; other drawable types do not count, even in the same
     * colour.
     */
    private static boolean tinted(View view) {
        if (view.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) view.getBackground()).getColor() == 0xff458bf5) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tinted(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    @Test
    public void mainScreenListsTheLaunchersUnderATintedStatusBar() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.listApps);
        // The six rows are positions 0 to 5, in the same order that the tap tests below use.
        assertEquals(6, list.getCount());
        View row = list.getAdapter().getView(5, null, list);
        assertEquals("Smart Launcher", ((TextView) row.findViewById(R.id.Launcher_name)).getText());
        assertEquals("Ginlemon", ((TextView) row.findViewById(R.id.Dev_name)).getText());
        // Drawables are compared through getConstantState, because each getDrawable call returns a
        // new object while drawables loaded from the same resource share their constant state.
        assertEquals(activity.getResources().getDrawable(R.drawable.aa_smart).getConstantState(),
                ((LauncherInfo) list.getAdapter().getItem(5)).getImage().getConstantState());
        assertTrue(tinted(activity.getWindow().getDecorView()));

        // The test requires a pause and resume to replace dataAdapter with a new adapter, not only
        // the first onCreate to build one.
        Object before = activity.dataAdapter;
        controller.pause().resume();
        assertNotSame(before, activity.dataAdapter);
    }

    @Test
    public void installerCheckDisablesRequestOnlyWithoutAnInstaller() {
        // No installer is recorded for the app yet, which is the case that must show the toast and
        // disable the request button.
        MainActivity copy = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This is illegal copy"));
        assertFalse(copy.findViewById(R.id.sendRequest).isEnabled());

        // Clears the toasts from the first build, so that shownToastCount counts only the second
        // build.
        ShadowToast.reset();
        // The first argument must be the package the app runs under, or the second build still
        // sees no installer.
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(
                "com.fenvilia.miaicon", "com.android.vending");
        MainActivity installed = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(installed.findViewById(R.id.sendRequest).isEnabled());
    }

    @Test
    public void tappingAnInstalledLauncherSendsItsApplyRequest() {
        // With checkActivities(true), a start that no registered activity resolves fails instead
        // of being recorded, so each tap proves that its intent matches a filter registered here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        register(MainActivity.NOVA_PACKAGE, filter(MainActivity.ACTION_APPLY_ICON_THEME, null, null));
        register("com.anddoes.launcher", filter("com.anddoes.launcher.SET_THEME", null, null));
        register("org.adw.launcher", filter("org.adw.launcher.SET_THEME", null, null));
        // The system package answers ACTION_CHOOSER, so the chooser that row 2 starts resolves.
        register("android", filter(Intent.ACTION_CHOOSER, null, null));
        // These two packages answer only MAIN with LAUNCHER; rows 3 and 4 start them by component,
        // so those intents are checked by package name.
        register("com.gau.go.launcherex", filter(Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, null));
        register("com.actionlauncher.playstore", filter(Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, null));
        register("ginlemon.smartlauncher", filter("ginlemon.smartlauncher.setGSLTHEME", null, null));

        Intent nova = tap(0);
        assertEquals(MainActivity.NOVA_PACKAGE, nova.getPackage());
        assertEquals("GO", nova.getStringExtra(MainActivity.EXTRA_ICON_THEME_TYPE));
        assertEquals("com.fenvilia.miaicon", nova.getStringExtra(MainActivity.EXTRA_ICON_THEME_PACKAGE));

        Intent apex = tap(1);
        assertEquals("com.anddoes.launcher.SET_THEME", apex.getAction());
        assertEquals("com.fenvilia.miaicon", apex.getStringExtra("com.anddoes.launcher.THEME_PACKAGE_NAME"));
        assertEquals("Select your options and press Apply !", ShadowToast.getTextOfLatestToast());

        // Row 2 starts a chooser, so the launcher's own intent is read from the chooser's
        // EXTRA_INTENT.
        Intent adw = tap(2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.fenvilia.miaicon", adw.getStringExtra("org.adw.launcher.theme.NAME"));

        Intent go = tap(3);
        assertEquals("com.gau.go.launcherex", go.getComponent().getPackageName());
        // Row 3 also sends a broadcast. Index 0 holds it only because none of the earlier taps in
        // this test sent one.
        Intent theme = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.gau.go.launcherex.MyThemes.mythemeaction", theme.getAction());
        assertEquals(1, theme.getIntExtra("type", 0));
        assertEquals("com.fenvilia.miaicon", theme.getStringExtra("pkgname"));

        Intent action = tap(4);
        assertEquals("com.actionlauncher.playstore", action.getComponent().getPackageName());
        assertEquals("com.fenvilia.miaicon", action.getStringExtra("apply_icon_pack"));

        Intent smart = tap(5);
        assertEquals("ginlemon.smartlauncher.setGSLTHEME", smart.getAction());
        assertEquals("com.fenvilia.miaicon", smart.getStringExtra("package"));
    }

    @Test
    public void tappingAMissingLauncherOpensItsStorePage() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        register("com.android.vending", filter(Intent.ACTION_VIEW, null, "market"));
        String[] stores = {"com.teslacoilsw.launcher", "com.anddoes.launcher", "org.adw.launcher",
                "com.gau.go.launcherex", "com.chrislacy.actionlauncher.pro"};
        for (int i = 0; i < stores.length; i++) {
            assertEquals("market://details?id=" + stores[i], tap(i).getDataString());
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith("is not installed on your device. Please download from the Play Store!"));
        }
        // The last row starts nothing when its launcher is missing; it only shows the toast
        // checked above.
        assertNull(tap(5));
    }

    @Test
    public void rateOpensThisAppsStorePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // RoboMenu lets onCreateOptionsMenu inflate its items without a real action bar; findItem
        // then reaches those items by id.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.itemWall));
        activity.onOptionsItemSelected(menu.findItem(R.id.itemRate));
        assertEquals("market://details?id=com.fenvilia.miaicon",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("Thank for your rating and comment :) ", ShadowToast.getTextOfLatestToast());
    }
}
