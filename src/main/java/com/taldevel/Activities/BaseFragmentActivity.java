/*
 * Base for the app's screens. On creation it points myDeviceRef at a Firebase Realtime Database
 * child of the root, keyed by the device's ANDROID_ID, so that subclasses can write per-device
 * records there. It also gives subclasses helpers to call from their own setup and click handlers:
 * keyboard show and hide, typefaces loaded from assets, a chooser aimed at the public Pictures
 * folder, a slide-in transition and a network check.
 */
package com.taldevel.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerTabStrip;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.taldevel.MyInterfaces.OnRetryClickListeners;
import com.taldevel.R;

import java.io.File;
import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {

    // font types for labels
    public Typeface fontTypeFaceReg;
    /**
     * Like fontTypeFaceReg, these stay null until initTypeFace runs; the getters below return them
     * as stored, null included.
     */
    public Typeface fontTypeFaceIta;
    public Typeface fontTypeFaceBold;

    private FirebaseDatabase database;
    private DatabaseReference myRef;

    /**
     * Set in onCreate to the root child named by ANDROID_ID, so it is null until super.onCreate
     * has run; FeedBackActivity pushes its records under it.
     */
    public DatabaseReference myDeviceRef;

    public DatabaseReference myTimeZoneRef;

    public ValueEventListener valueEventListener;
    private String android_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = FirebaseDatabase.getInstance();
        myRef = database.getReference();
        // The ANDROID_ID from the system settings becomes the child key, so every screen of this
        // app on one device writes under the same node.
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        myDeviceRef = myRef.child(android_id);
    }

    /**
     * Reads the default display's pixel height and width and stores them in the SP_IMAGE_DOWN
     * preferences as DEVICE_H and DEVICE_W; commit writes synchronously on the calling thread.
     */
    private void calculateDeviceHW() {
        //Get the width and height of the screen
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        SharedPreferences sharedPreferences = getSharedPreferences("SP_IMAGE_DOWN", MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPreferences.edit();
        prefEditor.putInt("DEVICE_H", height);
        prefEditor.putInt("DEVICE_W", width);
        prefEditor.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Loads the three faces from the asset files; createFromAsset throws if a named file is
     * absent, so all three must ship in assets.
     */
    protected void initTypeFace() {
        // load the font files from assets
        fontTypeFaceReg = Typeface.createFromAsset(getAssets(), "ubuntu_reg.ttf");
        fontTypeFaceBold = Typeface.createFromAsset(getAssets(), "ubuntu_bold.ttf");
        fontTypeFaceIta = Typeface.createFromAsset(getAssets(), "ubuntu_ita.ttf");
    }

    /**
     * Uses the decor view's window token, so the keyboard closes whichever view currently holds
     * focus.
     */
    public void hideKeyBoard() {
        if (getWindow().getDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public void openKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }


    public Typeface getFontTypeFaceReg() {
        return fontTypeFaceReg;
    }

    public Typeface getFontTypeFaceIta() {
        return fontTypeFaceIta;
    }

    public Typeface getFontTypeFaceBold() {
        return fontTypeFaceBold;
    }

    /**
     * Sets the regular face on each direct TextView child of the strip; deeper descendants and
     * non-text children are left alone, and the face is null unless initTypeFace ran first.
     */
    public void setTypfeaceForStripe(PagerTabStrip pagerTitleStrip) {
        for (int i = 0; i < pagerTitleStrip.getChildCount(); ++i) {
            View nextChild = pagerTitleStrip.getChildAt(i);
            if (nextChild instanceof TextView) {
                TextView textViewToConvert = (TextView) nextChild;
                textViewToConvert.setTypeface(getFontTypeFaceReg());
            }
        }
    }

    public void openDefaultImageFileDirectory() {
        PackageManager manager = this.getPackageManager();
        Intent openFileBrowserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        File defaultImageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!defaultImageDir.exists())
            return;
        openFileBrowserIntent.setData(Uri.fromFile(defaultImageDir));
        // setType clears the data URI set just above, so the query below matches on the type
        // alone.
        openFileBrowserIntent.setType("file/*");
        List<ResolveInfo> infos = manager.queryIntentActivities(openFileBrowserIntent, 1);

        if (infos != null && !infos.isEmpty()) {
            String uriString = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();

            // setDataAndType sets both parts at once; the URI is the folder's plain path parsed as
            // it is, with no file scheme added.
            openFileBrowserIntent.setDataAndType(Uri.parse(uriString), "file/*");
            openFileBrowserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(openFileBrowserIntent, "Open folder"));

        }
    }

    /**
     * Open slide-in for aniamation on startActivity
     */
    void animFromRight() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.anim_stay_still);
    }

    /**
     * Shows a message and an action word in the screen's notification bar; the screens that have
     * one override it.
     */
    public void performInnerNotification(String message, String action, OnRetryClickListeners onRetryClickListeners) {
    }

    /**
     * Returns true when getActiveNetworkInfo returns any network info, and false when it returns
     * null because there is no default network.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null; // connected to the internet
    }
}
