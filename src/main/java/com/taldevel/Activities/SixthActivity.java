/*
 * Runs a two-page download-options screen: a TabLayout and a ViewPager fed by
 * DownloadOptionAdapter, with listeners on each that keep tab and page in step, plus a slide-up
 * in-screen notification with a retry action. initViews loads three Ubuntu fonts from assets and
 * exposes them through the overridden typeface getters. It also builds the tabs and pager and
 * prepares two fade-in backgrounds for the imageBack view. Callers raise the notification through
 * performInnerNotification, and a tap on tvAction runs the stored retry listener only once the
 * notification is fully visible.
 */
package com.taldevel.Activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.taldevel.Adapters.DownloadOptionAdapter;
import com.taldevel.MyInterfaces.OnRetryClickListeners;
import com.taldevel.R;

public class SixthActivity extends BaseFragmentActivity {
    private ViewPager mViewPager;
    private DownloadOptionAdapter downloadOptionAdapter;
    private Context mContext;
    private TabLayout tabLayout;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvAction)
    TextView tvAction;
    @BindView(R.id.inScreenNotification)
    LinearLayout inScreenNotification;
    private Animation.AnimationListener inScreenAnimationListener;
    private Animation slide_up;
    private OnRetryClickListeners onRetryClickListeners;
    private View imgActivityBack;
    /**
     * td holds whichever of tdOne or tdTwo performImageChangeAnimation chose last.
     */
    private TransitionDrawable td, tdOne, tdTwo;
    /**
     * Two-layer arrays, transparent first and a bitmap second, used to build the transition
     * drawables.
     */
    private Drawable[] drOne, drTwo;
    private ColorDrawable colorDrawable;
    private BitmapDrawable bimapDrawableOne;
    private BitmapDrawable bimapDrawableTwo;
    /**
     * Returned by the overridden getters below.
     */
    private Typeface fontTypeFaceReg, fontTypeFaceBold, fontTypeFaceIta;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_sixth);
        ButterKnife.bind(this);
        // Must be set before initViews, whose getCutomTab inflates through mContext.
        mContext=this;
        initViews();
    }

    private void initViews() {
        slide_up = AnimationUtils.loadAnimation(this,R.anim.slide_up);
        inScreenAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                inScreenNotification.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        // Fonts are loaded before the tabs and labels are built, since getCutomTab and
        // setTypeFaces read fontTypeFaceReg.
        fontTypeFaceReg = Typeface.createFromAsset(getAssets(), "ubuntu_reg.ttf");
        fontTypeFaceBold = Typeface.createFromAsset(getAssets(), "ubuntu_bold.ttf");
        fontTypeFaceIta = Typeface.createFromAsset(getAssets(), "ubuntu_ita.ttf");

        // Transparent first layer, so each transition fades the bitmap in from nothing.
        colorDrawable= new ColorDrawable(getResources().getColor(android.R.color.transparent));
        imgActivityBack = findViewById(R.id.imageBack);
        drOne=new Drawable[]{colorDrawable,bimapDrawableOne};
        drTwo=new Drawable[]{colorDrawable,bimapDrawableTwo};
        tdOne = new TransitionDrawable(drOne);
        tdTwo = new TransitionDrawable(drTwo);

        // tabLayout must be assigned before getCutomTab, which calls tabLayout.newTab().
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setBackgroundColor(Color.TRANSPARENT);
        tabLayout.addTab(getCutomTab(0));
        tabLayout.addTab(getCutomTab(1));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The callback reads mViewPager, which is assigned below; it only needs it once the user
        // picks a tab.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        downloadOptionAdapter = new DownloadOptionAdapter(getSupportFragmentManager(),this);
        mViewPager = findViewById(R.id.optionPager);
        mViewPager.setAdapter(downloadOptionAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A page change hides the notification and selects the matching tab, keeping tabs
                // and pages in step.
                inScreenNotification.setVisibility(View.INVISIBLE);
                tabLayout.getTabAt(position).select();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setTypeFaces();
    }

    private void setTypeFaces() {
        tvAction.setText("RETRY");
        tvAction.setTypeface(fontTypeFaceReg, Typeface.BOLD);
        tvMessage.setText("Please check internet connection!");
        tvMessage.setTypeface(fontTypeFaceReg, Typeface.BOLD_ITALIC);
    }

    /**
     * Position 0 picks tdOne and position 1 picks tdTwo; any other position reuses the previous
     * td. startTransition(700) cross-fades from the transparent layer to the bitmap over 700 ms.
     */
    private void performImageChangeAnimation(int position) {
        if (position == 0) {
            td = tdOne;
        } else if (position == 1) {
            td = tdTwo;
        }
        imgActivityBack.invalidate();
        imgActivityBack.setBackground(td);
        td.startTransition(700);

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        Log.e("test", "on attchFragment");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Positions 0 and 1 get a label and the regular font; any other position keeps the custom_tab
     * layout's defaults.
     */
    public TabLayout.Tab getCutomTab(int position) {
        View customTab = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_tab, null);
        TextView tvTabName = customTab.findViewById(R.id.tabName);
        if (position == 0) {
            tvTabName.setText("Sequential Download");
            tvTabName.setTypeface(fontTypeFaceReg);
        } else if (position == 1) {
            tvTabName.setText("Single Download");
            tvTabName.setTypeface(fontTypeFaceReg);
        }
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(customTab);

        return tab;
    }

    @Override
    public Typeface getFontTypeFaceIta() {
        return fontTypeFaceIta;
    }

    @Override
    public Typeface getFontTypeFaceReg() {
        return fontTypeFaceReg;
    }

    @Override
    public Typeface getFontTypeFaceBold() {
        return fontTypeFaceBold;
    }

    public Animation getSlideUpAnim(){
        return slide_up;
    }

    /**
     * Sets both texts and starts slide_up. It then attaches the listener that makes the
     * notification visible when the animation ends, and replaces any earlier retry listener.
     */
    public void  performInnerNotification(String message, String action, OnRetryClickListeners onRetryClickListeners) {
        tvMessage.setText(message);
        tvAction.setText(action);
        inScreenNotification.startAnimation(slide_up);
        // Attached just after startAnimation; the animation begins on a later frame, so its end
        // callback still arrives.
        inScreenNotification.getAnimation().setAnimationListener(inScreenAnimationListener);
        this.onRetryClickListeners = onRetryClickListeners;
    }



    @OnClick(R.id.tvAction)
    public void onClick() {
        // Acts only once the notification is fully visible and a listener is set. Hiding it first
        // makes an immediate second tap fail the VISIBLE check.
        if (inScreenNotification.getVisibility()!= View.VISIBLE) return;
        if (null==onRetryClickListeners) return;
        inScreenNotification.setVisibility(View.INVISIBLE);
        this.onRetryClickListeners.onRetryClick();


    }
}
