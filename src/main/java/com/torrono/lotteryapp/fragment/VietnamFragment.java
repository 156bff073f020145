/*
 * Shows up to 30 entries from the LotteryVN_New database node in a RecyclerView and opens
 * WebviewActivity for a tapped entry, showing an interstitial ad first when one is loaded.
 * onCreateView sets up the list and dialog, attaches the database listener through callfirebase,
 * then picks an ad unit ID from MainActivity's values and loads the first ad. Each listener
 * delivery rebuilds lotterie_vn in getUpdates, installs a new adapter with this fragment as click
 * listener and sorts newest first; onItemClick then indexes that same list. Closing an ad loads
 * the next one on a fresh ad object, and onDestroyView detaches the database listener.
 */
package com.torrono.lotteryapp.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.torrono.lotteryapp.R;
import com.torrono.lotteryapp.activity.MainActivity;
import com.torrono.lotteryapp.activity.WebviewActivity;
import com.torrono.lotteryapp.adapter.MyAdapterVN;
import com.torrono.lotteryapp.model.LotteryVN;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * Acts as the adapter's item click listener; getUpdates registers it on every new adapter.
 */
public class VietnamFragment extends Fragment implements MyAdapterVN.OnItemClickListener {

    //    card view
    MyAdapterVN adapter;
    RecyclerView rv;

    /**
     * Activity captured in onCreateView; it is the context for the layout manager, both ad objects
     * and the click intent, and the ad close handler keeps using it.
     */
    private FragmentActivity c;

    //Firebase
    DatabaseReference databaseReference;
    Query postsQuery;
    ValueEventListener postsListener;

    //        ArrayList
    ArrayList<LotteryVN> lotterie_vn = new ArrayList<>();

    //    progress dialog
    private ProgressDialog pDialog;

    //    admob
    private InterstitialAd mInterstitialAd;

    //    ad id
    private String showAdsID = "ca-app-pub-0000000000000000/0000000000";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        c = getActivity();
        View view = inflater.inflate(R.layout.fragment_vietnam, container, false);

