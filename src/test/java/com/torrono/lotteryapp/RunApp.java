/*
 * Drives MainActivity under Robolectric and prints each screen's visible texts to standard output.
 * The tab and tap system properties choose the starting tab and an optional row to click. When the
 * click starts another activity, that activity is built and printed in turn. The dialogsPrinted
 * counter is shared by every print call, so each screen shows only the dialogs that appeared after
 * the previous one.
 */
package com.torrono.lotteryapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torrono.lotteryapp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher would and prints what the screen shows. Not a test: run it with
 * mvn -B -q test -Dtest=RunApp -Dfirebase.database.json=stubs/firebase-data.json [-Dtab=navigation_vn] [-Dtap=N]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /**
     * Index into ShadowDialog's list of shown dialogs; entries before it already belong to an
     * earlier screen.
     */
    private int dialogsPrinted;

    @Test
    public void run() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(MainActivity.class, withTab(intent)).setup().get();
        // Runs the work posted to the main looper, such as database callbacks, so the lists and
        // dialogs exist before printing.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        String tap = System.getProperty("tap");
        if (tap != null) {
            // The first shown RecyclerView in depth-first order; tap is an adapter position, and
            // that row must be laid out or the view holder is null.
            RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
            list.findViewHolderForAdapterPosition(Integer.parseInt(tap)).itemView.performClick();
            // Null when the click started nothing, so in that case only the first screen is
            // printed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // The started class is found by the name in the intent's component and built with
                // the same intent, so its extras reach it.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity started = Robolectric.buildActivity(type, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                print(started);
            }
        }
    }

    private Intent withTab(Intent intent) {
        String tab = System.getProperty("tab");
        if (tab != null) {
            Context app = RuntimeEnvironment.getApplication();
            // The tab property is a resource id name such as navigation_vn, turned into its int
            // id; an unknown name gives 0.
            intent.putExtra("check", app.getResources().getIdentifier(tab, "id", app.getPackageName()));
        }
        return intent;
    }

    private void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        printTexts(activity.getWindow().getDecorView());
        // Only the dialogs shown since the last screen: an activity started on top hides the others.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // subList holds every dialog shown since the last print; dismissed ones are still listed,
        // hence the isShowing check.
        for (Dialog dialog : dialogs.subList(dialogsPrinted, dialogs.size())) {
            if (dialog.isShowing()) {
                System.out.println("-- dialog --");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        dialogsPrinted = dialogs.size();
    }

    /** The visible texts top to bottom, left to right; a web view as the URL it loaded. */
    private void printTexts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        // Sorts by screen y first and x only on a tie: a view at (40, 10) comes before one at (0,
        // 20).
        Collections.sort(views, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                int[] p = new int[2];
                int[] q = new int[2];
                a.getLocationOnScreen(p);
                b.getLocationOnScreen(q);
                return p[1] != q[1] ? Integer.compare(p[1], q[1]) : Integer.compare(p[0], q[0]);
            }
        });
        for (View view : views) {
            // collect adds only WebViews and TextViews, so the cast on the other branch holds.
            System.out.println(view instanceof WebView
                    ? "[web page] " + shadowOf((WebView) view).getLastLoadedUrl() : ((TextView) view).getText());
        }
    }

    private void collect(View view, List<View> views) {
        // isShown is false when this view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // && binds tighter than ||, so a WebView is taken as it stands, while a TextView also
        // needs non-empty text and some part on screen; a taken view's children are not visited.
        if (view instanceof WebView || view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            views.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /**
     * Depth-first search returning the first match; a hidden match is passed over, but its
     * children are still searched if it is a ViewGroup.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
