/*
 * Checks MainActivity's start screen, tab switching, interstitial use and the Setting-driven
 * dialogs and ad unit ids. Each test writes its database through TestApp and then starts the
 * activity. Since MainActivity's static fields survive from one test to the next, every Setting
 * entry fills all of its fields.
 */
package com.torrono.lotteryapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.Menu;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.torrono.lotteryapp.R;
import com.torrono.lotteryapp.fragment.AboutUsFragment;
import com.torrono.lotteryapp.fragment.KhmerFragment;
import com.torrono.lotteryapp.fragment.VietnamFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torrono.lotteryapp.TestApp.database;
import static com.torrono.lotteryapp.TestApp.dialog;
import static com.torrono.lotteryapp.TestApp.field;
import static com.torrono.lotteryapp.TestApp.idle;
import static com.torrono.lotteryapp.TestApp.setting;
import static com.torrono.lotteryapp.TestApp.start;
import static com.torrono.lotteryapp.TestApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsKhmerTabWithNavigationAndBanner() throws Exception {
        // An empty object gives no Setting and no draws, so only the layout and its defaults show.
        database("{}");
        MainActivity activity = start(0);

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        Menu menu = navigation.getMenu();
        // The menu order is fixed: Khmer, Vietnam, about.
        assertEquals(3, menu.size());
        assertEquals(R.id.navigation_kh, menu.getItem(0).getItemId());
        assertEquals(R.id.navigation_vn, menu.getItem(1).getItemId());
        assertEquals(R.id.navigation_aboutus, menu.getItem(2).getItemId());
        assertEquals(R.id.navigation_kh, navigation.getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainLayout) instanceof KhmerFragment);
        assertTrue(activity.findViewById(R.id.adView1) instanceof AdView);
        assertTrue(activity.findViewById(R.id.adView1).isShown());
    }

    @Test
    public void checkExtraOpensItsTab() throws Exception {
        database("{}");
        MainActivity activity = start(R.id.navigation_vn);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainLayout) instanceof VietnamFragment);
        assertEquals(R.id.navigation_vn, ((BottomNavigationView) activity.findViewById(R.id.navigation)).getSelectedItemId());
    }

    @Test
    public void switchingTabsReplacesFragmentAndShowsLoadedInterstitial() throws Exception {
        database("{}");
        MainActivity activity = start(0);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Read by reflection, since the activity gives no other access to the interstitial it
        // holds.
        InterstitialAd interstitial = (InterstitialAd) field(activity, "mInterstitialAd");
        assertTrue(interstitial.isLoaded());

        // setSelectedItemId runs the navigation listener as a tap would.
        navigation.setSelectedItemId(R.id.navigation_aboutus);
        idle();

        // Switching tabs shows the loaded interstitial, which then no longer reports itself
        // loaded.
        assertFalse(interstitial.isLoaded());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainLayout) instanceof AboutUsFragment);
        assertTrue(texts(activity.findViewById(R.id.mainLayout)).contains(activity.getString(R.string.about_text)));

        navigation.setSelectedItemId(R.id.navigation_vn);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainLayout) instanceof VietnamFragment);
    }

    @Test
    public void updateDialogOpensUpdateUrlWithPackageName() throws Exception {
        // isUpdate "true" with a version that differs from the one in the second case of the next
        // test makes the update dialog appear.
        database("{" + setting("true", "1.0.11", "1", "false") + "}");
        MainActivity activity = start(0);

        AlertDialog update = dialog("New Version Available");
        assertNotNull(update);
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The positive button opens update_url with the package name appended to its end.
        assertEquals("https://example.org/app?id=com.torrono.lotteryapp", opened.getData().toString());
    }

    @Test
    public void noUpdateDialogUnlessFlagIsTrueAndVersionDiffers() throws Exception {
        // "True" is not taken as true, since the comparison is case-sensitive.
        database("{" + setting("True", "1.0.11", "1", "false") + "}");
        start(0);
        assertNull(dialog("New Version Available"));

        // A version matching the app's own shows no dialog even when isUpdate is "true".
        database("{" + setting("true", "1.0.10", "1", "false") + "}");
        start(0);
        assertNull(dialog("New Version Available"));
    }

    @Test
    public void settingsSetAdUnitsAndShowNews() throws Exception {
        // default_interstitial "2" selects the second interstitial id, which the later Vietnam
        // fragment ends up holding.
        database("{" + setting("false", "1.0.10", "2", "true") + "}");
        start(0);

        // The Setting values are copied into MainActivity's static fields.
        assertEquals("inter-1", MainActivity.INTERSTITIAL_ID_1);
        assertEquals("inter-2", MainActivity.INTERSTITIAL_ID_2);
        assertEquals("inter-3", MainActivity.INTERSTITIAL_ID_3);
        assertEquals("banner-3", MainActivity.BANNER_ID_3);
        AlertDialog news = dialog("News");
        assertNotNull(news);
        assertEquals("Draw at 17:00", String.valueOf(shadowOf(news).getMessage()));
        news.dismiss();
        // The settings arrive after the screen is made, so the next Vietnam tab pins the one they name.
        MainActivity next = start(R.id.navigation_vn);
        assertEquals("inter-2", field(next.getSupportFragmentManager().findFragmentById(R.id.mainLayout), "showAdsID"));
    }

    @Test
    public void newsOnlyWhenShowMessageIsTrue() throws Exception {
        // Only the exact text "true" shows the news dialog, but the value is still stored as it
        // came.
        database("{" + setting("false", "1.0.10", "1", "yes") + "}");
        start(0);

        assertNull(dialog("News"));
        assertEquals("yes", MainActivity.SHOW_MESSAGE);
    }

    @Test
    public void closedScreenShowsNoDialogWhenSettingsComeLater() throws Exception {
        database("{" + setting("true", "1.0.11", "1", "true") + "}");
        // Destroyed before the looper runs, so the settings callback arrives after the screen has
        // gone and must show nothing.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        idle();

        assertNull(dialog("News"));
        assertNull(dialog("New Version Available"));
    }
}
