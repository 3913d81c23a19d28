/*
 * Lets the user type feedback and store it in the Realtime Database. onCreate binds the views and
 * runs initView, which prepares the banner's slide-up animation, asks for the keyboard after one
 * second and loads a banner ad; onStart then builds the listeners used later. Pressing send runs
 * performFeedBackSend, which stops with a banner message when there is no network or no text, and
 * otherwise pushes a timestamped record. Tapping the banner's action word, once its slide has
 * ended, hides the banner and puts focus back in the text field.
 */
package com.taldevel.Activities;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.taldevel.MyInterfaces.OnRetryClickListeners;
import com.taldevel.R;
import com.taldevel.bean.FeedBackBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Feedback screen. It checks the text, pushes a FeedBackBean under myDeviceRef and closes once the
 * write succeeds.
 */
public class FeedBackActivity extends BaseFragmentActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.tvFeedback)
    TextView tvFeedback;
    @BindView(R.id.edFeedback)
    EditText edFeedback;
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvAction)
    TextView tvAction;
    @BindView(R.id.inScreenNotification)
    LinearLayout inScreenNotification;
    private OnRetryClickListeners actionClickListener;


    private Animation slide_up;


    @Override
    protected void onStart() {
        super.onStart();

        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // Banner action shared by every message: sets the banner GONE and refocuses the text
        // field; the no-argument onClick() is what calls it.
        actionClickListener = new OnRetryClickListeners() {
            @Override
            public void onRetryClick() {
                inScreenNotification.setVisibility(View.GONE);
                edFeedback.requestFocus();
            }
        };

        // The screen finishes once the write succeeds. A failed write is logged and shown in the
        // banner, and the text stays to be sent again.
        dataCompletionListner = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    Log.e("TEST", "  -- databaseError: " + databaseError.getMessage());
                    Log.e("TEST", "  -- databaseError: " + databaseError.getCode());
                    Log.e("TEST", "  -- databaseError: " + databaseError.getDetails());
                    performInnerNotification("Feedback not sent, please try again!", "OK", actionClickListener);
                    return;
                }


                FeedBackActivity.this.finish();
            }
        };

    }

    /**
     * Assigned in onStart and handed to setValue on each send; the database calls it once when
     * that write completes or fails.
     */
    private DatabaseReference.CompletionListener dataCompletionListner;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        // One Animation object is reused for every banner show, and the listener attached in
        // performInnerNotification goes onto this same object.
        slide_up = AnimationUtils.loadAnimation(this,
                R.anim.slide_up);

        // The banner becomes VISIBLE only when the slide ends; until then the action word's
        // onClick() ignores taps.
        inScreenAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FeedBackActivity.this.inScreenNotification.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        btnSend.setTypeface(getFontTypeFaceReg());
        edFeedback.setTypeface(getFontTypeFaceReg());
        tvFeedback.setTypeface(getFontTypeFaceReg());

        // The Handler is created on the UI thread, so the keyboard request runs there one second
        // after initView; the null check skips it if the field has been cleared by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (edFeedback != null) {
                    openKeyBoard(edFeedback);
                }
            }
        }, 1000);

initAdMobView();
    }

    /**
     * Back and send both hide the keyboard first; a tap on edFeedback is bound here but matches no
     * case, so it does nothing.
     */
    @OnClick({R.id.back, R.id.tvFeedback, R.id.edFeedback, R.id.btnSend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                hideKeyBoard();
                finish();
                break;
            case R.id.tvFeedback:
                hideKeyBoard();
                break;
            case R.id.btnSend:
                hideKeyBoard();
                performFeedBackSend();
                break;
        }
    }

    private void performFeedBackSend() {
        // The network check comes before the empty-text check, so with neither present only the
        // connection message shows.
        if (!isNetworkConnected()){
            performInnerNotification("Please check internet connection!", "OK", null);

            return;
        }
        String feedBack = edFeedback.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length, so text made only of spaces is
        // still sent.
        if (TextUtils.isEmpty(feedBack)) {
            performInnerNotification("Please Write feedback first!", "OK", actionClickListener);
            return;
        }


        // The timestamp uses the device's default time zone and locale, a 24-hour clock and whole
        // seconds.
        SimpleDateFormat toBeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateToBe = toBeFormat.format(new Date());


        FeedBackBean feedBackBean = new FeedBackBean(dateToBe, feedBack, Build.VERSION.SDK_INT);
        // push() creates a new child with a unique, time-ordered key under the device node, so
        // each send adds a record instead of overwriting one; the outcome arrives in
        // dataCompletionListner.
        myDeviceRef.push().setValue(feedBackBean, dataCompletionListner);


    }


    /**
     * Fills in the message and action word, then starts the slide-up; startAnimation makes
     * slide_up the view's current animation, so getAnimation returns that same object for the
     * listener.
     */
    public void performInnerNotification(String message, String actionName, OnRetryClickListeners clickListners) {
        tvMessage.setText(message);
        tvAction.setText(actionName);
        inScreenNotification.startAnimation(slide_up);
        inScreenNotification.getAnimation().setAnimationListener(inScreenAnimationListener);
    }

    private Animation.AnimationListener inScreenAnimationListener;

    @OnClick(R.id.tvAction)
    public void onClick() {
        // Taps are ignored while the banner is hidden or still sliding in, because VISIBLE is set
        // only when the animation ends.
        if (inScreenNotification.getVisibility() != View.VISIBLE) {
            return;
        }

        if (actionClickListener == null) {
            return;
        }

        // INVISIBLE keeps the banner's space for this moment; actionClickListener then sets it
        // GONE.
        inScreenNotification.setVisibility(View.INVISIBLE);
        actionClickListener.onRetryClick();
    }

    private void initAdMobView() {

        String admobKey = getResources().getString(R.string.admob_app_id);
        // Initialization runs asynchronously and only logs each adapter's state; the ad request
        // below is sent without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("TEST::", " init status admob : " + initializationStatus.getAdapterStatusMap().toString());

            }
        });

        // Needs an AdView with the id adView in feedback_activity; otherwise findViewById returns
        // null and loadAd throws.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.VISIBLE);

    }

}
