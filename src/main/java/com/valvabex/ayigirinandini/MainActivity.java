/*
 * Shows the app's three drawables in a ViewPager and toggles two overlays in mainLayout: a shower
 * of eight FlowerViews and one AartiView, each added on one press and stopped and removed on the
 * next. The wallpaper and download choosers are AlertDialogs over an ImageChooserAdapter built
 * from the same imageResources array and the image_titles string array. In the wallpaper chooser,
 * a tick calls back into imageChecked, which sets that image as the wallpaper. In the download
 * chooser, the ticked rows become a title-to-bitmap map handed to AsyncDownloader, which reports
 * back through downloadComplete. flowerViews and aartiView are both the overlays' state and their
 * on/off flags.
 */
package com.valvabex.ayigirinandini;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The launcher screen: a pager over the app's images, with buttons for the flower shower, the
 * aarti, the video, and the wallpaper and download choosers. The buttons call the on...Click
 * methods through android:onClick in activity_main.
 */
public class MainActivity extends Activity implements ImageChooserAdapter.ImageCheckedListener,
        AsyncDownloader.DownloadCompleteListener {
    /**
     * How many FlowerViews each press of the flower button adds.
     */
    private static final int FLOWER_COUNT = 8;
    /**
     * Pager page i, chooser row i and imageChecked's position all index this array, and
     * createChooserAdapter pairs it with the titles by the same index.
     */
    private final int[] imageResources = {R.drawable.image1, R.drawable.image2, R.drawable.image3};
    /**
     * An empty list means the shower is off; it must hold exactly the FlowerViews currently in
     * mainLayout.
     */
    private final ArrayList<FlowerView> flowerViews = new ArrayList<>();
    /**
     * A null value means no aarti is shown.
     */
    private AartiView aartiView;
    private FrameLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainLayout = findViewById(R.id.mainLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ViewPagerAdapter(imageResources, this));
    }

    /**
     * Toggles the shower. The second press stops and removes every view, then clears the list;
     * without clear() the next press would remove the old views again instead of adding eight new
     * ones.
     */
    public void onFlowersClick(View v) {
        if (flowerViews.isEmpty()) {
            for (int i = 0; i < FLOWER_COUNT; i++) {
                FlowerView flowerView = new FlowerView(this, R.drawable.flower);
                flowerViews.add(flowerView);
                mainLayout.addView(flowerView);
            }
        } else {
            for (FlowerView flowerView : flowerViews) {
                flowerView.stopAnimation();
                mainLayout.removeView(flowerView);
            }
            flowerViews.clear();
        }
    }

    /**
     * Resetting the field to null is what lets the next press create a fresh AartiView.
     */
    public void onAartiClick(View v) {
        if (aartiView == null) {
            aartiView = new AartiView(this, R.drawable.aarti);
            mainLayout.addView(aartiView);
        } else {
            aartiView.stopViewAnim();
            mainLayout.removeView(aartiView);
            aartiView = null;
        }
    }

    public void onVideoClick(View v) {
        startActivity(new Intent(this, VideoActivity.class));
    }

    /**
     * In WALLPAPER mode the adapter reports a ticked box to this activity's imageChecked.
     */
    public void onWallpaperClick(View v) {
        ImageChooserAdapter adapter = createChooserAdapter(ImageChooserAdapter.ImageChooserType.WALLPAPER);
        adapter.addListener(this);
        new AlertDialog.Builder(this).setTitle(R.string.wallpaper).setAdapter(adapter, null).show();
    }

    /**
     * The adapter keeps no ticks in DOWNLOAD mode, so the Download action reads the rows' boxes.
     */
    public void onDownloadClick(View v) {
        // Declared final so the anonymous button listener can read rows back through it.
        final ImageChooserAdapter adapter = createChooserAdapter(ImageChooserAdapter.ImageChooserType.DOWNLOAD);
        new AlertDialog.Builder(this)
                .setTitle(R.string.download)
                .setAdapter(adapter, null)
                .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only rows currently laid out are children of the list, and
                        // getPositionForView maps each one back to its adapter position, because
                        // child index and item position differ once the list scrolls.
                        ListView listView = ((AlertDialog) dialog).getListView();
                        // Keyed by title, so two images sharing a title would leave a single
                        // entry. With no boxes ticked, an empty map is still handed to the
                        // downloader.
                        Map<String, Bitmap> pendingDownloads = new HashMap<>();
                        for (int i = 0; i < listView.getChildCount(); i++) {
                            View row = listView.getChildAt(i);
                            CheckBox checkBox = row.findViewById(R.id.imageChooserItemCB);
                            if (checkBox.isChecked()) {
                                ImageChooserBean icBean = adapter.getItem(listView.getPositionForView(row));
                                pendingDownloads.put(icBean.getTitle(),
                                        BitmapFactory.decodeResource(getResources(), icBean.getResId()));
                            }
                        }
                        // The activity is passed both as the Context and as the listener that
                        // downloadComplete is called on.
                        new AsyncDownloader(pendingDownloads, MainActivity.this, MainActivity.this).execute();
                    }
                }).show();
    }

    /**
     * Pairs imageResources[i] with titles[i]; for example, i = 1 gives image2 with the second
     * title. image_titles needs at least three entries, or titles[i] throws.
     */
    private ImageChooserAdapter createChooserAdapter(ImageChooserAdapter.ImageChooserType icType) {
        String[] titles = getResources().getStringArray(R.array.image_titles);
        ArrayList<ImageChooserBean> items = new ArrayList<>();
        for (int i = 0; i < imageResources.length; i++) {
            items.add(new ImageChooserBean(imageResources[i], titles[i]));
        }
        return new ImageChooserAdapter(this, R.layout.image_chooser_item, items, icType);
    }

    /**
     * position indexes imageResources, so ticking the second row sets image2. An IOException is
     * only printed, and no toast is shown.
     */
    @Override
    public void imageChecked(int position) {
        try {
            WallpaperManager.getInstance(this).setResource(imageResources[position]);
            Toast.makeText(this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * AsyncDownloader calls this on its background thread, so the message goes to the UI thread.
     */
    @Override
    public void downloadComplete() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, R.string.download_complete, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
