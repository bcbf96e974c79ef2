/*
 * Shows a web page inside the app under a titled toolbar whose up arrow goes back, using the title
 * and URL fields that a subclass may replace.
 */
package com.cyvevex.pay.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyvevex.pay.Config;
import com.cyvevex.pay.R;

/**
 * Shows the terms of service, or the page that a subclass sets. Links inside the page open in the
 * same view.
 */
public class TOSActivity extends AppCompatActivity {

    /**
     * Field initializers run before a subclass constructor body, so PrivacyActivity's assignments
     * win; onCreate reads both later.
     */
    String title = "Terms of Service";
    String url = Config.APP_TERMS_AND_CONDITIONS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tos);
        initToolBar();

        WebView webView = findViewById(R.id.webview);
        // Without a WebViewClient, tapping a link would leave the app for a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow, which has the platform's home id, behaves like Back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
