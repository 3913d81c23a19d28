package com.taldevel.Fragments;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.taldevel.Activities.BaseFragmentActivity;
import com.taldevel.MyInterfaces.OnRetryClickListeners;

import java.io.File;

/**
 * Shared base of the download pages: the copied link, the host's font, the fade-in effects, and
 * the permission, network, notification and intent helpers. The host is a BaseFragmentActivity.
 */
public class BaseFragment extends Fragment {

    public String stringClipText;
    public Typeface fontTypeFaceReg;
    public Animation fadeInAnimation;
    public FadeInBitmapDisplayer fadeInBitmapDisplayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A link copied before the app opened is already in the link field.
        ClipData clip = ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            stringClipText = String.valueOf(clip.getItemAt(0).coerceToText(getActivity()));
        }
        fontTypeFaceReg = getHostActivity().getFontTypeFaceReg();
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        fadeInBitmapDisplayer = new FadeInBitmapDisplayer(500);
    }

    private BaseFragmentActivity getHostActivity() {
        return (BaseFragmentActivity) getActivity();
    }

    /**
     * When writing is not allowed yet, asks for it; the answer reaches this fragment's
     * onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }

    public boolean isNetworkConnected() {
        return getHostActivity().isNetworkConnected();
    }

    public void showInScreenNotification(String message, String action, OnRetryClickListeners onRetryClickListeners) {
        getHostActivity().performInnerNotification(message, action, onRetryClickListeners);
    }

    /**
     * The keyboard is hidden for the whole window, so a null view (no focus) is fine.
     */
    public void hideKeyBoard(View view) {
        getHostActivity().hideKeyBoard();
    }

    public void openImageToView(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    public void openInOtherApp(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image"));
    }

    public void navigateToPermissionSettings() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getActivity().getPackageName(), null)));
    }
}
