/*
 * Loads the latest LotteryVN entries from Firebase Realtime Database and shows them in the given
 * RecyclerView. Use the three-argument constructor before refreshData, since it sets the database
 * reference, the context and the view. refreshData registers a value listener on the query, and
 * each delivery runs getUpdates. getUpdates rebuilds the shared list, attaches a new MyAdapterVN
 * over it and sorts it newest first.
 */
package com.torrono.lotteryapp.firebase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.torrono.lotteryapp.adapter.MyAdapterVN;
import com.torrono.lotteryapp.model.LotteryVN;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FireBaseClientVN {

    Context c;
    String DB_URL;
    RecyclerView rv;
    String test;
    private static final String KEY_CHECK_LIMIT_ROW = "check_limit_row";
    private static final String KEY_LIMIT_ROW = "limit_row";

    ArrayList<LotteryVN> lotterie_vn = new ArrayList<>();
    MyAdapterVN adapter;

    DatabaseReference fire;
    ValueEventListener listener;


    public FireBaseClientVN() {
    }

    public FireBaseClientVN(Context c, String DB_URL, RecyclerView rv) {
        this.c = c;
        this.DB_URL = DB_URL;
        this.rv = rv;

        fire = FirebaseDatabase.getInstance().getReference();

    }

    public Query getQuery(DatabaseReference databaseReference){
        // Orders the children of LotteryVN by their date field and keeps the last 30, which are
        // the 30 with the highest date values, delivered in ascending order.
        return databaseReference.child("LotteryVN").orderByChild("date").limitToLast(30);
    }

    public void refreshData(){

                Query myQuery = getQuery(fire);

                lotterie_vn.clear();

                // A value listener stays registered and fires once with the current data, then
                // again on every change under the query, so the one from an earlier call goes.
                if (listener != null)
                    myQuery.removeEventListener(listener);
                listener = myQuery.addValueEventListener(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.exists()) {
                                    getUpdates(dataSnapshot);

                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        }
                );
    }

    private void getUpdates(DataSnapshot ds)
    {
        // Each delivery carries the full current result of the query, so the list is emptied
        // first; otherwise every change would append another copy of all rows.
        lotterie_vn.clear();
        for(DataSnapshot data:ds.getChildren())
        {

            LotteryVN lottery=new LotteryVN();
            lottery.setDate(data.getValue(LotteryVN.class).getDate());
            lottery.setA2(data.getValue(LotteryVN.class).getA2());
            lottery.setA3(data.getValue(LotteryVN.class).getA3());
            lottery.setB2(data.getValue(LotteryVN.class).getB2());
            lottery.setB3(data.getValue(LotteryVN.class).getB3());
            lottery.setC2(data.getValue(LotteryVN.class).getC2());
            lottery.setC3(data.getValue(LotteryVN.class).getC3());
            lottery.setD2(data.getValue(LotteryVN.class).getD2());
            lottery.setD3(data.getValue(LotteryVN.class).getD3());
            lottery.setDay(data.getValue(LotteryVN.class).getDay());
            lottery.setDate(data.getValue(LotteryVN.class).getDate());
            lotterie_vn.add(lottery);

        }

        if(lotterie_vn.size()>0)
        {
            // The adapter keeps a reference to lotterie_vn itself, so the sort below reorders the
            // same list that the adapter reads.
            adapter = new MyAdapterVN(c, lotterie_vn);
            rv.setAdapter(adapter);
            // newest date first
            Collections.sort(lotterie_vn, new Comparator<LotteryVN>() {
                @Override
                public int compare( final LotteryVN object1, final LotteryVN object2) {

                    // The arguments are swapped to sort in descending order: with dates "01" and
                    // "02", comparing "02" to "01" is positive, so "02" comes first. Case is
                    // ignored.
                    return object2.getDate().compareToIgnoreCase(object1.getDate());
                }
            });


        }else
            {
            // Reached when the snapshot exists but gives no child entries.
            Toast.makeText(c, "No data", Toast.LENGTH_SHORT).show();
        }
    }

}
