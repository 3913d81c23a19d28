/*
 * Shows a centred, untitled dialog with three image buttons that pass each tap to a
 * caller-supplied listener and then close. onCreate measures the screen width, onResume sizes the
 * window from it, and onCreateView inflates the layout and binds the button fields and the click
 * handler. The listener must be set through setShareItemDialogClickListener before any button is
 * tapped, because onClick calls it without a null check.
 */
package com.taldevel.dialogs;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldevel.MyInterfaces.ShareDialogItemClickListner;
import com.taldevel.R;

public class ShareDialog extends DialogFragment {
    int mNum;
    private int width,height;
    @BindView(R.id.openInGalleryButton)
    ImageView openInGalleryButton;
    @BindView(R.id.shareOptionButton)
    ImageView shareOptionButton;
    @BindView(R.id.setWallpaperButton)
    ImageView setWallpaperButton;
    private ShareDialogItemClickListner shareDialogItemClickListner;
    private String imageLocation;
    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() == null)
            return;
        Window window = getDialog().getWindow();
        // Both dimensions come from the screen width, so on a 1080-pixel-wide screen the dialog is
        // 756 by 540.
        window.setLayout((int) (width * 0.7), (int) (width * 0.5));
        window.setGravity(Gravity.CENTER);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialogTheme);
        // Reads the display size once per creation; width must be set here before onResume uses
        // it.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.share_dialog, container, false);
        // Binds the annotated ImageView fields and routes their clicks to onClick.
        ButterKnife.bind(this,v);
        return v;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Maps each button to one listener method; an exception from setting the wallpaper is printed
     * and swallowed, and the dialog is dismissed after every tap either way.
     */
    @OnClick({R.id.openInGalleryButton,R.id.shareOptionButton,R.id.setWallpaperButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.openInGalleryButton:
                shareDialogItemClickListner.openInFileManagerClickListener();
                break;
            case R.id.shareOptionButton:
                shareDialogItemClickListner.onShareClickListener();
                break;
            case R.id.setWallpaperButton:
                try {
                    shareDialogItemClickListner.setWallPaperClickListener();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        dismiss();
    }

    public void setImageLocation(String imageLocation) {
        this.imageLocation = imageLocation;
    }
    public void setShareItemDialogClickListener(ShareDialogItemClickListner shareDialogItemClickListener){
        this.shareDialogItemClickListner=shareDialogItemClickListener;
    }
}
