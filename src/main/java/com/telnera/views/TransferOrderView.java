/*
 * Shows a centered popup with a wheel of caller-supplied strings and two buttons, and returns
 * either the picked string or a fixed reply. onCreate fills the wheel, starts the selection at the
 * first item and keeps it current through the wheel's selection callback. The first button closes
 * the popup and passes the current pick to the first listener. The second button closes it and
 * passes "1" to the second listener.
 */
package com.telnera.views;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnera.R;
import com.telnera.adapters.PayItemAdapter;
import com.telnera.bean.PayItem;
import com.telnera.bean.WebScoketBean;
import com.telnera.utils.OnNoDoubleClickListener;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class TransferOrderView extends CenterPopupView {

    private TextView txt_1,txt_2,txt_3,txt_juli;
    private onClickListener onClickListener;
    private onClickListener onClickListener1;
    private String yue;
    private List<PayItem> payItemList;
    private RecyclerView rvList;
    private PayItemAdapter payItemAdapter;
    private TextView tvMoney;
    private Button btSubmit;
    private List<String> list;
    private ImageView ivFanhui;
    private TextView tvStepCount;
    private String step;
    private String money;
    private String time;
    private boolean showStep;
    private WebScoketBean.DataBean dataBean;

    public TransferOrderView(@NonNull Context context, List<String> payItemList, onClickListener onClickListener, onClickListener onClickListener1) {
        super(context);
        this.onClickListener = onClickListener;
        this.onClickListener1 = onClickListener1;
        // Stored as given and read in onCreate. It must hold at least one item, because the first
        // item is taken as the default.
        this.list = payItemList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_order_transfer;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        WheelView wv = findViewById(R.id.main_wv);
        wv.setOffset(1);
        wv.setItems(list);
        // Default pick, so confirming without scrolling returns the first item.
        time = list.get(0);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.e("TAG", "selectedIndex: " + selectedIndex + ", item: " + item);
                // Each wheel selection overwrites time, so btn_1 returns the item selected last.
                time = item;
            }
        });


        findViewById(R.id.btn_1).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                dismiss();
                // dismiss() runs first, and then the listener receives the current pick.
                onClickListener.onClick(time);
            }
        });

        findViewById(R.id.btn_2).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                dismiss();
                // Always sends the literal "1", whatever the wheel shows.
                onClickListener1.onClick("1");
            }
        });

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

    public interface onClickListener{
        void onClick(String pos);
    }
}
