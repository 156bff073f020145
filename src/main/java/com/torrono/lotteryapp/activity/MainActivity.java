/*
 * Hosts three tabbed fragments behind a bottom navigation bar, shows AdMob banner and interstitial
 * ads, and reacts to two remote inputs: an update check from UpdateHelper and the latest record
 * under "Setting" in Firebase Realtime Database. The Firebase listener writes that record into the
 * public static ad-ID and message fields, and randomAds and onAdClosed read them to pick
 * interstitial unit IDs. Every tab tap shows a loaded interstitial if there is one and then swaps
 * the fragment in mainLayout. onCreate starts both remote lookups, and onDestroy detaches them so
 * their results no longer reach a finished screen.
 */
package com.torrono.lotteryapp.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.torrono.lotteryapp.R;
import com.torrono.lotteryapp.firebase.UpdateHelper;
import com.torrono.lotteryapp.fragment.AboutUsFragment;
import com.torrono.lotteryapp.fragment.KhmerFragment;
import com.torrono.lotteryapp.fragment.VietnamFragment;
import com.torrono.lotteryapp.model.Setting;

import java.util.Random;

public class MainActivity extends AppCompatActivity implements UpdateHelper.OnUpdateCheckListener {

    /**
     * These are static, so values written by UpdateAds outlive this activity instance and stay for
     * the whole process. DEFAULT_INTERSTITIAL is compared with "1", "2" and "3" in onCreate, and
     * any other value means a random pick.
     */
    public static String DEFAULT_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";//1
    public static String INTERSTITIAL_ID_1 = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";//1
    public static String INTERSTITIAL_ID_2 = "YOUR_INTERSTITIAL_AD_UNIT_ID_2";//2
    public static String INTERSTITIAL_ID_3 = "YOUR_INTERSTITIAL_AD_UNIT_ID_3";//3
    public static String BANNER_ID_1 = "YOUR_BANNER_AD_UNIT_ID_1";//1
    public static String BANNER_ID_2 = "YOUR_BANNER_AD_UNIT_ID_2";//2
    public static String BANNER_ID_3 = "YOUR_BANNER_AD_UNIT_ID_3";//3
    /**
     * ShowMessage opens the news dialog only when SHOW_MESSAGE is exactly "true", and MESSAGE is
     * the dialog's text.
     */
    public static String SHOW_MESSAGE = "";
    public static String MESSAGE = "";
    private AdView mAdView1;
    private InterstitialAd mInterstitialAd;
    /**
     * This holds the unit ID for the next InterstitialAd to be built. Only onCreate reads it, when
     * it creates the first ad, so later assignments do not reach an ad that already exists.
     */
    private String showAdsID = "YOUR_INTERSTITIAL_AD_UNIT_ID_2";
    private FragmentManager manager = getSupportFragmentManager();
    BottomNavigationView navigation;
    private TextView mTextMessage;
    /**
     * Starts at 0, is written in onSaveInstanceState, and is reapplied to the bar in onCreate and
     * onResume.
     */
    private int saveState;
    private UpdateHelper updateHelper;
    /**
     * Both are kept so that onDestroy can detach exactly the listener that GetAds attached.
     */
    private Query settingQuery;
    private ValueEventListener settingListener;

    /**
     * nextInt(3) yields 0 to 2, so number is 1 to 3; for example 2 selects INTERSTITIAL_ID_2. The
     * current static values are read, so once UpdateAds has run the remote IDs are returned.
     */
    private String randomAds() {
        Random r = new Random();
        int number = r.nextInt(3) + 1;
        String resultID = "";
        switch (number) {
            case 1:
                resultID = INTERSTITIAL_ID_1;
                break;
            case 2:
                resultID = INTERSTITIAL_ID_2;
                break;
            case 3:
                resultID = INTERSTITIAL_ID_3;
                break;
            default:
                resultID = INTERSTITIAL_ID_3;
        }
        return resultID;
    }

