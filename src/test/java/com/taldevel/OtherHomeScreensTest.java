/*
 * Drives the two non-launcher home screens, with CompletingScanner replacing the media scanner so
 * that the download's completion code actually runs. The first test gives HomeActivity a numbered
 * link on a local image server. The app walks up the numbers until a request misses, and the test
 * then checks the saved DCIM folder, the progress dialog, the scan request and the final
 * broadcast. Its loop then checks links whose names give no next number. The second test checks
 * that SixthActivity's tabs and pager follow each other and that the in-screen notification's
 * action moves focus back to the field it complained about.
 */
package com.taldevel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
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
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * The two home screens that the manifest declares beside the launcher: HomeActivity and
 * SixthActivity, each started as Android would start it.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherHomeScreensTest {

    /** Completes each scan at once, as the media scanner does once it has run. */
    @Implements(MediaScannerConnection.class)
    public static class CompletingScanner extends ShadowMediaScannerConnection {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            // Passing through to the Robolectric shadow first records the paths, which the test
            // later reads back with getSavedPaths.
            ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
            // Answers at once on the calling thread with the first path and a null Uri, so callers
            // must pass at least one path and a non-null callback or this throws.
            callback.onScanCompleted(paths[0], null);
        }
    }

    @Test
    @Config(shadows = CompletingScanner.class)
    public void homeActivityDownloadsTheNumberedRunIntoDcim() throws Exception {
        try (ImageServer server = new ImageServer()) {
            // Each put returns the bytes served for that path; going from 0099 to 0100 checks that
            // stepping the number carries over while keeping four digits.
            byte[] first = server.put("/pics/0098.jpg");
            byte[] second = server.put("/pics/0099.jpg");
            byte[] third = server.put("/pics/0100.jpg");
            AppRun.device(true);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

            AppRun.tap(home.findViewById(R.id.downImage));
            // With the link field still empty, the tap opens no progress dialog.
            assertNull(ShadowDialog.getLatestDialog());

            ((EditText) home.findViewById(R.id.edLink)).setText(server.url("/pics/0098.jpg"));
            AppRun.tap(home.findViewById(R.id.downImage));
            // 0101 was never put, so its request is the miss that ends the chain; the sleep and
            // settle let the app finish handling that failure before anything is checked.
            AppRun.idleUntil(() -> server.requests.contains("/pics/0101.jpg"));
            Thread.sleep(300);
            AppRun.settle();

            // One download run makes one DCIM folder whose name starts with Lee_.
            File[] runs = AppRun.savedRuns(Environment.DIRECTORY_DCIM, "Lee_");
            assertEquals(1, runs.length);
            // Files are numbered by their place in the run, not by the source number, so 0098
            // becomes Lee_1.
            assertArrayEquals(first, Files.readAllBytes(new File(runs[0], "Lee_1.jpg").toPath()));
            assertArrayEquals(second, Files.readAllBytes(new File(runs[0], "Lee_2.jpg").toPath()));
            assertArrayEquals(third, Files.readAllBytes(new File(runs[0], "Lee_3.jpg").toPath()));
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            // The dialog's counter stopped at three, one per saved image.
            assertEquals("Loading:3", shadowOf(progress).getMessage().toString());
            String dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
            // The scanner was asked about exactly one path, the DCIM folder itself.
            assertEquals(Set.of(dcim), ShadowMediaScannerConnection.getSavedPaths());
            // The finished scan asks for the last link's file to be scanned and closes the dialog.
            List<Intent> sent = shadowOf(home.getApplication()).getBroadcastIntents();
            Intent scan = sent.get(sent.size() - 1);
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            // Lee_4 is the name the fourth link, 0101, would have had; that file was never
            // written.
            assertEquals(Uri.fromFile(new File(runs[0], "Lee_4.jpg")), scan.getData());
            assertFalse(progress.isShowing());

            // A file name with no number ends the chain after its one file, as a failed link does,
            // and so does a last segment with no dot.
            String[] single = {"/c/cover.jpg", "/c/7"};
            for (int i = 0; i < single.length; i++) {
                // Clears the recorded scan paths so that the wait below only ends on this pass's
                // own scan.
                ShadowMediaScannerConnection.reset();
                byte[] one = server.put(single[i]);
                ((EditText) home.findViewById(R.id.edLink)).setText(server.url(single[i]));
                AppRun.tap(home.findViewById(R.id.downImage));
                AppRun.idleUntil(() -> ShadowMediaScannerConnection.getSavedPaths().contains(dcim));
                runs = AppRun.savedRuns(Environment.DIRECTORY_DCIM, "Lee_");
                // Folder 0 is the numbered run above, so pass i reads folder i + 1; this relies on
                // savedRuns listing runs oldest first.
                assertArrayEquals(one, Files.readAllBytes(new File(runs[i + 1], "Lee_1.jpg").toPath()));
                // A single file in the folder shows that no second link was saved.
                assertEquals(1, runs[i + 1].list().length);
            }
        }
    }

    @Test
    public void sixthActivityKeepsTabsAndPagesInStepAndRunsTheNotificationsAction() throws Exception {
        AppRun.device(true);
        SixthActivity sixth = Robolectric.buildActivity(SixthActivity.class).setup().get();
        TabLayout tabs = sixth.findViewById(R.id.tabs);
        ViewPager pages = sixth.findViewById(R.id.optionPager);
        // Tab 0 is the sequential page and tab 1 the single page, each labelled by a custom
        // TextView.
        assertEquals("Sequential Download", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Single Download", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        assertEquals(2, pages.getAdapter().getCount());
        // Selecting a tab moves the pager, and moving the pager selects the tab.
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
        // Focus is first moved to the other page's field, so the check after the tap proves that
        // the action moved it back.
        assertTrue(AppRun.page(sixth, SingleDownloadFragment.class).findViewById(R.id.edTextViewLink).requestFocus());
        AppRun.tap(sixth.findViewById(R.id.tvAction));
        assertTrue(page.findViewById(R.id.edTextViewLink).hasFocus());
    }
}
