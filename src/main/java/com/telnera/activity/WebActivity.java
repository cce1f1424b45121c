/*
 * Sets the title from the caller's bundle, then loads the article from the server by label or uses
 * the passed content directly; showContent is where both paths meet and where a URL is told apart
 * from HTML. The WebView is destroyed along with the activity.
 */
package com.telnera.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.LabelBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * Shows an article of the older screens. The caller's bundle ("extra") carries a "title" and either
 * the article's HTML as "content" or its "label", which is fetched through article/getByLabel.
 */
public class WebActivity extends HRBaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private WebView web_view;

    @Override
    public int initLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        web_view = findViewById(R.id.web_view);
    }

    @Override
    public void initData() {
        // These settings are applied before any content loads, so they hold for the first page as
        // well.
        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // The "extra" bundle must be present; each of these three reads fetches it again from the
        // intent.
        String title = getIntent().getBundleExtra("extra").getString("title");
        String content = getIntent().getBundleExtra("extra").getString("content");
        String label = getIntent().getBundleExtra("extra").getString("label");
        tv_title.setText(title);
        // A non-empty label wins and content is ignored; a null or "" label falls back to content.
        if (label != null && !label.isEmpty()) {
            getByLabel(label);
        } else {
            showContent(content);
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    private void getByLabel(String label) {
        RetrofitFactory.getInstence().API().getByLabel(label)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<LabelBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<LabelBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<LabelBean> t) throws Exception {
                        // When data is null, nothing is loaded and the page stays blank.
                        if (t.getData() != null) {
                            showContent(t.getData().getContent());
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<LabelBean> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

    private void showContent(String content) {
        if (content == null) return;
        if (content.startsWith("http://") || content.startsWith("https://")) {
            web_view.loadUrl(content);
        } else {
            // With a null base URL, relative links and images in the HTML have nothing to resolve
            // against.
            web_view.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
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
