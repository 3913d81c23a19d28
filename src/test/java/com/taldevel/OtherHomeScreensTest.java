package com.taldevel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taldevel.Activities.SixthActivity;
import com.taldevel.Fragments.SequenceDownloadFragment;
import com.taldevel.Fragments.SingleDownloadFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * The two home screens that the manifest declares beside the launcher: HomeActivity and
 * SixthActivity, each started as Android would start it.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherHomeScreensTest {

    @Test
    public void homeActivityDownloadsTheNumberedRunIntoDcim() throws Exception {
        try (ImageServer server = new ImageServer()) {
            byte[] first = server.put("/pics/0098.jpg");
            byte[] second = server.put("/pics/0099.jpg");
            byte[] third = server.put("/pics/0100.jpg");
            AppRun.device(true);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

            AppRun.tap(home.findViewById(R.id.downImage));
            assertNull(ShadowDialog.getLatestDialog());

            ((EditText) home.findViewById(R.id.edLink)).setText(server.url("/pics/0098.jpg"));
            AppRun.tap(home.findViewById(R.id.downImage));
            AppRun.idleUntil(() -> server.requests.contains("/pics/0101.jpg"));
            Thread.sleep(300);
            AppRun.settle();

            File[] runs = AppRun.savedRuns(Environment.DIRECTORY_DCIM, "Lee_");
            assertEquals(1, runs.length);
            assertArrayEquals(first, Files.readAllBytes(new File(runs[0], "Lee_1.jpg").toPath()));
            assertArrayEquals(second, Files.readAllBytes(new File(runs[0], "Lee_2.jpg").toPath()));
            assertArrayEquals(third, Files.readAllBytes(new File(runs[0], "Lee_3.jpg").toPath()));
            assertEquals("Loading:3", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
            String dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
            assertEquals(Set.of(dcim), ShadowMediaScannerConnection.getSavedPaths());

            // A file name with no number ends the chain after its one file, as a failed link does.
            ShadowMediaScannerConnection.reset();
            byte[] cover = server.put("/c/cover.jpg");
            ((EditText) home.findViewById(R.id.edLink)).setText(server.url("/c/cover.jpg"));
            AppRun.tap(home.findViewById(R.id.downImage));
            AppRun.idleUntil(() -> ShadowMediaScannerConnection.getSavedPaths().contains(dcim));
            runs = AppRun.savedRuns(Environment.DIRECTORY_DCIM, "Lee_");
            assertArrayEquals(cover, Files.readAllBytes(new File(runs[1], "Lee_1.jpg").toPath()));
            assertEquals(1, runs[1].list().length);
        }
    }

    @Test
    public void sixthActivityKeepsTabsAndPagesInStepAndRunsTheNotificationsAction() throws Exception {
        AppRun.device(true);
        SixthActivity sixth = Robolectric.buildActivity(SixthActivity.class).setup().get();
        TabLayout tabs = sixth.findViewById(R.id.tabs);
        ViewPager pages = sixth.findViewById(R.id.optionPager);
        assertEquals("Sequential Download", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Single Download", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        assertEquals(2, pages.getAdapter().getCount());
        tabs.getTabAt(1).select();
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());

        View page = AppRun.page(sixth, SequenceDownloadFragment.class);
        ((EditText) page.findViewById(R.id.edTextViewLink)).setText("");
        AppRun.tap(page.findViewById(R.id.downloadButton));
        AppRun.settle();
        assertEquals(View.VISIBLE, sixth.findViewById(R.id.inScreenNotification).getVisibility());
        assertEquals("Please Paste Image Link !", ((TextView) sixth.findViewById(R.id.tvMessage)).getText().toString());
        assertTrue(AppRun.page(sixth, SingleDownloadFragment.class).findViewById(R.id.edTextViewLink).requestFocus());
        AppRun.tap(sixth.findViewById(R.id.tvAction));
        assertTrue(page.findViewById(R.id.edTextViewLink).hasFocus());
    }
}
