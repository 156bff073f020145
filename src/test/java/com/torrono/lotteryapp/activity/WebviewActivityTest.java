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

    @Test
    public void showsDateLabelAndLoadsThatDaysPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra(Intent.EXTRA_TEXT, "2019-03-10");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();

        assertEquals("10 / 03 / 2019", ((TextView) activity.findViewById(R.id.result_date_txt)).getText().toString());
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.mywebview)).getLastLoadedUrl().endsWith("-10032019.html"));
        assertTrue(activity.findViewById(R.id.adView2) instanceof AdView);
    }
}
