/*
 * Shows a list of launchers built from three parallel string-array resources and, when a row is
 * tapped, asks the matching launcher to apply this package's icon theme, or opens that launcher's
 * store page when it cannot be reached. onCreate tints the status bar on newer releases, disables
 * the request button when no installer is recorded for this package, and builds the list. onResume
 * rebuilds the list, so on first launch it is built twice. The click handler picks its branch by
 * row position, so the order of the launchers array must match the position checks. The menu opens
 * this app's store listing or the Wallpaper activity.
 */
package com.fenvilia.icontemplate;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.fenvilia.miaicon.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MainActivity extends Activity  {
    /**
     * Replaced by a fresh adapter on every displayListView call; the previous adapter is simply
     * dropped.
     */
    MyCustomAdapter dataAdapter = null;
    /**
     * This action and these extra keys are used only by the position 0 branch of the click
     * handler, which sends the type extra as the string GO.
     */
    static final String NOVA_PACKAGE = "com.teslacoilsw.launcher";
    static final String ACTION_APPLY_ICON_THEME = "com.teslacoilsw.launcher.APPLY_ICON_THEME";
    static final String EXTRA_ICON_THEME_PACKAGE = "com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE";
    static final String EXTRA_ICON_THEME_TYPE = "com.teslacoilsw.launcher.extra.ICON_THEME_TYPE";

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Tinting through SystemBarTintManager is only attempted on KitKat (API 19) and later;
        // older releases keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);

            // tint the status bar
            tintManager.setStatusBarTintColor(Color.parseColor("#458bf5"));
        }
        // Must run before the findViewById calls below, otherwise they find no views in the
        // layout.
        setContentView(R.layout.activity_main);
        String installSource;
        final PackageManager packageManager = getPackageManager();
        String packageName = getApplicationContext().getPackageName();
        try {
            // Null means no installer package is recorded for this app, for example after
            // installing it with adb; only the request button is disabled, and the list is still
            // built.
            installSource = packageManager.getInstallerPackageName(packageName);
            if(installSource == null)
            {
                final Button button = findViewById(R.id.sendRequest);
               Toast.makeText(getBaseContext(),
                        "This is illegal copy\n"
                                + "Sorry, request function disabled !",
                        Toast.LENGTH_LONG).show();
                button.setEnabled(false);
            }
            // Inside the try only because displayListView declares NameNotFoundException; if it is
            // thrown, the stack trace is printed and no list is shown.
            displayListView();
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true is what makes the inflated menu display.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent myMarket;
        // Ids that match no case fall through, and the method still returns true, so every
        // selection counts as handled.
        switch (item.getItemId()) {
            case R.id.itemRate:
                myMarket = new Intent(Intent.ACTION_VIEW);
                myMarket.setData(Uri
                        .parse("market://details?id="
                                + getApplicationContext().getPackageName()));
                startActivity(myMarket);
                // Shown right after the store is launched, whether or not the user goes on to
                // rate.
                Toast.makeText(getBaseContext(),
                        "Thank for your rating and comment :) ",
                        Toast.LENGTH_LONG).show();
                break;
            case R.id.itemWall:
                Intent intent = new Intent(this, Wallpaper.class);
                startActivity(intent);
                break;


        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();


        try {
            // Each resume creates a new adapter and click listener from the resource arrays.
            displayListView();
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
    }

    /**
     * Takes the clicked View, the signature an android:onClick handler needs; the view itself is
     * not used.
     */
    public void RequestIcon(View view) {
        Intent intent = new Intent(this, Request.class);
        startActivity(intent);
    }

    /**
     * Tests for installation by asking for the package's info: success returns true, and
     * NameNotFoundException returns false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void displayListView() throws PackageManager.NameNotFoundException {
        ArrayList<LauncherInfo> appList = new ArrayList<LauncherInfo>();

        Resources res = getResources();
        // The arrays are parallel by index, so devs[i] and icons[i] describe launchers[i]; devs
        // and icons must be at least as long as launchers, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] launchers = res.getStringArray(R.array.launchers);
        String[] devs = res.getStringArray(R.array.devs);
        String[] icons = res.getStringArray(R.array.icons);

        Intent home = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME);

        for (int i = 0; i < launchers.length; i++) {
            // icons entries are drawable resource names looked up at runtime; an unknown name
            // gives identifier 0, and getDrawable(0) then throws Resources.NotFoundException.
            Drawable iconDrawable = res.getDrawable(getResources().getIdentifier(
                    icons[i], "drawable", getPackageName()));
            LauncherInfo launcher = new LauncherInfo(devs[i],
                    launchers[i], iconDrawable);
            appList.add(launcher);
        }
        // Rows appear in array order, which is the position the click handler receives.
        dataAdapter = new MyCustomAdapter(this, R.layout.launcher_info, appList);
        final ListView listView = findViewById(R.id.listApps);
        listView.setAdapter(dataAdapter);
        // Separate if blocks rather than else-if, but positions are distinct, so at most one
        // branch runs per tap; a position with no block does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Nova Launcher
                if(position ==0)
                {
                    Intent i = new Intent(ACTION_APPLY_ICON_THEME);
                    // Setting the package restricts the action to that one launcher; if it has no
                    // matching activity, ActivityNotFoundException sends control to the store
                    // fallback.
                    i.setPackage(NOVA_PACKAGE);
                    i.putExtra(EXTRA_ICON_THEME_TYPE, "GO");
                    i.putExtra(EXTRA_ICON_THEME_PACKAGE, getApplicationContext().getPackageName());
                    try {
                        startActivity(i);
                    }
                    catch (android.content.ActivityNotFoundException e)
                    {

                        Intent nova = new Intent(Intent.ACTION_VIEW);
                        nova.setData(Uri
                                .parse("market://details?id=com.teslacoilsw.launcher"));
                        startActivity(nova);
                        Toast.makeText(getBaseContext(), "Nova Launcher is not installed on your device. Please download from the Play Store!",
                                Toast.LENGTH_SHORT).show();
                    }

                    // Runs after both the apply attempt and the store fallback, closing this
                    // screen once the other app has been started.
                    finish();
                }
                // Apex Launcher
                if(position ==1)
                {
                    try
                    {
                        Intent intent = new Intent( "com.anddoes.launcher.SET_THEME" );
                        intent.putExtra( "com.anddoes.launcher.THEME_PACKAGE_NAME" ,getPackageName());
                        // NEW_TASK starts the launcher's theme screen in its own task, not in this
                        // app's task.
                        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                        startActivity(intent);
                        Toast.makeText(getBaseContext(), "Select your options and press Apply !", Toast.LENGTH_LONG ).show();
                    }
                    catch (android.content.ActivityNotFoundException ex)
                    {
                        Intent apex = new Intent(Intent.ACTION_VIEW);
                        apex.setData(Uri
                                .parse("market://details?id=com.anddoes.launcher"));
                        startActivity(apex);
                        Toast.makeText(getBaseContext(), "Apex Launcher is not installed on your device. Please download from the Play Store!",
                                Toast.LENGTH_SHORT).show();}
                    finish();
                }


                //ADW Launcher
                if(position == 2)
                {

                    Intent i = new Intent("org.adw.launcher.SET_THEME");
                    i.putExtra("org.adw.launcher.theme.NAME", getApplicationContext().getPackageName());
                    try{
                        // Wrapped in a chooser so the user picks which app receives the theme
                        // action.
                        startActivity(Intent.createChooser(i, "Activating theme..."));
                        Toast.makeText(getBaseContext(), "After apply, if icons don't change . Please restart your launcher or whole system !", Toast.LENGTH_SHORT ).show();
                    }

                    catch(android.content.ActivityNotFoundException exx)
                    {

                        Intent adw = new Intent(Intent.ACTION_VIEW);
                        adw.setData(Uri
                                .parse("market://details?id=org.adw.launcher"));
                        startActivity(adw);
                        Toast.makeText(getBaseContext(), "ADW Launcher is not installed on your device. Please download from the Play Store!",
                                Toast.LENGTH_SHORT).show();
                    }
                    // As with positions 0 and 1, this screen closes whichever way the block ends.
                    finish();
                }




                /*
                ACTION LAUNCHER */
                if(position == 4)
                {
                    Context context = MainActivity.this;
                    // Returns null when that package is absent or has no launchable activity; null
                    // chooses the store branch, and unlike positions 0 to 2 this screen stays
                    // open.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.actionlauncher.playstore");
                    if (intent != null) {
                        // The launch intent itself carries this package's name, so applying
                        // happens as the launcher opens.
                        intent.putExtra("apply_icon_pack", getApplicationContext().getPackageName());
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getBaseContext(), "Action Launcher Pro is not installed on your device. Please download from the Play Store!", Toast.LENGTH_SHORT).show();
                        Intent launcherpro = new Intent(Intent.ACTION_VIEW);
                        launcherpro.setData(Uri.parse("market://details?id=com.chrislacy.actionlauncher.pro"));
                        startActivity(launcherpro);
                    }
                }

                /*
                                    GO LAUNCHER EX
                 */
                if(position == 3)
                {        if(appInstalledOrNot("com.gau.go.launcherex"))
                {
                    Intent appIntent;
                    Context context = getApplicationContext();
                    // Fetched before the broadcast and started after it, so the launcher comes to
                    // the front once the apply request is sent.
                    appIntent = context.getPackageManager().getLaunchIntentForPackage("com.gau.go.launcherex");
                    Intent installIntent = new Intent("com.gau.go.launcherex.MyThemes.mythemeaction");
                    installIntent.putExtra("type", 1);
                    installIntent.putExtra("pkgname", getApplicationContext().getPackageName());
                    // The theme is applied by a broadcast with type 1 and this package's name, not
                    // by an activity; sendBroadcast returns at once with no result, so the toast
                    // only tells the user what to do next.
                    getApplicationContext().sendBroadcast(installIntent);
                    Toast.makeText(getBaseContext(),getResources().getString(R.string.go_apply), Toast.LENGTH_LONG).show();
                    startActivity(appIntent);
                }
                else
                {
                    Intent go = new Intent(Intent.ACTION_VIEW);
                    go.setData(Uri
                            .parse("market://details?id=com.gau.go.launcherex"));
                    startActivity(go);
                    Toast.makeText(getBaseContext(), "GO Launcher EX is not installed on your device. Please download from the Play Store!",
                            Toast.LENGTH_SHORT).show();


                }}
                // Smart Launcher
                if(position ==5)
                {
                    try {
                        // Any exception here is swallowed, so with no handler for this action the
                        // tap does nothing visible; there is no store fallback and no finish.
                        Intent i2 = new Intent().setAction("ginlemon.smartlauncher.setGSLTHEME")
                                .putExtra("package",MainActivity.this.getPackageName());
                        startActivity(i2);
                    }catch(Exception ign){
                        // ignored when Smart Launcher is not available
                    }
                }

            }
        });
    }


    /**
     * Binds each LauncherInfo to a row holding a name, a developer text and an image; rows are
     * read from its own appList by position.
     */
    private class MyCustomAdapter extends ArrayAdapter<LauncherInfo> {

        private ArrayList<LauncherInfo> appList = new ArrayList<LauncherInfo>();

        public MyCustomAdapter(Context context, int textViewResourceId,
                               ArrayList<LauncherInfo> appList) {
            super(context, textViewResourceId, appList);
            // The super call keeps the caller's list, which supplies the row count, while getView
            // reads this copied list; the two agree because the list is not changed after
            // construction.
            this.appList.addAll(appList);
        }

        /**
         * Caches a row's three child views so findViewById runs once per inflated row, not on
         * every bind.
         */
        private class ViewHolder {
            TextView name;
            TextView dev;
            ImageView img;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Logs every bind at verbose level with the row position.
            Log.v("ConvertView", String.valueOf(position));

            // A recycled view already carries its holder in the tag, so only new views are
            // inflated.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the row root's layout parameters are not
                // resolved against the list.
                convertView = vi.inflate(R.layout.launcher_info, null);

                holder = new ViewHolder();
                holder.name = convertView
                        .findViewById(R.id.Launcher_name);
                holder.dev = convertView.findViewById(R.id.Dev_name);
                holder.img = convertView
                        .findViewById(R.id.Launcher_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LauncherInfo launcher = appList.get(position);
            holder.dev.setText(launcher.getDev());
            holder.name.setText(launcher.getName());
            holder.img.setImageDrawable(launcher.getImage());
            // The row's LauncherInfo is stored on the name view's tag.
            holder.name.setTag(launcher);

            return convertView;
        }

    }
}
