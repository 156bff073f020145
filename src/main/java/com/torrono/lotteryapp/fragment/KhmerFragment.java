/*
 * Keeps a list of lottery results from the LotteryKH database node on screen while the fragment's
 * view exists. onCreateView builds the list and a blocking progress dialog, then refreshData
 * attaches a value listener to a query for the 60 entries with the highest day values. Each
 * delivery goes through getUpdates, which rebuilds the shared lotterie_kh list, installs a fresh
 * adapter and sorts newest first, after which the dialog is hidden. onDestroyView detaches the
 * listener, which relies on onCreateView having attached it first, as it always does.
 */
package com.torrono.lotteryapp.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.torrono.lotteryapp.R;
import com.torrono.lotteryapp.adapter.MyAdapterKH;
import com.torrono.lotteryapp.model.LotteryKH;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class KhmerFragment extends Fragment{

    //    card view
    MyAdapterKH adapter;
    /**
     * Receives a new adapter on each delivery that yields at least one entry.
     */
    RecyclerView rv;

    /**
     * Activity captured in onCreateView; it is the context for the layout manager and the Firebase
     * call.
     */
    private FragmentActivity c;

    //Firebase
    DatabaseReference databaseReference;
    Query postsQuery;
    /**
     * Handle returned by addValueEventListener, kept so onDestroyView can detach exactly this
     * listener from postsQuery.
     */
    ValueEventListener postsListener;

    //        ArrayList
    ArrayList<LotteryKH> lotterie_kh = new ArrayList<>();

    //    progress dialog
    private ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        c = getActivity();
        View view = inflater.inflate(R.layout.fragment_khmer, container, false);

        // Not cancelable, so the user cannot dismiss it; it stays up until a result, a read
        // failure or onDestroyView hides it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        //        create recyclerview
        rv = view.findViewById(R.id.xmRecylcerID);

        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(c));

//        callfirebase
        showpDialog();
        callfirebase(c);
        return view;
    }

    //Firebase
    private void callfirebase(Context context) {
        databaseReference = FirebaseDatabase.getInstance().getReference();
        refreshData();
    }

    private Query getQuery(DatabaseReference databaseReference) {
        // Ordering by day and keeping the last 60 gives the 60 entries with the largest day values
        // in ascending order; getUpdates re-sorts them newest first.
        return databaseReference.child("LotteryKH").orderByChild("day").limitToLast(60);
    }

    private void refreshData() {
        postsQuery = getQuery(databaseReference);
        lotterie_kh.clear();

        // This listener stays attached until onDestroyView, so every change under the query
        // delivers the whole result again, not just the changed entry.
        postsListener = postsQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A missing node only hides the dialog; the No data toast needs a snapshot that
                // exists yet yields no children.
                if (dataSnapshot.exists()) {
                    getUpdates(dataSnapshot);
                    hidepDialog();
                } else {
                    hidepDialog();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a read failure, such as denied access, the dialog is hidden and the list
                // stays as it was.
                hidepDialog();
            }

        });

    }

    private void getUpdates(DataSnapshot dataSnapshot){

        // Emptied each time because every delivery carries the full result; without this, entries
        // would repeat.
        lotterie_kh.clear();
        for (DataSnapshot report : dataSnapshot.getChildren()) {

            // Copies the seven fields of the mapped value into a fresh LotteryKH.
            LotteryKH l = new LotteryKH();

            l.setDay(report.getValue(LotteryKH.class).getDay());
            l.setHeader(report.getValue(LotteryKH.class).getHeader());
            l.setTime(report.getValue(LotteryKH.class).getTime());
            l.setPrize1(report.getValue(LotteryKH.class).getPrize1());
            l.setPrize2(report.getValue(LotteryKH.class).getPrize2());
            l.setPrize3(report.getValue(LotteryKH.class).getPrize3());
            l.setPrize4(report.getValue(LotteryKH.class).getPrize4());

            lotterie_kh.add(l);

        }

        if (lotterie_kh.size() > 0 ){

            adapter = new MyAdapterKH(getActivity(), lotterie_kh);
            rv.setAdapter(adapter);

            // newest first, by day and time
            Collections.sort(lotterie_kh, new Comparator<LotteryKH>() {
                public int compare(LotteryKH o1, LotteryKH o2) {
                    // Descending by day followed by time, case ignored: o1 with day 05 and time 1
                    // gives 051, o2 with day 05 and time 2 gives 052; 052 compares higher, so o2
                    // comes first.
                    return (o2.getDay() + o2.getTime()).compareToIgnoreCase(o1.getDay() + o1.getTime());
                }
            });

        }else{
            Toast.makeText(getContext(), "No data",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view goes: its listener goes too, and onCreateView adds a new one with the new view.
        postsQuery.removeEventListener(postsListener);
        // Dismisses a dialog still showing if the view goes before any data arrives.
        hidepDialog();
    }

    private void showpDialog() {
        // The isShowing checks turn repeated show or hide calls into no-ops.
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
    public KhmerFragment newInstance() {
        return new KhmerFragment();
    }

}
