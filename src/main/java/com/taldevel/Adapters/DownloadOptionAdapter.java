/*
 * Supplies the home screen's pager with its two download pages, building a new fragment whenever
 * the pager asks for a position.
 */
package com.taldevel.Adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taldevel.Fragments.SequenceDownloadFragment;
import com.taldevel.Fragments.SingleDownloadFragment;

/**
 * The two download pages, in the order of the home screen's tabs: 0 sequential, 1 single.
 */
public class DownloadOptionAdapter extends FragmentPagerAdapter {

    public DownloadOptionAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 falls through to the single page, so with a count of 2 only
        // positions 0 and 1 are ever requested.
        if (position == 0) {
            return new SequenceDownloadFragment();
        }
        return new SingleDownloadFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
