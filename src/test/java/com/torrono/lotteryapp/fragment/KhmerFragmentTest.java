/*
 * Checks KhmerFragment as MainActivity's first tab: which draws it keeps, their order, header
 * colours, a failed read and a fragment whose view is destroyed. Each test writes its database
 * before start, which idles the looper so results are bound on return. Private fields rv and
 * pDialog are read by reflection.
 */
package com.torrono.lotteryapp.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torrono.lotteryapp.R;
import com.torrono.lotteryapp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

@RunWith(RobolectricTestRunner.class)
public class KhmerFragmentTest {

    @Test
    public void showsThe60LatestDrawsNewestFirst() throws Exception {
        // 61 draws on 61 days, their keys in the opposite order of their days.
        StringBuilder draws = new StringBuilder();
        for (int i = 0; i < 61; i++) {
            String day = LocalDate.of(2019, 1, 1).plusDays(i).toString();
            // Key k100 goes with the first day and k040 with the last, because %03d pads 100 - i
            // to three digits.
            draws.append(i == 0 ? "" : ",").append(String.format("'k%03d'", 100 - i)).append(":{'day':'").append(day)
                    .append("','time':'16:00','prize1':'").append(day).append("','prize2':'2','prize3':'3','prize4':'4'}");
        }
        database("{'LotteryKH':{" + draws + "}}");
        MainActivity activity = start(0);

        RecyclerView list = activity.findViewById(R.id.xmRecylcerID);
        // Of 61 draws only 60 stay: row 0 is draw i = 60, row 59 is draw i = 1, and draw i = 0 is
        // dropped.
        assertEquals(60, list.getAdapter().getItemCount());
        // Prize1 holds the day text, so the second column shows which draw a row is.
        assertEquals(Arrays.asList("16:00", "2019-03-02", "2", "3", "4"), row(list, 0));
        assertEquals("2019-01-02", row(list, 59).get(1));
    }

    @Test
    public void ordersByDayThenTimeAndColoursHeaderRows() throws Exception {
        // a and c share a day, and c's later time puts it first; b's earlier day puts it last.
        database("{'LotteryKH':{"
                + "'a':{'day':'2019-03-10','time':'08:30','header':'yes','prize1':'morning'},"
                + "'b':{'day':'2019-03-09','time':'16:00','prize1':'yesterday'},"
                + "'c':{'day':'2019-03-10','time':'16:00','header':'no','prize1':'evening'}}}");
        MainActivity activity = start(0);

        RecyclerView list = activity.findViewById(R.id.xmRecylcerID);
        assertEquals("evening", row(list, 0).get(1));
        assertEquals("morning", row(list, 1).get(1));
        assertEquals("yesterday", row(list, 2).get(1));
        assertColours(list, 0, Color.BLACK, Color.WHITE);
        // A "yes" header row gets dark red text on light grey; "no" and absent headers keep black
        // on white.
        assertColours(list, 1, Color.rgb(200, 0, 0), Color.rgb(238, 238, 238));
        assertColours(list, 2, Color.BLACK, Color.WHITE);
    }

    private static void assertColours(RecyclerView list, int position, int text, int background) {
        // Reads the holder already laid out, so these rows must be on screen.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        TextView time = holder.itemView.findViewById(R.id.xtime_resultTxt);
        TextView prize = holder.itemView.findViewById(R.id.xprize4_resultTxt);
        assertEquals(text, time.getCurrentTextColor());
        assertEquals(background, ((ColorDrawable) time.getBackground()).getColor());
        assertEquals(background, ((ColorDrawable) prize.getBackground()).getColor());
    }

    @Test
    public void unreadableDatabaseClosesProgressAndLeavesListEmpty() throws Exception {
        // Malformed json makes the read fail, so neither the results nor the adapter ever arrive.
        database("{'LotteryKH': not json");
        MainActivity activity = start(0);

        boolean progressShown = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // |= records that a progress dialog appeared at some point, while every dialog must
            // now be closed.
            progressShown |= dialog instanceof ProgressDialog;
            assertFalse(dialog.isShowing());
        }
        assertTrue(progressShown);
        assertNull(((RecyclerView) activity.findViewById(R.id.xmRecylcerID)).getAdapter());
    }

    @Test
    public void fragmentWhoseViewIsGoneGetsNoResults() throws Exception {
        database("{'LotteryKH':{'a':{'day':'2019-03-10','time':'16:00'}}}");
        // MainActivity shows its first tab twice, so the first fragment's view goes before its results come.
        Fragment gone = startAndGiveFragmentsWithViewGone(0).get(0);

        // The destroyed fragment never got an adapter and its progress dialog was closed anyway.
        assertNull(((RecyclerView) field(gone, "rv")).getAdapter());
        assertFalse(((Dialog) field(gone, "pDialog")).isShowing());
    }
}
