/*
 * Shows an ad banner and a web page of lottery results for one day, built from a date passed in
 * the intent's EXTRA_TEXT. The date is reformatted twice: once as a label above the page and once
 * as part of the page file name. Once each page has loaded, a script removes elements whose type
 * attribute is "text/css" so the page shows without that styling.
 */
package com.torrono.lotteryapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torrono.lotteryapp.R;

public class WebviewActivity extends AppCompatActivity {


    /**
     * date_in_label is the shown date as "dd / MM / yyyy", and date_in_text is the compact
     * "ddMMyyyy" used in the URL.
     */
    String date_in_text,date_in_label;

    WebView mWebView;
    TextView stringDate;
    String URL = "https://vina24h.com/ket-qua-xo-so-truc-tiep-";
    private AdView mAdView2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mAdView2 = findViewById(R.id.adView2);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);
        mWebView = findViewById(R.id.mywebview);
        stringDate = findViewById(R.id.result_date_txt);
        Intent intent = getIntent();
        // expected as yyyy-MM-dd
        String value = intent.getStringExtra(Intent.EXTRA_TEXT);
        // Characters 8 to 9 are the day, 5 to 6 the month and 0 to 3 the year. A missing extra or
        // a shorter string fails here before anything loads.
        date_in_label = value.substring(8, 10) + " / " + value.substring(5, 7) + " / " + value.substring(0, 4);
        date_in_text = value.substring(8, 10) + value.substring(5, 7) + value.substring(0, 4);
        // The page name is the base URL, then ddMMyyyy, then ".html".
        URL += date_in_text + ".html";
        stringDate.setText(date_in_label);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must stay enabled for the script injected in onPageFinished to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A wide viewport with overview mode fits the page width to the screen, and pinch zoom
        // stays available without on-screen zoom buttons.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.loadUrl(URL);
        // With a WebViewClient set, links open inside this WebView instead of an external browser.
        // The stylesheets are removed from each page once it has loaded.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only elements whose type attribute is exactly "text/css" are removed, so
                // stylesheet links without that attribute keep their styling.
                view.loadUrl("javascript: " +
                        "(function(){ var el=document.getElementsByTagName('*');" +
                        "for(var i=0;i<el.length;i++){" +
                        "if (el[i].getAttribute(\"type\")==\"text/css\") el[i].parentNode.removeChild(el[i]); " +
                        "};" +
                        "} " +
                        ") ();");
            }
        });
    }
}
