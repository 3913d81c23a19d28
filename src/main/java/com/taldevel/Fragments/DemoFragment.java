/*
 * Inflates one info page and fills its image and its text from values given through the two
 * setters.
 */
package com.taldevel.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taldevel.R;

/**
 * One page of the info screen: an image and a text, set before the page is shown.
 */
public class DemoFragment extends Fragment {

    /**
     * Both values are plain fields rather than arguments, so they must be set before onCreateView
     * runs, and a fragment the system recreates on its own starts without them.
     */
    private int imageDrawable;
    private String text;

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demo, container, false);
        ((ImageView) view.findViewById(R.id.demoImage)).setImageResource(imageDrawable);
        ((TextView) view.findViewById(R.id.demoText)).setText(text);
        return view;
    }
}
