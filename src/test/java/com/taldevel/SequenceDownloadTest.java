/*
 * Drives the sequential page of the launcher screen against an ImageServer that setUp creates
 * fresh for each test and tearDown closes. open must run before the helpers, because it sets the
 * device's storage permission, launches the activity and finds the page they read from. The tests
 * follow a numbered run to its first missing file, and cancel a run held open at the server and
 * then start it again. They also stop on an empty link or no network with in-screen messages,
 * retry through the notification's action, and take both answers to the storage permission
 * request.
 */
package com.taldevel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldevel.Adapters.ImageItemAdapter;
import com.taldevel.Fragments.SequenceDownloadFragment;
import com.taldevel.bean.ImageItemBean;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The "Sequential Download" page of the launcher screen, against a local image server.
 */
@RunWith(RobolectricTestRunner.class)
public class SequenceDownloadTest {

    private ImageServer server;
    private Activity activity;
    private View page;

    @Before
    public void setUp() throws Exception {
        server = new ImageServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void open(boolean storageGranted) throws Exception {
        // The device is set before launch so the permission state is in place when the page
        // starts.
        AppRun.device(storageGranted);
        activity = AppRun.launch();
        page = AppRun.page(activity, SequenceDownloadFragment.class);
    }

    private EditText link() {
        return page.findViewById(R.id.edTextViewLink);
    }

    /**
     * The status line names the file being fetched and, once the run ends, the total.
     */
    private String status() {
        return ((TextView) page.findViewById(R.id.tvDownloadingFileName)).getText().toString();
    }

    private String message() {
        return ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString();
    }

    private ImageItemAdapter list() {
        // The list's adapter is cast to the app's type so the saved items can be read back.
        return (ImageItemAdapter) ((RecyclerView) page.findViewById(R.id.rvImageList)).getAdapter();
    }

    private void download(String path) {
        link().setText(server.url(path));
        AppRun.tap(page.findViewById(R.id.downloadButton));
    }

    private void awaitDone() throws InterruptedException {
        // The status line switches to Done Downloading when a run ends.
        AppRun.idleUntil(() -> status().startsWith("Done Downloading"));
    }

    private static File runFolder() {
        // A run makes one folder, and callers expect exactly one.
        File[] runs = AppRun.savedRuns(Environment.DIRECTORY_PICTURES, "ImageDownApp_");
        assertEquals(1, runs.length);
        return runs[0];
    }

    @Test
    public void downloadsTheNumberedRunUntilTheFirstMissingAndViewsATappedRow() throws Exception {
        // Three numbered files are served; 0010 is absent, which ends the run.
        byte[] seven = server.put("/pics/0007.jpg");
        byte[] eight = server.put("/pics/0008.jpg");
        byte[] nine = server.put("/pics/0009.jpg");
        open(true);

        download("/pics/0007.jpg");
        awaitDone();

        assertEquals("Done Downloading ,  Total : 3", status());
        File run = runFolder();
        assertArrayEquals(seven, Files.readAllBytes(new File(run, "ImageDownApp_1.jpg").toPath()));
        assertArrayEquals(eight, Files.readAllBytes(new File(run, "ImageDownApp_2.jpg").toPath()));
        assertArrayEquals(nine, Files.readAllBytes(new File(run, "ImageDownApp_3.jpg").toPath()));
        assertEquals(3, run.list().length);
        // The request for 0010 shows that the chain stopped at its first miss, not before.
        assertTrue(server.requests.contains("/pics/0010.jpg"));
        StringBuilder names = new StringBuilder();
        for (ImageItemBean item : list().getImageItemList()) {
            names.append(item.getImageName()).append(' ');
        }
        // The list shows the newest file first.
        assertEquals("ImageDownApp_3 ImageDownApp_2 ImageDownApp_1 ", names.toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.downloadButton).getVisibility());

        RecyclerView rows = page.findViewById(R.id.rvImageList);
        // Row views exist only after measure and layout, so the tap below has a child to hit.
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 320, 400);
        AppRun.tap(rows.getChildAt(0));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The top row is ImageDownApp_3, so the view intent opens that file.
        assertEquals(Uri.fromFile(new File(run, "ImageDownApp_3.jpg")), view.getData());
    }

    @Test
    public void cancelStopsTheRunningChainAndRedownloadRunsItAgain() throws Exception {
        server.put("/pics/01.jpg");
        server.put("/pics/02.jpg");
        server.put("/pics/03.jpg");
        // Requests for 02 wait on server.gate, which keeps the run busy so that cancel can be
        // tapped mid-chain.
        server.gatedPath = "/pics/02.jpg";
        open(true);
        View cancel = page.findViewById(R.id.imOffBtn);
        View redownload = page.findViewById(R.id.reDownLoadBtn);

        download("/pics/01.jpg");
        AppRun.idleUntil(() -> cancel.getVisibility() == View.VISIBLE);
        AppRun.tap(cancel);
        // The gate is opened only after the cancel tap, so 02 completes with the cancel already
        // recorded.
        server.gate.countDown();
        // Two rows are expected: 01, and the 02 that was already in flight.
        AppRun.idleUntil(() -> redownload.getVisibility() == View.VISIBLE && list().getItemCount() == 2);
        // The pause gives a request for 03 time to arrive before the test checks that none did.
        Thread.sleep(300);
        AppRun.settle();
        assertFalse(server.requests.contains("/pics/03.jpg"));
        assertEquals(View.GONE, cancel.getVisibility());

        // Redownload starts the chain over and, with the gate now open, runs it to all three
        // files.
        AppRun.tap(redownload);
        awaitDone();
        assertEquals("Done Downloading ,  Total : 3", status());
    }

    @Test
    public void clearEmptyLinkAndNoNetworkStopTheDownloadWithTheirMessages() throws Exception {
        server.put("/pics/1.jpg");
        open(true);
        link().setText("something");
        // The clear button empties whatever has been typed.
        AppRun.tap(page.findViewById(R.id.edCancelButton));
        assertEquals("", link().getText().toString());

        AppRun.tap(page.findViewById(R.id.downloadButton));
        // Settling lets the in-screen message appear before it is read.
        AppRun.settle();
        assertEquals("Please Paste Image Link !", message());
        assertEquals("OK", ((TextView) activity.findViewById(R.id.tvAction)).getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the page reports that it is offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        download("/pics/1.jpg");
        AppRun.settle();
        assertEquals("Please check internet connection!", message());
        // No request reaches the server while offline.
        assertTrue(server.requests.isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network back, tapping the message's action retries the link still in the field.
        AppRun.tap(activity.findViewById(R.id.tvAction));
        awaitDone();
        assertEquals("Done Downloading ,  Total : 1", status());
    }

    /**
     * Launches without storage permission and checks that a download asks for write access; the
     * caller then decides the answer.
     */
    private ShadowActivity.PermissionsRequest downloadAsksForStorage() throws Exception {
        server.put("/pics/1.jpg");
        open(false);
        download("/pics/1.jpg");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        return request;
    }

    @Test
    public void storageRefusedForGoodLeadsToTheAppSettings() throws Exception {
        ShadowActivity.PermissionsRequest request = downloadAsksForStorage();
        // A refusal shows the message asking for permission, whose action opens this app's details
        // in system settings.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppRun.settle();
        assertEquals("Please give storage permission.", message());
        AppRun.tap(activity.findViewById(R.id.tvAction));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
        // Nothing was fetched without storage permission.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void storageGrantedWhenAskedLetsTheDownloadGoOn() throws Exception {
        ShadowActivity.PermissionsRequest request = downloadAsksForStorage();
        // Granting on the device first keeps it in step with the granted result delivered next.
        AppRun.device(true);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        awaitDone();
        assertEquals("Done Downloading ,  Total : 1", status());
    }
}
