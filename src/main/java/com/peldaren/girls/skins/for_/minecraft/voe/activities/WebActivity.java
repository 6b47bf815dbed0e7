/*
 * Fills the activity with a web view built in code. The view shows either the generated
 * privacy-policy HTML or a page from the app's assets folder, chosen by the intent extras.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldaren.girls.skins.for_.minecraft.voe.utils.htmls.PrivatePolicy;

/**
 * Shows the privacy policy (extra "type" = "private") or the asset page that extra "html" names.
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Without this client, tapped links would open an outside browser instead of loading in
        // this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if ("private".equals(getIntent().getStringExtra("type"))) {
            webView.loadDataWithBaseURL(null, PrivatePolicy.getText(this), "text/html", "UTF-8", null);
        } else {
            // The html extra is a path relative to the assets root, for example "help/index.html".
            webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("html"));
        }
    }
}
