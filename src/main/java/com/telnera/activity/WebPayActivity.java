/*
 * Applies the WebView settings and a WebViewClient before anything loads, then shows the passed
 * content either as a URL or as HTML. Web addresses stay in the WebView, and any other scheme is
 * handed to the system. The back key steps back through the WebView's history before it leaves the
 * screen.
 */
package com.telnera.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telnera.R;
import com.telnera.base.HRBaseActivity;

/**
 * The Alipay web payment page of the older screens. The caller's bundle ("extra") carries a
 * "title", the page the server returned for the order as "content" (HTML or a URL) and the order's
 * "payNo". Links to other apps (alipays://) are handed to the system.
 */
public class WebPayActivity extends HRBaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private WebView web_view;

    @Override
    public int initLayout() {
        return R.layout.activity_web_pay;
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        web_view = findViewById(R.id.web_view);
    }

    @Override
    public void initData() {
        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The client is installed before loading, so redirects made by the very first page pass
        // through it as well.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https pages itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    showText("未安装支付宝客户端");
                }
                // True stops the WebView from trying to load the non-web link, whether or not an
                // app took it.
                return true;
            }
        });

        String title = getIntent().getBundleExtra("extra").getString("title");
        String content = getIntent().getBundleExtra("extra").getString("content");
        tv_title.setText(title);
        // When content is null, the title is still set but nothing loads.
        if (content == null) return;
        if (content.startsWith("http://") || content.startsWith("https://")) {
            web_view.loadUrl(content);
        } else {
            web_view.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // After a chain of payment redirects, back returns through those pages one at a time
        // before the activity closes.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity is destroyed; the view must not be used after
        // this call.
        web_view.destroy();
        super.onDestroy();
    }
}
