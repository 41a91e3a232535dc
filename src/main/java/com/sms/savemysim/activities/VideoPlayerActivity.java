package com.sms.savemysim.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sms.savemysim.R;
import com.sms.savemysim.model.Usuario;
import com.sms.savemysim.utils.SharedPref;

/**
 * Plays the tutorial as a web page in a full-screen WebView with JavaScript and an on-disk app
 * cache, and on close marks first access as done when a current Usuario exists.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    private static final String TAG = VideoPlayerActivity.class.getSimpleName();

    @BindView(R.id.webview)
    WebView webView;

    public static Intent makeIntent(@NonNull Context context) {
        return new Intent(context, VideoPlayerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final WebSettings mWebSettings = webView.getSettings();
        // Cap of 10 * 1024 * 1024 = 10,485,760 bytes, kept under the app's cache directory, which
        // the system may clear when storage runs low.
        mWebSettings.setAppCacheMaxSize(10 * 1024 * 1024); // 10MB
        mWebSettings.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        // LOAD_DEFAULT serves cached resources until they expire, then goes to the network.
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl("https://cdn.example/public/tutorial/tutorial_player.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");

        // With no current Usuario the first-access flag stays as it was, so it is only cleared for
        // an existing user.
        if (Usuario.getCurrentUsuario() != null) {
            SharedPref.getSharedPref(this).setFirstAccess(false);
        }
    }
}
