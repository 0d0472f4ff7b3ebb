package com.mirino.h5game.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays one HTML5 game: the name from HTML_GAME_NAME as title, the page from HTML_GAME_URL.
 */
public class HtmlGameWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // HTML5 games run as scripts, which need JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links inside the game stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // These extra keys must match the ones GameLauncher writes.
        setTitle(getIntent().getStringExtra("HTML_GAME_NAME"));
        webView.loadUrl(getIntent().getStringExtra("HTML_GAME_URL"));
    }
}
