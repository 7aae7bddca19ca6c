/*
 * Turns each name in the wallpapers string array into two drawable ids, the full image and its
 * name_thumb thumbnail, kept in two parallel lists at the same index. The gallery shows the
 * thumbnails through ImageAdapter. Selecting a position loads the full image at that index into
 * the preview, and the set button passes the same index to WallpaperManager.
 */
package com.fenvilia.icontemplate;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvilia.miaicon.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the wallpapers named in R.array.wallpapers: their _thumb drawables in a gallery and the
 * picked one large above it. The set button makes the picked one the device wallpaper.
 */
public class Wallpaper extends Activity {
    private ArrayList<Integer> images = new ArrayList<Integer>();
    private ArrayList<Integer> thumbs = new ArrayList<Integer>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_chooser);

        Resources res = getResources();
        for (String name : res.getStringArray(R.array.wallpapers)) {
            // getIdentifier returns 0 when no drawable has that name. That 0 is stored as it is,
            // so both lists stay aligned with the array; for example, "default_wallpaper2" also
            // looks up "default_wallpaper2_thumb".
            images.add(res.getIdentifier(name, "drawable", getPackageName()));
            thumbs.add(res.getIdentifier(name + "_thumb", "drawable", getPackageName()));
        }

        final ImageView preview = findViewById(R.id.wallpaper);
        final Gallery gallery = findViewById(R.id.gallery);
        gallery.setAdapter(new ImageAdapter());
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The gallery position indexes images, which is parallel to thumbs, so the preview
                // shows the full-size version of the centred thumbnail.
                preview.setImageResource(images.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The set button reads the gallery's current selection and not the last
                    // position the listener saw; both agree once the selection callback has run.
                    WallpaperManager.getInstance(Wallpaper.this)
                            .setResource(images.get(gallery.getSelectedItemPosition()));
                    Toast.makeText(getBaseContext(), "Wallpaper set !", Toast.LENGTH_SHORT).show();
                    // finish runs only after setResource succeeds. On an IOException the chooser
                    // stays open so another wallpaper can be tried.
                    finish();
                } catch (IOException e) {
                    Toast.makeText(getBaseContext(), "Sorry, the wallpaper could not be set !",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * getItem and getItemId both return the position, because the listeners look entries up by
     * position in the two lists and never through the adapter's items.
     */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return thumbs.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The row is inflated with parent but with attachToRoot false, so the item
                // layout's params apply. A reused view only gets its thumbnail replaced.
                convertView = getLayoutInflater().inflate(R.layout.wallpaper_item, parent, false);
            }
            ImageView image = convertView.findViewById(R.id.wallpaper_image);
            image.setImageResource(thumbs.get(position));
            return convertView;
        }
    }
}
