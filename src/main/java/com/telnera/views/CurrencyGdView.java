/*
 * A centred XPopup dialog that shows the entries of offineLaborBena.getOfflineLaborList() twice.
 * Two RecyclerViews hold them, backed by CurrencyGdAdapter with the flag true and false. The
 * order's skill names, the tips and a background image are each set on a pair of views as well. A
 * phone tap in either list sets isCall and forwards the number to the first listener, and
 * beforeDismiss later reports isCall to the second listener. The share button renders shareview to
 * a bitmap for WxShareAndLoginUtils, and tapping img1 opens shareUrl through a browser chooser.
 */
package com.telnera.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnera.R;
import com.telnera.adapters.CurrencyGdAdapter;
import com.telnera.bean.OffineLaborBena;
import com.telnera.bean.OrderBean;
import com.telnera.utils.OnNoDoubleClickListener;
import com.telnera.utils.WxShareAndLoginUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

public class CurrencyGdView extends CenterPopupView {
    private TextView txt1;
    private TextView txt2;
    private TextView txt11;
    private TextView txt21;
    private TextView txt5;
    private TextView txt51;
    private CurrencyGdAdapter currencyGdAdapter;
    private CurrencyGdAdapter currencyGdAdapter1;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView1;
    /**
     * Receives each phone number tapped in either list; it holds the constructor's first listener
     * argument.
     */
    private onClickListener onClickListener;
    private String titel;
    private String yue;
    /**
     * Turns true on the first phone tap while the dialog is open and stays true; beforeDismiss
     * reads it.
     */
    private Boolean isCall = false;
    /**
     * The view that is captured as a bitmap when the share button is pressed.
     */
    private View shareview;
    private ImageView img1;
    private ImageView img11;
    private String offline_labor_background_img_url; // 背景图片
    private OffineLaborBena offineLaborBena;
    private OrderBean.RecordsBean publishOrderReturnBean;// 第一条 内容
    /**
     * Holds the constructor's second listener argument and is called only from beforeDismiss with
     * isCall.
     */
    private onClickListener onClickListener1;
    private String shareUrl;

    /**
     * onCreate reads all of these values, so publishOrderReturnBean, offineLaborBena and both
     * listeners must be non-null before the popup is shown.
     */
    public CurrencyGdView(@NonNull Context context, OrderBean.RecordsBean publishOrderReturnBean, String offline_labor_background_img_url, OffineLaborBena offineLaborBena, String shareUrl, onClickListener onClickListener1, onClickListener onClickListener2) {
        super(context);
        this.onClickListener = onClickListener1;
        this.publishOrderReturnBean = publishOrderReturnBean;

        this.onClickListener1 = onClickListener2;
        this.offline_labor_background_img_url = offline_labor_background_img_url;
        this.offineLaborBena = offineLaborBena;
        this.shareUrl = shareUrl;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        shareview = findViewById(R.id.shareview);

        Log.e("onCreate", new Gson().toJson(offineLaborBena));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView1 = (RecyclerView) findViewById(R.id.rv_list1);
        recyclerView.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        recyclerView1.setLayoutManager(linearLayoutManager1);
        // Both adapters get the same list and differ only in the boolean flag. Only the String
        // callback does anything; the Boolean one is left empty.
        currencyGdAdapter = new CurrencyGdAdapter(getContext(), offineLaborBena.getOfflineLaborList(), true, new onClickListener() {
            @Override
            public void onClick(Boolean is) {

            }

            @Override
            public void onClick(String phone) {
                isCall = true;
                onClickListener.onClick(phone);
            }
        });

        currencyGdAdapter1 = new CurrencyGdAdapter(getContext(), offineLaborBena.getOfflineLaborList(), false, new onClickListener() {
            @Override
            public void onClick(Boolean is) {

            }

            @Override
            public void onClick(String phone) {
                isCall = true;
                onClickListener.onClick(phone);
            }
        });
        recyclerView.setAdapter(currencyGdAdapter);
        recyclerView1.setAdapter(currencyGdAdapter1);
        currencyGdAdapter.notifyDataSetChanged();
        currencyGdAdapter1.notifyDataSetChanged();
        txt1 = (TextView) findViewById(R.id.txt1);
        txt1.setText(publishOrderReturnBean.getSkillName());
        txt2 = (TextView) findViewById(R.id.txt2);
        txt2.setText(publishOrderReturnBean.getSkillContentName());
        txt5 = (TextView) findViewById(R.id.txt5);
        txt5.setText(offineLaborBena.getTips());

        txt11 = (TextView) findViewById(R.id.txt11);
        txt11.setText(publishOrderReturnBean.getSkillName());
        txt21 = (TextView) findViewById(R.id.txt21);
        txt21.setText(publishOrderReturnBean.getSkillContentName());
        txt51 = (TextView) findViewById(R.id.txt51);
        txt51.setText(offineLaborBena.getTips());
        findViewById(R.id.btn_close).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                dismiss();
            }
        });

        img1 = (ImageView) findViewById(R.id.img1);
        img11 = (ImageView) findViewById(R.id.img11);

        // The same background URL is loaded into both image views.
        Glide.with(this).load(offline_labor_background_img_url).into(img1);
        Glide.with(this).load(offline_labor_background_img_url).into(img11);

        findViewById(R.id.btn_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bitmap is taken at click time, so it shows whatever shareview displays at
                // that moment.
                WxShareAndLoginUtils.WxBitmapShare(getContext(), convertViewToBitmap2(shareview), 0);
            }
        });

        // Only img1 opens the browser; img11 has no click handler.
        findViewById(R.id.img1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openBrowser(shareUrl); // 打开一个浏览器
            }
        });

    }

    // 打开一个浏览器
    public void openBrowser(String url) {
        // A null or empty URL does nothing: no browser opens and no toast appears.
        if (url == null) return;
        if (url.length() == 0) return;

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");

        if (url.indexOf("http") != -1) {
            intent.setData(Uri.parse(url));
        } else {
            intent.setData(Uri.parse("https://" + url));
        }

        // resolveActivity checks that some app can handle the VIEW intent. If none can, only a
        // toast is shown; if one can, a chooser lets the user pick which app opens the link.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            Log.e("suyan = ", "" + intent.resolveActivity(getContext().getPackageManager()).getClassName());
            getContext().startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(getContext(), "链接错误或无浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The view must already be laid out, because the bitmap is built from its drawing cache.
     */
    private Bitmap convertViewToBitmap2(View view) {
        view.setDrawingCacheEnabled(true);//启用DrawingCache并创建位图
        Bitmap createBitmap = Bitmap.createBitmap(view.getDrawingCache()); //创建一个DrawingCache的拷贝，因为DrawingCache得到的位图在禁用后会被回收
        view.setDrawingCacheEnabled(false);  //释放DrawingCache
        return createBitmap;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public void onDestroy() {
        Log.e("onClickListener1", "onClickListener1");
        super.onDestroy();
    }

    /**
     * This runs in the library's dismiss flow, so a dismiss() from the close button also reports
     * isCall to the second listener.
     */
    @Override
    protected void beforeDismiss() {
        super.beforeDismiss();
        onClickListener1.onClick(isCall);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_currency_gd;
    }

    /**
     * One interface carries both callbacks: the String overload gets a tapped phone number and the
     * Boolean overload gets the isCall result. Each listener in this class uses only one of them.
     */
    public interface onClickListener {
        void onClick(Boolean is);

        void onClick(String phone);
    }
}
