/*
 * Robolectric tests of the home screen's options popup and of the feedback and info screens it
 * opens. Before each test, setUp gives the device a fresh id, grants storage and launches the home
 * screen. popupTap opens the popup, taps one entry and checks that the popup has left the root.
 * started opens whatever screen the last tap requested, as the system would. Feedback is read back
 * from the Firebase realtime database under the device id, so each test's own id keeps its entries
 * apart from those of other tests.
 */
package com.taldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.taldevel.Activities.FeedBackActivity;
import com.taldevel.Activities.InfoActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The options popup of the launcher screen and the feedback and info screens it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    private Activity home;

    @Before
    public void setUp() throws Exception {
        // A new ANDROID_ID for each test gives that test its own database node; the nanoTime
        // suffix makes the id differ from one test to the next.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        // Creates the public Pictures and DCIM folders and grants storage, so the save-folder
        // entry has a real folder to point at.
        AppRun.device(true);
        home = AppRun.launch();
    }

    /** Opens the popup and taps one of its entries; returns the popup. */
    private View popupTap(int entry) {
        AppRun.tap(home.findViewById(R.id.option));
        View entryView = home.findViewById(entry);
        // The entries sit two levels below the popup's outer view, and that outer view is the one
        // placed into the root.
        View popup = (View) entryView.getParent().getParent();
        assertEquals(home.findViewById(R.id.r_lay_sub_root), popup.getParent());
        AppRun.tap(entryView);
        // Tapping any entry must remove the popup from the root before the entry acts.
        assertNull(popup.getParent());
        return popup;
    }

    /** The screen that the last tap started, opened as Android would open it. */
    private <T extends Activity> T started(Class<T> screen) {
        // getNextStartedActivity takes the recorded intent off the queue, so successive calls
        // check the started screens in order.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the activity from the captured intent takes it through create, start and resume
        // with the extras the caller set.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void popupGrowsAtTheOptionIconAndEachEntryClosesItAndGoesOn() {
        AppRun.tap(home.findViewById(R.id.option));
        View popup = (View) home.findViewById(R.id.tvSaveDir).getParent().getParent();
        View option = home.findViewById(R.id.option);
        // The popup sits below the option icon, with its top at the icon's bottom and its pivot at
        // its top centre, so it grows out from the icon.
        assertEquals(option.getBottom(), popup.getY(), 0f);
        assertEquals(popup.getWidth() / 2f, popup.getPivotX(), 0f);
        assertEquals(0f, popup.getPivotY(), 0f);
        ViewGroup root = home.findViewById(R.id.r_lay_sub_root);
        // The popup must stay inside the root horizontally and must end above the root's bottom
        // edge.
        assertTrue(popup.getX() >= 0 && popup.getX() + popup.getWidth() <= root.getWidth());
        assertTrue(popup.getY() + popup.getHeight() <= root.getHeight());
        for (int entry : new int[] {R.id.tvSaveDir, R.id.tvFeedbackPopup, R.id.tvInfo}) {
            TextView word = home.findViewById(entry);
            // Each entry must be at least 160 dp wide, stay on one line and fit its text between
            // its paddings; 160 times the density turns dp into pixels, e.g. 320 px at density 2.
            assertTrue(word.getWidth() >= 160 * home.getResources().getDisplayMetrics().density);
            assertEquals(1, word.getLineCount());
            assertTrue(word.getWidth() - word.getTotalPaddingLeft() - word.getTotalPaddingRight() >= word.getPaint().measureText(word.getText().toString()));
        }
        // After two seconds of looper time the grow animation has ended at full scale on both
        // axes.
        AppRun.settle();
        assertEquals(1f, popup.getScaleX(), 0f);
        assertEquals(1f, popup.getScaleY(), 0f);

        Intent fileManager = new Intent(Intent.ACTION_GET_CONTENT).setType("file/*");
        ResolveInfo files = new ResolveInfo();
        files.activityInfo = new ActivityInfo();
        files.activityInfo.packageName = "files.app";
        files.activityInfo.name = "files.app.Browse";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(fileManager, files);
        popupTap(R.id.tvSaveDir);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The started intent is a chooser; the real request travels in its EXTRA_INTENT and must
        // point at the Pictures folder.
        Intent browse = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, browse.getAction());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(), browse.getData().toString());

        // The popup is opened again for each entry, because every entry closes it.
        popupTap(R.id.tvFeedbackPopup);
        started(FeedBackActivity.class);
        popupTap(R.id.tvInfo);
        started(InfoActivity.class);
    }

    /** The feedback stored under this device's node of the realtime database. */
    private static Map<?, ?> storedFeedback() {
        // The callback fills this map, and the value is read right after the listener is
        // registered, so only a callback that runs during that call is seen; when none runs, an
        // empty map comes back.
        Map<String, Object> read = new HashMap<>();
        String device = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        FirebaseDatabase.getInstance().getReference().child(device).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read.put("value", dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // A missing node gives an empty map, which lets a test assert that nothing was stored.
        return read.get("value") == null ? new HashMap<>() : (Map<?, ?>) read.get("value");
    }

    private FeedBackActivity feedbackScreen() {
        popupTap(R.id.tvFeedbackPopup);
        return started(FeedBackActivity.class);
    }

    private static void send(FeedBackActivity feedback, String text) {
        ((EditText) feedback.findViewById(R.id.edFeedback)).setText(text);
        // The tap runs the looper, and settle then lets the screen's animations finish before
        // anything is asserted.
        AppRun.tap(feedback.findViewById(R.id.btnSend));
        AppRun.settle();
    }

    @Test
    public void feedbackIsStoredUnderTheDeviceAndTheScreenCloses() {
        FeedBackActivity feedback = feedbackScreen();
        send(feedback, "Great app");
        assertTrue(feedback.isFinishing());
        // A second feedback screen, reached through the popup again, must add a second entry under
        // the same device node.
        send(feedbackScreen(), "Second thought");

        Map<?, ?> stored = storedFeedback();
        // Two children, one for each send, each a map holding the text, the SDK level and a
        // timestamp.
        assertEquals(2, stored.size());
        Map<?, ?> first = (Map<?, ?>) stored.values().iterator().next();
        assertEquals("Great app", first.get("feedBack"));
        assertEquals(Build.VERSION.SDK_INT, first.get("OsName"));
        // Date must be text with a four-digit year, then two-digit month and day, then hours,
        // minutes and seconds.
        assertTrue(((String) first.get("Date")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void feedbackChecksItsTextAndTheNetworkAndBackCloses() {
        FeedBackActivity feedback = feedbackScreen();
        // An empty text is refused with an in-screen message; tapping that message's action puts
        // the focus back in the text field and hides the notification.
        send(feedback, "");
        assertEquals("Please Write feedback first!", ((TextView) feedback.findViewById(R.id.tvMessage)).getText().toString());
        AppRun.tap(feedback.findViewById(R.id.tvAction));
        assertTrue(feedback.findViewById(R.id.edFeedback).hasFocus());
        assertEquals(View.GONE, feedback.findViewById(R.id.inScreenNotification).getVisibility());

        // With no active network the send is refused before anything is written, and the screen
        // stays open.
        shadowOf((ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        send(feedback, "Offline words");
        assertEquals("Please check internet connection!", ((TextView) feedback.findViewById(R.id.tvMessage)).getText().toString());
        assertTrue(storedFeedback().isEmpty());
        assertFalse(feedback.isFinishing());

        AppRun.tap(feedback.findViewById(R.id.back));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void infoShowsFourStepsEachWithItsImageAndText() {
        popupTap(R.id.tvInfo);
        InfoActivity info = started(InfoActivity.class);
        ViewPager pager = info.findViewById(R.id.pager);
        // Four steps; each page is checked only after the pager moves to it and the looper runs,
        // so that its fragment has been created.
        assertEquals(4, pager.getAdapter().getCount());
        for (int step = 0; step < 4; step++) {
            pager.setCurrentItem(step);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Step " + (step + 1), pager.getAdapter().getPageTitle(step));
            // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, and
            // that tag is how the page for each step is found.
            Fragment page = ((FragmentActivity) info).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + step);
            assertNotNull(((ImageView) page.getView().findViewById(R.id.demoImage)).getDrawable());
            // More than 20 characters shows that the page received its step's description rather
            // than an empty text.
            assertTrue(((TextView) page.getView().findViewById(R.id.demoText)).getText().length() > 20);
        }
        AppRun.tap(info.findViewById(R.id.back));
        assertTrue(info.isFinishing());
    }
}
