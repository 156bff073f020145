/*
 * Opens WebviewActivity with a yyyy-MM-dd date as Intent.EXTRA_TEXT and checks what it derives
 * from that date. The same date sets both the label and the page address, and once a page finishes
 * the activity loads a script that removes the page's stylesheets.
 */
package com.torrono.lotteryapp.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.torrono.lotteryapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    /**
     * The date travels as Intent.EXTRA_TEXT, the same extra a tapped Vietnam row sends.
     */
    private static WebviewActivity open(String date) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra(Intent.EXTRA_TEXT, date);
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    @Test
    public void showsDateLabelAndLoadsThatDaysPage() {
        WebviewActivity activity = open("2019-03-10");

        // yyyy-MM-dd is shown as dd / MM / yyyy, and the page name ends in -ddMMyyyy.html.
        assertEquals("10 / 03 / 2019", ((TextView) activity.findViewById(R.id.result_date_txt)).getText().toString());
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.mywebview)).getLastLoadedUrl().endsWith("-10032019.html"));
        assertTrue(activity.findViewById(R.id.adView2) instanceof AdView);
    }

    @Test
    public void stylesheetsAreRemovedFromTheLoadedPage() {
        WebView page = open("2019-03-10").findViewById(R.id.mywebview);
        String url = shadowOf(page).getLastLoadedUrl();
        // No page really loads in the test, so the client's onPageFinished is called by hand with
        // the last URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);

        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("text/css"));
    }
}
