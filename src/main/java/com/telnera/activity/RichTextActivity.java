/*
 * Displays rich text passed by the launching screen under a title, with a back button in the title
 * bar that closes it. The title and content are read from the intent in initData and the content
 * is rendered into a single text view.
 */
package com.telnera.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.views.TitleBar;
import com.zzhoujay.richtext.RichText;

public class RichTextActivity extends HRBaseActivity implements View.OnClickListener {


    private TitleBar titleBar;
    private String title;


    private String imgUrl;
    private String content;
    private TextView txt_richtext; //内容

    @Override
    public int initLayout() {
        return R.layout.activity_richtext;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        txt_richtext = findViewById(R.id.txt_richtext);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));

        // The launcher must put a Bundle under the key extra holding title and content; all three
        // values are read from it.
        title = getIntent().getBundleExtra("extra").getString("title");
        content = getIntent().getBundleExtra("extra").getString("content");
        imgUrl = getIntent().getBundleExtra("extra").getString("imgUrl");


        titleBar.setTitle(title);
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        // RichText parses the content string with type 0 and renders the result into the text
        // view.
        RichText.from(content).type(0).into(txt_richtext);
    }

    @Override
    public void initListener() {
        Log.e("!!","33333");
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The title bar's back button only finishes this screen, returning to whatever opened
            // it.
            case R.id.title_left:

                finish();
                break;
        }
    }
}
