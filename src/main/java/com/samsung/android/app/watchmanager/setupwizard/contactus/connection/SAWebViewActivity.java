package com.samsung.android.app.watchmanager.setupwizard.contactus.connection;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.databinding.SaWebviewBinding;

import samsung.Logger2;

/**
 * Account sign-in in a web page, for devices without the account app (see SALoginHelper). The page
 * (R.string.sa_signin_url) is asked for the scope in "intent_data_scope_key"; when it sends the
 * browser back to REDIRECT_URI, the query parameters of that address are the sign-in result, which
 * is broadcast to SALoginHelper in "SA_WEBVIEW_LOGIN_RESULT".
 */
public class SAWebViewActivity extends AppCompatActivity {
    private static final String TAG = "SAWebViewActivity";
    static final String REDIRECT_URI = "galaxywearable://sa.signin.result";
    private static final String ACTION_LOGIN_SUCCESS = "com.samsung.android.app.watchmanager.ACTION_SA_WEBVIEW_LOGIN_SUCCESS";
    private static final String[] RESULT_KEYS = {"access_token", "user_id", "refresh_token", "auth_server_url"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SaWebviewBinding binding = SaWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return onPageRequested(request.getUrl());
            }
        });
        binding.webv.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        String scope = getIntent().getStringExtra("intent_data_scope_key");
        Uri signIn = Uri.parse(getString(R.string.sa_signin_url)).buildUpon()
                .appendQueryParameter("scope", scope != null ? scope : "")
                .appendQueryParameter("redirect_uri", REDIRECT_URI)
                .build();
        webView.loadUrl(signIn.toString());
    }

    /**
     * True when uri is the sign-in result, which ends this screen; a result without an access
     * token is a failed sign-in and is not broadcast.
     */
    boolean onPageRequested(Uri uri) {
        if (!uri.toString().startsWith(REDIRECT_URI)) {
            return false;
        }
        String accessToken = uri.getQueryParameter("access_token");
        boolean signedIn = accessToken != null && !accessToken.isEmpty();
        Logger2.i(TAG, "onPageRequested", "signed in : " + signedIn);
        if (signedIn) {
            Bundle result = new Bundle();
            for (String key : RESULT_KEYS) {
                String value = uri.getQueryParameter(key);
                result.putString(key, value != null ? value : "");
            }
            Intent intent = new Intent(ACTION_LOGIN_SUCCESS).setPackage(getPackageName());
            intent.putExtra("SA_WEBVIEW_LOGIN_RESULT", result);
            sendBroadcast(intent);
        }
        finish();
        return true;
    }
}
