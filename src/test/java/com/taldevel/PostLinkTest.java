/*
 * Checks how both download pages handle a post link of the photo service. setUp writes one JPEG
 * into a temporary folder under the post key that the links carry, starts an OEmbedServer on that
 * folder at port 443, and then launches the app. The single page must save and show the image. The
 * sequential page must save it and end the run at a total of one. A key with no file must leave
 * the single page ready for another link.
 */
package com.taldevel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.taldevel.Fragments.SequenceDownloadFragment;
import com.taldevel.Fragments.SingleDownloadFragment;

import java.io.File;
import java.nio.file.Files;

import oembed.OEmbedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Post links of the photo service on both download pages, looked up at the oEmbed address that
 * the code names, which the host file and the trust store of the test JVM point at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PostLinkTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder images = new TemporaryFolder();

    private OEmbedServer oEmbed;
    private byte[] picture;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The image server is opened only to produce the JPEG bytes and is closed straight away.
        ImageServer pictures = new ImageServer();
        picture = pictures.putJpeg("/key", 0x336699);
        pictures.close();
        Files.write(images.newFile("B1xKey_9.jpg").toPath(), picture);
        // Both trust store system properties must be set; otherwise getProperty returns null and
        // setUp fails with a NullPointerException.
        oEmbed = new OEmbedServer(images.getRoot(), new File(System.getProperty("javax.net.ssl.trustStore")),
                System.getProperty("javax.net.ssl.trustStorePassword").toCharArray(), 443);
        AppRun.device(true);
        activity = AppRun.launch();
    }

    @After
    public void tearDown() {
        // Frees port 443 for the server of the next test.
        oEmbed.close();
    }

    /**
     * Each test here makes at most one run, so the first folder is the one just saved.
     */
    private static File savedRun() {
        return AppRun.savedRuns(Environment.DIRECTORY_PICTURES, "ImageDownApp_")[0];
    }

    private View singlePage(String link) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        View page = AppRun.page(activity, SingleDownloadFragment.class);
        ((EditText) page.findViewById(R.id.edTextViewLink)).setText(link);
        AppRun.tap(page.findViewById(R.id.downloadButton));
        return page;
    }

    @Test
    public void singlePageDownloadsThePostsImage() throws Exception {
        // The query string after the key is expected to be ignored.
        View page = singlePage("https://www.instagram.com/p/B1xKey_9/?utm_source=ig_web_copy_link");
        AppRun.idleUntil(() -> page.findViewById(R.id.imShareOption).getVisibility() == View.VISIBLE);

        // The single page saves the image without a number, as ImageDownApp_.jpg.
        assertArrayEquals(picture, Files.readAllBytes(new File(savedRun(), "ImageDownApp_.jpg").toPath()));
        assertNotNull(((ImageView) page.findViewById(R.id.downloadedImage)).getDrawable());
    }

    @Test
    public void sequentialPageSavesThePostsImageAndEndsTheRun() throws Exception {
        View page = AppRun.page(activity, SequenceDownloadFragment.class);
        ((EditText) page.findViewById(R.id.edTextViewLink)).setText("https://www.instagram.com/p/B1xKey_9/?igshid=1");
        AppRun.tap(page.findViewById(R.id.downloadButton));
        TextView status = page.findViewById(R.id.tvDownloadingFileName);
        AppRun.idleUntil(() -> status.getText().toString().startsWith("Done"));

        // A post yields one image and no next link, so the run ends at a total of one.
        assertEquals("Done Downloading ,  Total : 1", status.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.downloadButton).getVisibility());
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rvImageList)).getAdapter().getItemCount());
        assertArrayEquals(picture, Files.readAllBytes(new File(savedRun(), "ImageDownApp_1.jpg").toPath()));
    }

    @Test
    public void anUnknownPostLeavesTheSinglePageReady() throws Exception {
        View page = singlePage("https://www.instagram.com/p/NoSuchKey/?igshid=1");
        // The returned download button marks the failed lookup as handled.
        AppRun.idleUntil(() -> page.findViewById(R.id.downloadButton).getVisibility() == View.VISIBLE);

        assertEquals(View.INVISIBLE, page.findViewById(R.id.gifAnim).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.imShareOption).getVisibility());
    }
}
