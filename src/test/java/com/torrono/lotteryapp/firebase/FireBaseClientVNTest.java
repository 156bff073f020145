/*
 * Drives FireBaseClientVN on its own with a bare RecyclerView. refreshData reads the LotteryVN
 * node and, once the main looper idles, sets an adapter showing the results newest first. Calling
 * refreshData again must not register a second listener.
 */
package com.torrono.lotteryapp.firebase;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torrono.lotteryapp.TestApp.database;
import static com.torrono.lotteryapp.TestApp.idle;
import static com.torrono.lotteryapp.TestApp.row;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FireBaseClientVNTest {

    @Test
    public void refreshDataFillsListFromLotteryVNNewestFirst() throws Exception {
        // The keys run opposite to the dates, so newest-first order must come from the date field;
        // the LotteryVN_New entry sits outside the node this client reads.
        database("{'LotteryVN':{'b':{'date':'2019-03-09','day':'Saturday','a2':'19'},"
                + "'a':{'date':'2019-03-10','day':'Sunday','a2':'15'}},"
                + "'LotteryVN_New':{'n':{'date':'2019-03-11','day':'Monday'}}}");
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));

        // The second constructor argument plays no part in what these tests check.
        new FireBaseClientVN(context, "unused", list).refreshData();
        idle();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2019-03-10", row(list, 0).get(0));
        // Row 1 is the older result, and position 2 is its a2, after date and day.
        assertEquals("19", row(list, 1).get(2));
    }

    @Test
    public void refreshingAgainLeavesOneListener() throws Exception {
        database("{'LotteryVN':{'a':{'date':'2019-03-10','day':'Sunday'}}}");
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array serves as a counter the anonymous subclass can change.
        final int[] adaptersSet = {0};
        RecyclerView list = new RecyclerView(context) {
            @Override
            public void setAdapter(Adapter adapter) {
                adaptersSet[0]++;
                super.setAdapter(adapter);
            }
        };

        FireBaseClientVN client = new FireBaseClientVN(context, "unused", list);
        client.refreshData();
        client.refreshData();
        idle();

        // Two refreshes still give one setAdapter call, so the second replaces the listener
        // instead of adding another.
        assertEquals(1, adaptersSet[0]);
    }
}