        // Non-cancelable; callfirebase shows it, and the listener callbacks, getUpdates or
        // onDestroyView hide it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        //        create recyclerview
        rv = view.findViewById(R.id.mRecylcerID);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(c));

        callfirebase(c);

        MobileAds.initialize(c, "ca-app-pub-0000000000000000~0000000000");

        // A DEFAULT_INTERSTITIAL of 1, 2 or 3 pins the first ad to that unit ID; any other value
        // draws one of the three at random.
        if (MainActivity.DEFAULT_INTERSTITIAL.equals("1")){

            showAdsID = MainActivity.INTERSTITIAL_ID_1;

        }else if (MainActivity.DEFAULT_INTERSTITIAL.equals("2")){

            showAdsID = MainActivity.INTERSTITIAL_ID_2;

        }else if (MainActivity.DEFAULT_INTERSTITIAL.equals("3")){

            showAdsID = MainActivity.INTERSTITIAL_ID_3;

        }else{

            showAdsID = randomAds();

        }

        mInterstitialAd = new InterstitialAd(c);
        // The unit ID is set before loadAd, since the ad object needs it to make a request.
        mInterstitialAd.setAdUnitId(showAdsID);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The first ad is requested in onCreateView, before the user taps anything.
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The next ad is requested under a newly chosen unit ID, which an InterstitialAd
                // takes only once.
                showAdsID = randomAds();
                mInterstitialAd = new InterstitialAd(c);
                mInterstitialAd.setAdUnitId(showAdsID);
                // Reattaches this same listener, so each later close repeats the cycle with
                // another randomly drawn unit.
                mInterstitialAd.setAdListener(this);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        return view;
    }

    private String randomAds(){

        String t = "";

        // nextInt(3) yields 0 to 2, so randomNum is 1, 2 or 3, each picking the matching
        // MainActivity ID.
        int randomNum = new Random().nextInt((3 - 1) + 1) + 1;

        switch (randomNum){

            case 1:
                t = MainActivity.INTERSTITIAL_ID_1;
                break;
            case 2:
                t = MainActivity.INTERSTITIAL_ID_2;
                break;
            case 3:
                t = MainActivity.INTERSTITIAL_ID_3;
                break;
            default:
                t = MainActivity.INTERSTITIAL_ID_3;
                break;

        }

        return t;

    }

    //Firebase
    private void callfirebase(Context context) {
        // Shown here, so the dialog is up from the moment the listener is attached until the first
        // delivery or failure.
        showpDialog();
        databaseReference = FirebaseDatabase.getInstance().getReference();
        refreshData();
    }

    private Query getQuery(DatabaseReference databaseReference) {
        // Ordering by date and keeping the last 30 yields the 30 entries with the largest date
        // values in ascending order; getUpdates re-sorts them newest first.
        return databaseReference.child("LotteryVN_New").orderByChild("date").limitToLast(30);
    }

    private void refreshData() {
        postsQuery = getQuery(databaseReference);
        lotterie_vn.clear();

        postsListener = postsQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A snapshot that does not exist only hides the dialog, without the No data toast.
                if (dataSnapshot.exists()) {
                    getUpdates(dataSnapshot);
                    hidepDialog();
                } else {
                    hidepDialog();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                hidepDialog();
            }

        });

    }

    private void getUpdates(DataSnapshot dataSnapshot){

        // Emptied first because each delivery carries the whole query result.
        lotterie_vn.clear();
        for (DataSnapshot report : dataSnapshot.getChildren()) {

            // Copies the mapped date, day and the eight A to D fields into a new LotteryVN.
            LotteryVN l = new LotteryVN();

            l.setDate(report.getValue(LotteryVN.class).getDate());
            l.setA2(report.getValue(LotteryVN.class).getA2());
            l.setA3(report.getValue(LotteryVN.class).getA3());
            l.setB2(report.getValue(LotteryVN.class).getB2());
            l.setB3(report.getValue(LotteryVN.class).getB3());
            l.setC2(report.getValue(LotteryVN.class).getC2());
            l.setC3(report.getValue(LotteryVN.class).getC3());
            l.setD2(report.getValue(LotteryVN.class).getD2());
            l.setD3(report.getValue(LotteryVN.class).getD3());
            l.setDay(report.getValue(LotteryVN.class).getDay());
            l.setDate(report.getValue(LotteryVN.class).getDate());

            lotterie_vn.add(l);
        }

        if (lotterie_vn.size() > 0 ){

            // Each delivery with entries makes a new adapter over lotterie_vn, so the click
            // listener has to be set again on it.
            adapter = new MyAdapterVN(getActivity(), lotterie_vn);
            rv.setAdapter(adapter);

            //set item click listener
            adapter.setOnItemClickListener(this);

            // newest first, by date
            Collections.sort(lotterie_vn, new Comparator<LotteryVN>() {
                public int compare(LotteryVN o1, LotteryVN o2) {
                    // Descending by date, case ignored: for dates 19 and 20, 20 compares higher,
                    // so it comes first.
                    return (o2.getDate()).compareToIgnoreCase(o1.getDate());
                }
            });

        }else{
            Toast.makeText(getContext(), "No data",
                    Toast.LENGTH_SHORT).show();
            // onDataChange hides the dialog again after this returns; the isShowing check turns
            // that second call into a no-op.
            hidepDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view goes: its listener goes too, and onCreateView adds a new one with the new view.
        postsQuery.removeEventListener(postsListener);
        // Also dismisses the dialog if the view goes before data arrives.
        hidepDialog();
    }

    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Instance method: ignores its receiver and returns a new fragment with no arguments.
     */
    public VietnamFragment newInstance() {
        return new VietnamFragment();
    }

    @Override
    public void onItemClick(int position) {

        // position indexes lotterie_vn, which getUpdates has already sorted newest first.
        final LotteryVN l = lotterie_vn.get(position);

//        InterstitialAd
        if (mInterstitialAd != null && mInterstitialAd.isLoaded())
        {
            // show runs only on a loaded ad; the activity below starts whether or not an ad was
            // shown.
            mInterstitialAd.show();
        }else{
            showAdsID = randomAds();
        }

        Intent sendIntent = new Intent(c, WebviewActivity.class);
        // The entry's date is the only data passed to WebviewActivity, under EXTRA_TEXT.
        sendIntent.putExtra(Intent.EXTRA_TEXT, l.getDate());
        startActivity(sendIntent);
    }

}
