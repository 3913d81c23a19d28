/*
 * Drives the single page of the launcher screen against a local ImageServer. setUp launches the
 * app with storage granted and switches to tab 1 before finding the page, so every test starts
 * there. A successful download saves one unnumbered file into a new run folder, shows the image
 * and reveals the share icon, which opens ShareDialog; the helpers open that dialog, tap a button
 * and read back the intent it starts. The tests cover the saved file, the three dialog buttons
 * including the wallpaper fallback, the clear button while busy and idle, the empty-link and
 * offline messages, and failed links.
 */
package com.taldevel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.taldevel.Fragments.SingleDownloadFragment;
import com.taldevel.dialogs.ShareDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "Single Download" page of the launcher screen and its share dialog, against a local image
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleDownloadTest {

    private ImageServer server;
    private Activity activity;
    private View page;

    @Before
    public void setUp() throws Exception {
        server = new ImageServer();
        AppRun.device(true);
        activity = AppRun.launch();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        page = AppRun.page(activity, SingleDownloadFragment.class);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private EditText link() {
        return page.findViewById(R.id.edTextViewLink);
    }

    private View shareIcon() {
        return page.findViewById(R.id.imShareOption);
    }

    private void download(String path) {
        link().setText(server.url(path));
        AppRun.tap(page.findViewById(R.id.downloadButton));
    }

    /** Waits for a download that fails: its request, then a moment for the page to answer. */
    private void awaitRequest(String path) throws InterruptedException {
        AppRun.idleUntil(() -> server.requests.contains(path));
        Thread.sleep(300);
        AppRun.settle();
    }

    /** The page is ready for another link: the busy animation gone, the download button back. */
    private void assertReady() {
        assertEquals(View.INVISIBLE, page.findViewById(R.id.gifAnim).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.downloadButton).getVisibility());
    }

    private static File[] runFolders() {
        // A successful download adds a run folder under Pictures.
        return AppRun.savedRuns(Environment.DIRECTORY_PICTURES, "ImageDownApp_");
    }

    private ShareDialog shareDialog() {
        // Looked up by the tag the dialog is shown under; null means the dialog was dismissed.
        return (ShareDialog) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("");
    }

    /** Opens the share dialog from the share icon and taps one of its buttons. */
    private void inShareDialogTap(int button) {
        AppRun.tap(shareIcon());
        // The dialog's view exists only once the tap on the share icon has shown it.
        AppRun.tap(shareDialog().getView().findViewById(button));
    }

    /** The file that the share dialog's share button hands on. */
    private Uri shared() {
        inShareDialogTap(R.id.shareOptionButton);
        // The share button starts a chooser whose wrapped SEND intent carries the file as
        // EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void downloadSavesAndShowsTheImageThenOffersSharing() throws Exception {
        byte[] red = server.putJpeg("/red.jpg", 0xFF0000);
        server.putJpeg("/blue.jpg", 0x0000FF);

        download("/red.jpg");
        // The share icon appears once the image is saved and shown.
        AppRun.idleUntil(() -> shareIcon().getVisibility() == View.VISIBLE);

        // A single download saves without a number, as ImageDownApp_.jpg.
        File saved = new File(runFolders()[0], "ImageDownApp_.jpg");
        assertArrayEquals(red, Files.readAllBytes(saved.toPath()));
        assertNotNull(((ImageView) page.findViewById(R.id.downloadedImage)).getDrawable());
        assertReady();

        download("/blue.jpg");
        // A second download makes a second run folder instead of overwriting the first; the wait
        // ends once its file has bytes.
        AppRun.idleUntil(() -> runFolders().length == 2 && new File(runFolders()[1], "ImageDownApp_.jpg").length() > 0);
    }

    @Test
    public void shareDialogSharesOpensAndSetsTheWallpaper() throws Exception {
        server.putJpeg("/red.jpg", 0xFF0000);
        download("/red.jpg");
        AppRun.idleUntil(() -> shareIcon().getVisibility() == View.VISIBLE);
        File saved = new File(runFolders()[0], "ImageDownApp_.jpg");

        assertEquals(Uri.fromFile(saved), shared());
        // Sharing dismisses the dialog after starting its intent.
        assertNull(shareDialog());

        inShareDialogTap(R.id.openInGalleryButton);
        assertNull(shareDialog());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(saved), view.getData());

        inShareDialogTap(R.id.setWallpaperButton);
        // Set wallpaper starts a chooser that wraps an ATTACH_DATA intent for the saved file.
        Intent setAs = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(Uri.fromFile(saved), setAs.getData());

        // Where no chooser can start, the image itself becomes the wallpaper.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        inShareDialogTap(R.id.setWallpaperButton);
        // The bitmap lands on the system wallpaper through WallpaperManager.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shareDialog());
    }

    @Test
    public void clearEmptyLinkAndNoNetworkKeepThePageReady() throws Exception {
        server.putJpeg("/slow.jpg", 0x00FF00);
        // Requests for /slow.jpg wait on server.gate, so the page stays busy while the clear
        // button is tapped.
        server.gatedPath = "/slow.jpg";
        download("/slow.jpg");
        AppRun.idleUntil(() -> server.requests.contains("/slow.jpg"));
        AppRun.tap(page.findViewById(R.id.edCancelButton));
        // Running the looper for 200 ms gives any delayed work from the tap time to act.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // While the page is busy, clear leaves the link in place.
        assertEquals(server.url("/slow.jpg"), link().getText().toString());
        // Releasing the gate lets the held download finish.
        server.gate.countDown();
        AppRun.idleUntil(() -> shareIcon().getVisibility() == View.VISIBLE);

        AppRun.tap(page.findViewById(R.id.edCancelButton));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Once the page is idle, the same tap empties the field.
        assertEquals("", link().getText().toString());
        AppRun.tap(page.findViewById(R.id.downloadButton));
        AppRun.settle();
        assertEquals("Please Paste Image Link !", ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString());

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        download("/slow.jpg");
        AppRun.settle();
        assertEquals("Please check internet connection!", ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString());
        // The one request is the earlier slow one; neither the empty link nor the offline tap
        // reached the server.
        assertEquals(1, server.requests.size());
    }

    @Test
    public void aFailedLinkReadiesThePageAndLeavesThePreviousImageAsTheShareTarget() throws Exception {
        download("/missing.jpg");
        // The server answers the absent file with no image, and the page must still recover.
        awaitRequest("/missing.jpg");
        // No image has been saved yet, so sharing stays hidden.
        assertEquals(View.GONE, shareIcon().getVisibility());
        assertReady();

        server.putJpeg("/red.jpg", 0xFF0000);
        download("/red.jpg");
        AppRun.idleUntil(() -> shareIcon().getVisibility() == View.VISIBLE);
        // Keeps the folders as they stood before the failing link.
        File[] before = runFolders();
        Drawable shown = ((ImageView) page.findViewById(R.id.downloadedImage)).getDrawable();
        download("/missing.jpg");
        awaitRequest("/missing.jpg");
        assertReady();
        // The failed link leaves the shown image untouched, as the very same drawable.
        assertSame(shown, ((ImageView) page.findViewById(R.id.downloadedImage)).getDrawable());

        // Sharing still hands on the file saved by the last successful download.
        assertEquals(Uri.fromFile(new File(before[before.length - 1], "ImageDownApp_.jpg")), shared());
    }
}
