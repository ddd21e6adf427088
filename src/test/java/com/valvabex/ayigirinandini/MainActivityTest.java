/*
 * Robolectric tests that drive MainActivity through its buttons, using the main looper's clock as
 * the only timer. Each test starts the app through launch(), which resolves the manifest's
 * launcher entry. pauseFrames stops automatic frames before every test, so animations advance only
 * when idle() moves the clock forward. The animation tests draw two frames through drawFrame and
 * pick up the new overlay with addedView before sampling positions. The tests cover the pager, the
 * flower and aarti toggles, opening the video screen, the wallpaper and download choosers, and
 * Common's dp conversions at xxhdpi.
 */
package com.valvabex.ayigirinandini;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does: through the manifest's MAIN/LAUNCHER entry. */
    private MainActivity launch() throws Exception {
        // This is null if the manifest has no launcher activity, so the next line would throw.
        // asSubclass throws if the launcher entry is not a MainActivity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // views are laid out before the test clicks them.
        return (MainActivity) Robolectric.buildActivity(launcher.asSubclass(MainActivity.class), intent)
                .setup().get();
    }

    /**
     * Runs every looper task and frame that falls due within the given span of clock time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Robolectric's legacy graphics never draw, so the test draws one frame of the screen. */
    private static void drawFrame(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size. A root that was never laid out has zero size,
        // and createBitmap would throw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static View addedView(MainActivity activity) {
        ViewGroup mainLayout = activity.findViewById(R.id.mainLayout);
        // addView appends children, so the last child is the overlay that was added most recently.
        return mainLayout.getChildAt(mainLayout.getChildCount() - 1);
    }

    /** Frames run only as the clock is advanced, so endless animations can be watched. */
    @Before
    public void pauseFrames() {
        // This is global Robolectric state, set again before each test.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void launcherShowsOnePagerPagePerImage() throws Exception {
        MainActivity activity = launch();
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        // One page for each entry in imageResources.
        assertEquals(3, viewPager.getAdapter().getCount());
        // ViewPager keeps only the current page and its neighbours as children, so the loop below
        // searches them for the page whose background came from image3.
        viewPager.setCurrentItem(2);
        idle(1000);
        boolean lastPageShown = false;
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i).findViewById(R.id.pagerImageView);
            lastPageShown |= shadowOf(page.getBackground()).getCreatedFromResId() == R.drawable.image3;
        }
        assertTrue(lastPageShown);
    }

    @Test
    public void flowersHopUntilPressedAgain() throws Exception {
        MainActivity activity = launch();
        View flowers = activity.findViewById(R.id.buttonFlowers);
        flowers.performClick();
        idle(100);
        View flower = addedView(activity);
        assertTrue(flower instanceof FlowerView);
        drawFrame(activity);
        drawFrame(activity);
        // The position is sampled only after two drawn frames and 100 ms of clock time.
        idle(100);
        float x = flower.getX();
        float y = flower.getY();
        idle(10000);
        // After ten seconds of clock time, at least one of the coordinates must have changed.
        assertTrue(x != flower.getX() || y != flower.getY());

        // The second press removes the flower from the layout, but the test still holds it and
        // checks that it stays hidden and frozen in place for 70 s.
        flowers.performClick();
        x = flower.getX();
        y = flower.getY();
        idle(70000);
        assertEquals(View.INVISIBLE, flower.getVisibility());
        assertEquals(x, flower.getX(), 0);
        assertEquals(y, flower.getY(), 0);
    }

    @Test
    public void aartiCirclesUntilPressedAgain() throws Exception {
        MainActivity activity = launch();
        View aarti = activity.findViewById(R.id.buttonAarti);
        aarti.performClick();
        idle(100);
        View aartiView = addedView(activity);
        assertTrue(aartiView instanceof AartiView);
        drawFrame(activity);
        drawFrame(activity);
        idle(1500);
        float x = aartiView.getTranslationX();
        idle(1500);
        // Two samples taken 1.5 s apart must differ by more than 1 px, while the view stays 180 px
        // (±1) from its resting point, which is how the test detects circling.
        assertNotEquals(x, aartiView.getTranslationX(), 1);
        assertEquals(180, Math.hypot(aartiView.getTranslationX(), aartiView.getTranslationY()), 1);

        aarti.performClick();
        x = aartiView.getTranslationX();
        idle(3000);
        assertEquals(View.INVISIBLE, aartiView.getVisibility());
        assertEquals(x, aartiView.getTranslationX(), 0);
    }

    @Test
    public void videoButtonOpensVideoActivity() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.buttonVideo).performClick();
        // Robolectric records the started intent without launching the activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void tickingAnImageMakesItTheWallpaper() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.buttonWallpaper).performClick();
        idle(100);
        ListView listView = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
        // Ticking the second row should, through imageChecked, make image2 the wallpaper and show
        // the wallpaper_set toast.
        listView.getChildAt(1).findViewById(R.id.imageChooserItemCB).performClick();
        assertTrue(WallpaperManager.getInstance(activity).hasResourceWallpaper(R.drawable.image2));
        assertEquals(activity.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesTheTickedImagesInPictures() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.buttonDownload).performClick();
        idle(100);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().getChildAt(0).findViewById(R.id.imageChooserItemCB).performClick();
        dialog.getListView().getChildAt(2).findViewById(R.id.imageChooserItemCB).performClick();
        // Rows 0 and 2 are ticked, so the expected files further down belong to the first and
        // third images.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String done = activity.getString(R.string.download_complete);
        // Up to 500 rounds, each advancing the looper clock by 10 ms and sleeping 10 ms of real
        // time. The sleep gives the downloader's thread time to work, and the idle runs the toast
        // it posts.
        for (int i = 0; i < 500 && !done.equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle(10);
            Thread.sleep(10);
        }
        assertEquals(done, ShadowToast.getTextOfLatestToast());

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String[] files = pictures.list();
        Arrays.sort(files);
        assertArrayEquals(new String[] {"Image 1.png", "Image 3.png"}, files);
        Bitmap image = BitmapFactory.decodeResource(activity.getResources(), R.drawable.image1);
        // Both files are compared against image1's size, so the test expects image1 and image3 to
        // share their dimensions.
        for (String file : files) {
            Bitmap saved = BitmapFactory.decodeFile(new File(pictures, file).getPath());
            assertEquals(image.getWidth(), saved.getWidth());
            assertEquals(image.getHeight(), saved.getHeight());
        }

        // A ticked row that the list recycles for another image shows that image unticked.
        ListView listView = dialog.getListView();
        // Row 0 was ticked, and it is passed here as the convertView for position 1, so the
        // adapter must reset the box when it rebinds the row.
        View row = listView.getAdapter().getView(1, listView.getChildAt(0), listView);
        assertFalse(((CheckBox) row.findViewById(R.id.imageChooserItemCB)).isChecked());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void commonConvertsDpAndReadsTheDisplay() throws Exception {
        MainActivity activity = launch();
        Common common = new Common();
        // xxhdpi has a density of 3, so 10 dp gives 30 px and 30 px gives 10 dp.
        assertEquals(30, common.getPx(10, activity), 0.001);
        assertEquals(10, common.getdp(30, activity), 0.001);
        assertArrayEquals(new int[] {960, 1410}, common.getDisplayDimens(activity));
    }
}
