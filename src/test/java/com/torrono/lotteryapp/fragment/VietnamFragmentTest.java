/*
 * Checks VietnamFragment when MainActivity opens on the Vietnam tab: how many results it keeps,
 * their order, what a tapped row does, and a fragment whose view is destroyed. results writes 31
 * consecutive days into LotteryVN_New and one later record into LotteryVN, a record that must
 * never appear in the list.
 */
package com.torrono.lotteryapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.torrono.lotteryapp.R;
import com.torrono.lotteryapp.activity.MainActivity;
import com.torrono.lotteryapp.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Arrays;

import static com.torrono.lotteryapp.TestApp.database;
import static com.torrono.lotteryapp.TestApp.field;
import static com.torrono.lotteryapp.TestApp.row;
import static com.torrono.lotteryapp.TestApp.start;
import static com.torrono.lotteryapp.TestApp.startAndGiveFragmentsWithViewGone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VietnamFragmentTest {

    /** 31 results on 31 days from 2019-03-01 in LotteryVN_New, and a later one in LotteryVN. */
    private static void results() throws Exception {
        // Keys v100 down to v070 run opposite to the dates, so the order must come from the date
        // field.
        StringBuilder results = new StringBuilder();
        for (int i = 0; i < 31; i++) {
            results.append(i == 0 ? "" : ",").append(String.format("'v%03d'", 100 - i)).append(":{'date':'")
                    .append(LocalDate.of(2019, 3, 1).plusDays(i)).append("','day':'day ").append(i)
                    .append("','a2':'a2','a3':'a3','b2':'b2','b3':'b3','c2':'c2','c3':'c3','d2':'d2','d3':'d3'}");
        }
        database("{'LotteryVN_New':{" + results + "},'LotteryVN':{'x':{'date':'2019-04-30','day':'old'}}}");
    }

    @Test
    public void showsThe30LatestResultsNewestFirst() throws Exception {
        results();
        MainActivity activity = start(R.id.navigation_vn);

        RecyclerView list = activity.findViewById(R.id.mRecylcerID);
        // 31 results give 30 rows: row 0 is i = 30, row 29 is i = 1, and i = 0 is dropped; the
        // LotteryVN record is absent.
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("2019-03-31", "day 30", "a2", "a3", "b2", "b3", "c2", "c3", "d2", "d3"), row(list, 0));
        assertEquals("2019-03-02", row(list, 29).get(0));
    }

    @Test
    public void tappingRowShowsInterstitialAndOpensItsResultPage() throws Exception {
        results();
        MainActivity activity = start(R.id.navigation_vn);
        // This interstitial belongs to the fragment, not the one MainActivity holds.
        InterstitialAd interstitial = (InterstitialAd) field(
                activity.getSupportFragmentManager().findFragmentById(R.id.mainLayout), "mInterstitialAd");
        assertTrue(interstitial.isLoaded());

        RecyclerView list = activity.findViewById(R.id.mRecylcerID);
        // Position 1 is result i = 29; the click both shows the interstitial and starts
        // WebviewActivity with that result's date.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertFalse(interstitial.isLoaded());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2019-03-30", started.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void fragmentWhoseViewIsGoneGetsNoResults() throws Exception {
        results();
        // MainActivity shows its first tab twice, so the first fragment's view goes before its results come.
        Fragment gone = startAndGiveFragmentsWithViewGone(R.id.navigation_vn).get(0);

        // The destroyed fragment never got an adapter, and its progress dialog was closed anyway.
        assertNull(((RecyclerView) field(gone, "rv")).getAdapter());
        assertFalse(((Dialog) field(gone, "pDialog")).isShowing());
    }
}
