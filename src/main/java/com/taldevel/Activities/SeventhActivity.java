/*
 * Runs a two-page download-options screen: a TabLayout and a ViewPager fed by
 * DownloadOptionAdapter, with listeners on each that keep tab and page in step. It also shows a
 * banner ad, an options tooltip and a slide-up in-screen notification with a retry action.
 * onCreate binds views and sets mContext. Then initViews builds the tabs, pager and notification
 * animation, initToolTip prepares the options popup, and initAdMobView starts the ads SDK and
 * loads the banner. Callers raise the notification through performInnerNotification, which stores
 * a retry listener that onClick runs only once the notification is fully visible.
 */
package com.taldevel.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.taldevel.Adapters.DownloadOptionAdapter;
import com.taldevel.MyInterfaces.OnRetryClickListeners;
import com.taldevel.R;
import com.taldevel.widgets.CustomToolTip.Tooltip;
import com.taldevel.widgets.CustomToolTip.TooltipAnimation;

import java.util.Iterator;
import java.util.Map;

public class SeventhActivity extends BaseFragmentActivity {
    private ViewPager mViewPager;
    private DownloadOptionAdapter downloadOptionAdapter;
    private Context mContext;
    private TabLayout tabLayout;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.optionPager)
    ViewPager optionPager;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvAction)
    TextView tvAction;
    @BindView(R.id.inScreenNotification)
    LinearLayout inScreenNotification;
    @BindView(R.id.option)
    ImageView option;
    /**
     * Makes the notification visible only when slide_up ends, so the VISIBLE check in onClick
     * ignores taps on the action while it is still sliding in.
     */
    private Animation.AnimationListener inScreenAnimationListener;
    private Animation slide_up;
    /**
     * Retry callback from the latest performInnerNotification call; each call replaces it, and
     * onClick does nothing while it is null.
     */
    private OnRetryClickListeners onRetryClickListeners;
    /**
     * Configured once in initToolTip; each show() on it returns the popup instance kept in
     * toolTipView.
     */
    private Tooltip.Builder infoToolTip;

    /**
     * Null until the option icon is first tapped, hence the null checks before dismiss in the
     * popup item handlers.
     */
    private Tooltip toolTipView;
    @BindView(R.id.r_lay_sub_root)
    RelativeLayout rLaySubRoot;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.r_lay_root)
    LinearLayout rLayRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seventh_admob);
        ButterKnife.bind(this);
        // Must be set before initViews, because getCustomTab inflates its tab layout through
        // mContext.
        mContext=this;
        initViews();
        // initToolTip anchors the popup to the bound option and rLaySubRoot views, so it has to
        // follow ButterKnife.bind.
        initToolTip();
        initAdMobView();
    }

    /**
     * Logs each adapter name with its initialization state, casting every value to AdapterStatus.
     * It removes each entry through the iterator as it goes, so the passed map is empty on return.
     * A value of another type would throw ClassCastException.
     */
    public static void printMap(Map mp) {
        Iterator it = mp.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            Log.e("TEST:::", pair.getKey() + " = ===>" + ((AdapterStatus)pair.getValue()).getInitializationState().toString());
            it.remove(); // avoids a ConcurrentModificationException
        }
    }


    private void initAdMobView() {

        getResources().getString(R.string.admob_app_id);
        // Initialization completes asynchronously, and its callback only logs the per-adapter
        // statuses; the banner request below is sent right away without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("TEST::"," init status admob : "+initializationStatus.getAdapterStatusMap().toString());
                printMap(initializationStatus.getAdapterStatusMap());
            }
        });
        // Same view as the bound adView field, looked up again by id.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        Log.e("test", "on stop calledc -- ");
        super.onStop();
    }

    private void initToolTip() {
        // The popup content is inflated once here and reused by every later show() of infoToolTip.
        View overLayCustomView = getLayoutInflater().inflate(R.layout
                .option_popup, null);
        TextView  tvFeedbackPopup = overLayCustomView.findViewById(R.id.tvFeedbackPopup);
        tvFeedbackPopup.setTypeface(getFontTypeFaceReg());
        TextView   tvInfo = overLayCustomView.findViewById(R.id.tvInfo);
        tvInfo.setTypeface(getFontTypeFaceReg());

        TextView  tvSaveDir = overLayCustomView.findViewById(R.id.tvSaveDir);
        tvSaveDir.setTypeface(getFontTypeFaceReg());
        // Each popup item first dismisses the popup if one has been shown, then navigates;
        // openDefaultImageFileDirectory is inherited from the base activity.
        tvSaveDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != toolTipView) {
                    toolTipView.dismiss();
                }
                openDefaultImageFileDirectory();
            }
        });
        tvFeedbackPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != toolTipView) {
                    toolTipView.dismiss();
                }
                startFeedBackActivity();
            }
        });
        tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != toolTipView) {
                    toolTipView.dismiss();
                }
                startAboutAppActivity();
            }
        });


        // Places the popup below the option icon inside rLaySubRoot, with a Tip(10, 0, 0) pointer
        // and a 500 ms scale animation; nothing is shown until onOptionClick.
        infoToolTip = new Tooltip.Builder(this).anchor(option, Tooltip.BOTTOM).content(overLayCustomView).into(rLaySubRoot).
                withTip(new Tooltip.Tip(10, 0, 0)).animate(new TooltipAnimation(TooltipAnimation.SCALE, 500));
    }

    /**
     * Opens the info screen and plays the inherited slide-from-right transition.
     */
    private void startAboutAppActivity() {
        startActivity(new Intent(this, InfoActivity.class));
        animFromRight();
    }

    private void startFeedBackActivity() {
        startActivity(new Intent(this, FeedBackActivity.class));
        animFromRight();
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
        // Runs before any tab or label is built, since getCustomTab and setTypeFaces both apply
        // the inherited fontTypeFaceReg.
        initTypeFace();
        // Same view as the bound tabs field; tabLayout must be assigned before getCustomTab, which
        // calls tabLayout.newTab().
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setBackgroundColor(Color.TRANSPARENT);
        // Both listeners below treat tab index and page index as the same number, so tab order
        // must match page order in DownloadOptionAdapter.
        tabLayout.addTab(getCustomTab(0));
        tabLayout.addTab(getCustomTab(1));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The callback reads mViewPager, which is assigned further down; it only needs it once the
        // user picks a tab.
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
                // A page change hides any in-screen notification and selects the matching tab, so
                // swipes and tab taps stay in step.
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
        // Default notification texts; performInnerNotification overwrites both labels on each
        // call.
        tvAction.setText("RETRY");
        tvAction.setTypeface(fontTypeFaceReg, Typeface.BOLD);
        tvMessage.setText("Please check internet connection!");
        tvMessage.setTypeface(fontTypeFaceReg, Typeface.BOLD_ITALIC);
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
     * Builds a tab from the custom_tab layout. Positions 0 and 1 get a label and the regular font,
     * and any other position keeps whatever the layout defines. The view gets 10 px of padding on
     * every side, since setPadding takes pixels.
     */
    public TabLayout.Tab getCustomTab(int position) {
        View customTab = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_tab, null);
        TextView tvTabName = customTab.findViewById(R.id.tabName);
        if (position == 0) {
            tvTabName.setText("Sequential Download");
            tvTabName.setTypeface(fontTypeFaceReg);
        } else if (position == 1) {
            tvTabName.setText("Single Download");
            tvTabName.setTypeface(fontTypeFaceReg);
        }
        customTab.setPadding(10, 10, 10, 10);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(customTab);

        return tab;
    }


    public Animation getSlideUpAnim(){
        return slide_up;
    }

    /**
     * Sets both texts and starts slide_up on the notification. It then attaches the listener that
     * reveals the view when the animation ends, and stores the retry listener for onClick.
     */
    public void  performInnerNotification(String message, String action, OnRetryClickListeners onRetryClickListeners) {
        tvMessage.setText(message);
        tvAction.setText(action);
        inScreenNotification.startAnimation(slide_up);
        // The listener is attached just after startAnimation; the animation only begins on a later
        // frame, so its end callback is still delivered.
        inScreenNotification.getAnimation().setAnimationListener(inScreenAnimationListener);
        this.onRetryClickListeners = onRetryClickListeners;
    }



    @OnClick(R.id.tvAction)
    public void onClick() {
        // Acts only while the notification is fully shown and a listener exists. Hiding it before
        // the callback means an immediate second tap fails this VISIBLE check and cannot retry
        // twice.
        if (inScreenNotification.getVisibility()!= View.VISIBLE) return;
        if (null==onRetryClickListeners) return;
        inScreenNotification.setVisibility(View.INVISIBLE);
        this.onRetryClickListeners.onRetryClick();


    }

    @OnClick(R.id.option)
    public void onOptionClick() {
        // Each tap shows the preconfigured popup and keeps the returned instance so the popup
        // items can dismiss it.
        toolTipView = infoToolTip.show();
    }

    public void openSingleDownloadTab() {
        // Switches to page 1; if that page is not already shown, onPageSelected also selects tab 1
        // and hides the notification.
        mViewPager.setCurrentItem(1);
    }


}
