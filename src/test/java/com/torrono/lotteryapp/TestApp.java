/*
 * Static helpers shared by the Robolectric tests. A test first writes its database with database,
 * then starts MainActivity with start or startAndGiveFragmentsWithViewGone, both of which idle the
 * main looper so database callbacks have already run on return. After that it reads the screen
 * through dialog, row, texts and field. The database path lives in a JVM-wide system property, so
 * it persists until the next call to database.
 */
package com.torrono.lotteryapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrono.lotteryapp.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the database file, the start, and reading the screen. */
public final class TestApp {

    private TestApp() {
    }

    /** Points the stand-in database at a file that holds json, written with ' for ". */
    public static void database(String json) throws IOException {
        // A fresh temporary file on every call, so an earlier test's file is never overwritten
        // while something may still read it.
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        // Every ' becomes ", so a value in the json cannot hold a literal apostrophe.
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        // Each call replaces the previous path, so a test can change the data between two starts,
        // as MainActivityTest does.
        System.setProperty("firebase.database.json", file.getPath());
    }

    /** A Setting entry with every field, since MainActivity's static fields outlive a test. */
    public static String setting(String isUpdate, String version, String defaultInterstitial, String showMessage) {
        // Gives a member rather than a whole object, so callers wrap it in braces, possibly beside
        // other members.
        return "'Setting':{'0':{'isUpdate':'" + isUpdate + "','version':'" + version
                + "','update_url':'https://example.org/app?id=','ads_banner_1':'banner-1',"
                + "'ads_banner_2':'banner-2','ads_banner_3':'banner-3','ads_interstitial_1':'inter-1',"
                + "'ads_interstitial_2':'inter-2','ads_interstitial_3':'inter-3','default_interstitial':'"
                + defaultInterstitial + "','show_message':'" + showMessage + "','message':'Draw at 17:00'}}";
    }

    /** Starts MainActivity as the launcher does, with the "check" extra when tab is not 0. */
    public static MainActivity start(int tab) {
        // setup drives the activity through create, start and resume before the looper is idled.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent(tab)).setup().get();
        idle();
        return activity;
    }

    /** Starts as start does, and gives the fragments whose view was destroyed meanwhile. */
    public static List<Fragment> startAndGiveFragmentsWithViewGone(int tab) {
        // Built without setup so the callback is registered before any fragment exists;
        // registering later would miss a view destroyed during creation.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent(tab));
        final List<Fragment> gone = new ArrayList<>();
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewDestroyed(FragmentManager manager, Fragment fragment) {
                        gone.add(fragment);
                    }
                }, false);
        controller.setup();
        idle();
        return gone;
    }

    private static Intent intent(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // 0 adds no extra, which MainActivityTest shows opens the Khmer tab.
        if (tab != 0) {
            intent.putExtra("check", tab);
        }
        return intent;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing alert dialog with that title, or null. */
    public static AlertDialog dialog(String title) {
        // The shown list also keeps dismissed dialogs, so only those still showing are matched.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog
                    && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The texts of row position of the list, as its adapter binds them. */
    @SuppressWarnings("unchecked")
    public static List<String> row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A new holder is created and bound instead of using a laid-out one, so positions off
        // screen, such as 59 of 60, can be read too.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView);
    }

    /** The texts of the text views in a view and its children, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        texts(view, texts);
        return texts;
    }

    private static void texts(View view, List<String> texts) {
        // A TextView is taken whole and never searched further, and a ViewGroup is walked child by
        // child in index order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A private field of the app, such as the interstitial it holds. */
    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the owner's own class, so a field inherited from a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
