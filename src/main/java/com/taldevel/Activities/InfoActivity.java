/*
 * Shows a four-step help pager in which each page is a DemoFragment holding a screenshot drawable
 * and an instruction text, titled Step 1 to Step 4. CustomPagerAdapter asks getFragmentForPager
 * for a page whenever the FragmentPagerAdapter needs one, and the switch on position picks the
 * matching image and text. The back arrow closes the screen.
 */
package com.taldevel.Activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldevel.Fragments.DemoFragment;
import com.taldevel.R;

public class InfoActivity extends BaseFragmentActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tvInfoTitle)
    TextView tvInfoTitle;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.pager_title_strip)
    PagerTabStrip pagerTitleStrip;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;


    CustomPagerAdapter mCustomPagerAdapter;
    /**
     * Holds the fragment that getFragmentForPager built last; a position outside 0 to 3 returns it
     * as it is, or null if nothing has been built yet.
     */
    DemoFragment fItem = null;

    /**
     * The images and texts are paired by suffix: position 0 uses the ONE pair and position 3 the
     * FOUR pair.
     */
    private static final int FRAG_IMAGE_ONE = R.drawable.ss_one;
    private static final int FRAG_IMAGE_TWO = R.drawable.ss_two;
    private static final int FRAG_IMAGE_THREE = R.drawable.ss_three;
    private static final int FRAG_IMAGE_FOUR = R.drawable.ss_four;
    private String FRAG_TEXT_ONE = "Just Copy image link and paste in the app and press download button.\n OR go to your fav website from which you want to download image. \n for example \n https://sample-gallery.example \n and copy the image link";
    private String FRAG_TEXT_TWO = "After selecting view image , select and copy the link of image from top of your browser";
    private String FRAG_TEXT_THREE = "thus, paste it in the app and your download for ALL image from that page will start in sequence.";
    private String FRAG_TEXT_FOUR = "Also select single download tab from the app and paste link of INSTAGRAM shared image  it will download too";

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {


        tvInfoTitle.setTypeface(getFontTypeFaceReg());
        // getSupportFragmentManager ties the page fragments to this activity's fragment manager.
        mCustomPagerAdapter = new CustomPagerAdapter(getSupportFragmentManager(), this);
        pager.setAdapter(mCustomPagerAdapter);


    }

    @OnClick(R.id.back)
    public void onBackClick() {
        finish();
    }

    /**
     * Builds a new fragment on every call; FragmentPagerAdapter calls getItem only when its
     * manager holds no fragment for that position, so a page is normally built once.
     */
    private Fragment getFragmentForPager(int position) {
        switch (position) {
            case 0:
                fItem = new DemoFragment();
                fItem.setImageDrawable(FRAG_IMAGE_ONE);
                fItem.setText(FRAG_TEXT_ONE);

                break;
            case 1:
                fItem = new DemoFragment();
                fItem.setImageDrawable(FRAG_IMAGE_TWO);
                fItem.setText(FRAG_TEXT_TWO);

                break;
            case 2:
                fItem = new DemoFragment();
                fItem.setImageDrawable(FRAG_IMAGE_THREE);
                fItem.setText(FRAG_TEXT_THREE);
                break;
            case 3:
                fItem = new DemoFragment();
                fItem.setImageDrawable(FRAG_IMAGE_FOUR);
                fItem.setText(FRAG_TEXT_FOUR);
                break;
        }
        return fItem;

    }

    class CustomPagerAdapter extends FragmentPagerAdapter {
        Context mContext;


        public CustomPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragmentForPager(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {


            // Positions count from zero, so position 2 shows "Step 3".
            return "Step " + (position + 1);
        }

        @Override
        public int getCount() {
            // Must match the cases 0 to 3 in getFragmentForPager, or extra pages would get the
            // fragment built last.
            return 4;
        }

    }


}