    KhmerFragment khmerFragment = new KhmerFragment();
    VietnamFragment vietnamFragment = new VietnamFragment();
    AboutUsFragment aboutUsFragment = new AboutUsFragment();
    Fragment selectedFragment = null;
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_kh:
                    // When an ad is shown, the fragment swap below still happens and the ad covers
                    // it until closed; otherwise a fresh ID is drawn for the next ad that gets
                    // built.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        showAdsID = randomAds();
                    }
                    selectedFragment = khmerFragment.newInstance();
                    break;
                case R.id.navigation_vn:
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        showAdsID = randomAds();
                    }
                    selectedFragment = vietnamFragment.newInstance();
                    break;
                case R.id.navigation_aboutus:
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        showAdsID = randomAds();
                    }
                    selectedFragment = aboutUsFragment.newInstance();
                    break;
            }
            // An item outside the three cases leaves selectedFragment as the previously chosen
            // fragment.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.mainLayout, selectedFragment);
            transaction.commit();
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Results arrive later through onUpdateCheckListener; the helper is stopped in onDestroy.
        updateHelper = UpdateHelper.with(this)
                .onUpdateCheck(this)
                .check();

        // The Firebase data arrives asynchronously, so the choice below uses DEFAULT_INTERSTITIAL
        // as it stands now, either its initial value or one that UpdateAds wrote earlier in this
        // process.
        GetAds();
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        if (DEFAULT_INTERSTITIAL.equals("1")) {
            showAdsID = INTERSTITIAL_ID_1;
        } else if (DEFAULT_INTERSTITIAL.equals("2")) {
            showAdsID = INTERSTITIAL_ID_2;
        } else if (DEFAULT_INTERSTITIAL.equals("3")) {
            showAdsID = INTERSTITIAL_ID_3;
        } else {
            showAdsID = randomAds();
        }


        // The banner is requested once with the unit ID set in the layout; changed BANNER_ID
        // values are not applied here.
        mAdView1 = findViewById(R.id.adView1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(showAdsID);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
        // Closing the ad requests the next one under a newly chosen unit ID; an InterstitialAd
        // takes its unit ID only once.
        mInterstitialAd.setAdListener(new AdListener() {
            // Passing this same listener to each new ad means every later close repeats the cycle.
            public void onAdClosed() {
                showAdsID = randomAds();
                mInterstitialAd = new InterstitialAd(MainActivity.this);
                mInterstitialAd.setAdUnitId(showAdsID);
                mInterstitialAd.setAdListener(this);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });

        mTextMessage = findViewById(R.id.message);
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The "check" extra picks the first tab, and the Khmer tab is used when the extra is
        // absent.
        int startItemId = getIntent().getIntExtra("check", R.id.navigation_kh);
        // On recreation the fragment manager restores its own fragments, so only the bar selection
        // is reapplied here.
        if (savedInstanceState != null) {
            navigation.setSelectedItemId(saveState);
        } else {
            // On a first launch the start fragment is committed directly; an unknown tab ID
            // commits an empty transaction.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            switch (startItemId) {
                case R.id.navigation_kh:
                    transaction.replace(R.id.mainLayout, khmerFragment.newInstance());
                    break;
                case R.id.navigation_vn:
                    transaction.replace(R.id.mainLayout, vietnamFragment.newInstance());
                    break;
                case R.id.navigation_aboutus:
                    transaction.replace(R.id.mainLayout, aboutUsFragment.newInstance());
                    break;
                default:
                    break;
            }
            transaction.commit();
            navigation.setSelectedItemId(startItemId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reselects the tab stored in saveState, which is 0 until
        // onSaveInstanceState has run.
        navigation.setSelectedItemId(saveState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Results that come after this would show dialogs on a screen that is gone.
        updateHelper.stop();
        // Without this, later changes under "Setting" would still overwrite the statics and open
        // the news dialog for a destroyed activity.
        settingQuery.removeEventListener(settingListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Android calls this overload, the one with a PersistableBundle, only for activities
        // declared with persistableMode persistAcrossReboots. The tab goes into a field, not into
        // outState.
        saveState = navigation.getSelectedItemId();
    }

    @Override
    public void onUpdateCheckListener(final String urlApp) {
        // The dialog cannot be dismissed by back or an outside tap, so the user must either open
        // the store page or close the app.
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                .setTitle("New Version Available")
                .setMessage("Please update to new version to continue use")
                .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The target is urlApp with this app's package name appended.
                        Uri uri = Uri.parse(urlApp+getApplicationContext().getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(urlApp+getApplicationContext().getPackageName())));
                        }
                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // System.exit ends the whole process rather than only this activity.
                        System.exit(0);
                    }
                }).create();

                alertDialog.setCancelable(false);
                alertDialog.show();
    }

    /**
     * The query result and its listener are stored in fields so that onDestroy can remove them.
     */
    public void GetAds(){
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference mDatabase = database.getReference();
        settingQuery = getSubQuery(mDatabase);

        // The listener stays attached until onDestroy, so every change under "Setting" runs
        // UpdateAds and ShowMessage again. Errors are ignored and leave the current values in place.
        settingListener = settingQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                        // A missing "Setting" node leaves all static values as they are.
                        if (dataSnapshot.exists()) {
                            UpdateAds(dataSnapshot);
                        }
            }
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * By default children are ordered by key, so limitToLast(1) returns the child with the
     * greatest key, which is the newest if keys are push IDs.
     */
    private Query getSubQuery(DatabaseReference mDatabase) {
        DatabaseReference tableRef = mDatabase.child("Setting");
        return tableRef.limitToLast(1);
    }

    /**
     * Builds one Setting from the snapshot, copies its ad and message fields into the statics, and
     * then shows the news dialog if it is enabled.
     */
    private void UpdateAds(DataSnapshot dataSnapshot){
        Setting setting_info = new Setting();
        // With limitToLast(1) there is at most one child. If there were more, each setter would
        // overwrite the previous value and the last child would win, and an empty node keeps the
        // default values of a new Setting.
        for (DataSnapshot settingSnapshot: dataSnapshot.getChildren()) {
            setting_info.setAds_banner_1(settingSnapshot.getValue(Setting.class).getAds_banner_1());
            setting_info.setAds_banner_2(settingSnapshot.getValue(Setting.class).getAds_banner_2());
            setting_info.setAds_banner_3(settingSnapshot.getValue(Setting.class).getAds_banner_3());
            setting_info.setAds_interstitial_1(settingSnapshot.getValue(Setting.class).getAds_interstitial_1());
            setting_info.setAds_interstitial_2(settingSnapshot.getValue(Setting.class).getAds_interstitial_2());
            setting_info.setAds_interstitial_3(settingSnapshot.getValue(Setting.class).getAds_interstitial_3());
            // The update flag, version and URL are copied into setting_info but go no further than
            // this method.
            setting_info.setIsUpdate(settingSnapshot.getValue(Setting.class).getIsUpdate());
            setting_info.setVersion(settingSnapshot.getValue(Setting.class).getVersion());
            setting_info.setUpdate_url(settingSnapshot.getValue(Setting.class).getUpdate_url());
            setting_info.setDefault_interstitial(settingSnapshot.getValue(Setting.class).getDefault_interstitial());
            setting_info.setShow_message(settingSnapshot.getValue(Setting.class).getShow_message());
            setting_info.setMessage(settingSnapshot.getValue(Setting.class).getMessage());
        }
        BANNER_ID_1 = setting_info.getAds_banner_1();
        BANNER_ID_2 = setting_info.getAds_banner_2();
        BANNER_ID_3 = setting_info.getAds_banner_3();
        INTERSTITIAL_ID_1 = setting_info.getAds_interstitial_1();
        INTERSTITIAL_ID_2 = setting_info.getAds_interstitial_2();
        INTERSTITIAL_ID_3 = setting_info.getAds_interstitial_3();
        DEFAULT_INTERSTITIAL = setting_info.getDefault_interstitial();
        SHOW_MESSAGE = setting_info.getShow_message();
        MESSAGE = setting_info.getMessage();
        // This runs on every data change, so the dialog reappears each time the record changes
        // while SHOW_MESSAGE stays "true".
        ShowMessage();
    }

    public void ShowMessage() {
        // The comparison is case-sensitive, so "True" does not show the dialog.
        if(SHOW_MESSAGE.equals("true")){
            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                    .setTitle("News")
                    .setMessage(MESSAGE)
                    .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                        // The button only closes the dialog, which AlertDialog does on any button
                        // press.
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    }).create();

            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }
}
