/*
 * Shows the page named by the intent's "link" extra in a WebView with JavaScript and DOM storage
 * on. A loading dialog stays up until the client's counter of loads in progress reaches zero, and
 * back closes the screen with a slide animation.
 */
package com.fenlavik.modules.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlavik.R;
import com.fenlavik.utils.LoadingBox;

public class WebViewActivity extends AppCompatActivity {

    private WebView webView;

    private ImageView backButton;

    String pageLink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        webView = (WebView) findViewById(R.id.webview);
        backButton = (ImageView) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The launching intent must carry extras; getExtras() returns null otherwise, and this
        // line would throw.
        pageLink = getIntent().getExtras().getString("link");
        LoadingBox.showLoadingDialog(this, "Loading...");
        webView.loadUrl(pageLink);
        // Clears history after starting the load; clearCache(true) drops the disk cache as well as
        // memory.
        webView.clearHistory();
        webView.clearCache(true);


        webView.setWebViewClient(new WebViewClient() {
            // Counts loads in progress so the indicator is hidden only after the last one finishes
            private int pendingLoads = 0;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Link clicks load in this same WebView, and returning true tells it the load is
                // already handled.
                pendingLoads++;
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A started load replaces any earlier one that was redirected or cut off, so only
                // this one counts as pending, even if the override above was skipped.
                pendingLoads = 1;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: a page starts and the counter is set to 1; it finishes, the counter
                // drops to 0 and the dialog is dismissed.
                if (--pendingLoads == 0) {
                    LoadingBox.dismissLoadingDialog();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Called right after finish, so the slide animations apply to closing this screen.
        finish();
        overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
    }
}
