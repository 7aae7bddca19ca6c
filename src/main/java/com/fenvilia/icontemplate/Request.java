/*
 * Builds one AppInfo for each activity that answers MAIN with CATEGORY_LAUNCHER and hands the list
 * to MyCustomAdapter for the ListView. The checkbox listener writes each tick into the AppInfo
 * tagged on that checkbox, so the send handler reads the ticks from the data and not from the row
 * views. The send handler walks the adapter's copy of the rows and builds one text entry per
 * checked app. displayListView runs in onCreate before the button listener is set, which ensures
 * dataAdapter is filled by the time the button can be clicked.
 */
package com.fenvilia.icontemplate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvilia.miaicon.R;

import java.util.ArrayList;

/**
 * Lists the installed apps that have a launcher entry. The send button sends one icon request for
 * the checked apps, each with its component in the appfilter form.
 */
public class Request extends Activity {
    /**
     * Set by displayListView and read by the send handler; it stays null until onCreate has run.
     */
    MyCustomAdapter dataAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);
        displayListView();

        Button myButton = findViewById(R.id.findSelected);
        myButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StringBuilder request = new StringBuilder();
                for (AppInfo app : dataAdapter.appList) {
                    if (app.selected) {
                        // Each checked app adds its label line, an item line and a blank line. The
                        // drawable name is the lowercased label with every character outside a-z
                        // and 0-9 turned into "_", so "My Notes 2" gives "my_notes_2".
                        request.append(app.name).append("\n<item component=\"ComponentInfo{")
                                .append(app.cmp).append("}\" drawable=\"")
                                .append(app.name.toLowerCase().replaceAll("[^a-z0-9]", "_"))
                                .append("\" />\n\n");
                    }
                }
                // Every checked app appends at least its item line, so an empty builder means
                // nothing was checked; the toast is shown and no intent is sent.
                if (request.length() == 0) {
                    Toast.makeText(getBaseContext(), "Please select at least one app !",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The text goes out as plain text through a chooser, so the user picks the app
                // that sends it; the subject and the chooser title come from string resources.
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.request));
                send.putExtra(Intent.EXTRA_TEXT, request.toString());
                startActivity(Intent.createChooser(send, getResources().getString(R.string.btn_send)));
            }
        });
    }

    private void displayListView() {
        ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Every launcher activity gets its own row, because a row is identified by its component
        // and not by its package. The rows keep the order in which the package manager returns
        // them.
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            AppInfo app = new AppInfo();
            app.name = info.loadLabel(pm).toString();
            // For example, "com.example.notes/com.example.notes.Main": this is the same
            // package/class form that the request writes inside ComponentInfo{...}.
            app.cmp = info.activityInfo.packageName + "/" + info.activityInfo.name;
            app.icon = info.loadIcon(pm);
            appList.add(app);
        }
        dataAdapter = new MyCustomAdapter(this, R.layout.app_info, appList);
        ListView listView = findViewById(R.id.listApps);
        listView.setAdapter(dataAdapter);
    }

    /** One row: the app's label, its component (package/activity), its icon and whether it is checked. */
    private static class AppInfo {
        String name;
        String cmp;
        Drawable icon;
        boolean selected;
    }

    private class MyCustomAdapter extends ArrayAdapter<AppInfo> {

        /**
         * A second list holding the same AppInfo objects that were given to super, so a tick
         * stored through either list shows in both. getView and the send handler read only this
         * list.
         */
        private ArrayList<AppInfo> appList = new ArrayList<AppInfo>();

        public MyCustomAdapter(Context context, int textViewResourceId,
                               ArrayList<AppInfo> appList) {
            super(context, textViewResourceId, appList);
            this.appList.addAll(appList);
        }

        private class ViewHolder {
            CheckBox check;
            TextView name;
            TextView cmp;
            ImageView img;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // The ListView hands back rows it has already inflated. The holder and the checkbox
            // listener are set up once per row view, and the code below the if rebinds the row to
            // whatever position it now shows.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.app_info, null);

                holder = new ViewHolder();
                holder.check = convertView.findViewById(R.id.checkBox1);
                holder.name = convertView.findViewById(R.id.tvAppName);
                holder.cmp = convertView.findViewById(R.id.tvCMP);
                holder.img = convertView.findViewById(R.id.app_image);
                convertView.setTag(holder);

                // The checked state is kept in the row's AppInfo, so it survives view recycling.
                holder.check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is set at bind time to the AppInfo currently shown, so a
                        // recycled row writes into its new app and not into the one it was
                        // inflated for.
                        CheckBox cb = (CheckBox) v;
                        ((AppInfo) cb.getTag()).selected = cb.isChecked();
                    }
                });
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            AppInfo app = appList.get(position);
            holder.name.setText(app.name);
            holder.cmp.setText(app.cmp);
            holder.img.setImageDrawable(app.icon);
            // setChecked runs on every bind so that a tick left from the row's previous app is
            // cleared. setChecked does not fire the click listener, so binding never writes back
            // into AppInfo.
            holder.check.setChecked(app.selected);
            holder.check.setTag(app);

            return convertView;
        }
    }
}
