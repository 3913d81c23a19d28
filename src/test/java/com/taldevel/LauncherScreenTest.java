/*
 * Robolectric test that launches the home screen through AppRun. It checks the two tab labels and
 * that the link field and the options icon are shown, and it checks that tab selection and pager
 * position follow each other in both directions. It then renders the window with native graphics
 * into a PNG that a person can inspect.
 */
package com.taldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, through the manifest's MAIN/LAUNCHER activity, and saves a
 * picture of its screen to target/launcher-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherScreenTest {

    @Test
    public void launcherScreenOpensWithBothTabs() throws Exception {
        Activity activity = AppRun.launch();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        // The tab titles are custom TextViews, so each label is read from getCustomView and not
        // from the tab's own text.
        assertEquals("Sequential Download", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Single Download", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        assertTrue(activity.findViewById(R.id.edTextViewLink).isShown());
        assertTrue(activity.findViewById(R.id.option).isShown());

        ViewPager pages = activity.findViewById(R.id.optionPager);
        // Selecting a tab must move the pager, and moving the pager must select the tab.
        tabs.getTabAt(1).select();
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());

        // Running the looper first lets pending layout and posted work finish, so the picture
        // shows the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the directory the tests run in, and the target folder has to
        // exist there for the stream to open.
        File png = new File("target/launcher-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher screen saved to " + png);
    }
}
