/*
 * Binds each order record into a list row: comment tags, order fields, a status label and an
 * action button, all set in convert, which BaseQuickAdapter calls once per bound row. The static
 * BaseConfig.userRole is read on every bind and decides the status text, the button label and
 * which divider views appear, so rows bound before a role change keep their old look until bound
 * again. Taps on btn_order and btn_eve are registered as child clicks and reach the owning screen
 * through the adapter's child-click listener.
 */
package com.telnera.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnera.R;
import com.telnera.bean.OrderBean;
import com.telnera.config.BaseConfig;
import com.telnera.utils.DateTimeUtils;
import com.telnera.views.FlexBoxLayout;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyOrderAdapter extends BaseQuickAdapter<OrderBean.RecordsBean, BaseViewHolder> {

    private Context context;
    private RequestOptions options;

    public MyOrderAdapter(Context context, int layoutResId, @Nullable List<OrderBean.RecordsBean> data) {
        super(layoutResId, data);
        this.context = context;
        options = new RequestOptions().transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));
    }


    @Override
    protected void convert(final BaseViewHolder holder, OrderBean.RecordsBean m) {
        // A non-null comment shows the ln_c block with one tag per comma-separated part; a null
        // comment hides the block with GONE, so it takes no space.
        if(m.getComment() != null){
            holder.setVisible(R.id.ln_c,true);

            FlexBoxLayout autoLinefeedLayout = holder.getView(R.id.autoLinefeedLayout);
            String[] pp = m.getComment().split(",");
            // Tags from a previous order are cleared first, so a recycled row shows only this
            // order's tags; a comment "a,b" gives two tag views.
            autoLinefeedLayout.removeAllViews();
            if(autoLinefeedLayout.getChildCount()==0) {
                for (String s : pp) {
                    View v1 = LayoutInflater.from(mContext).inflate(R.layout.item_evaluate1,null,false);
                    TextView textView = v1.findViewById(R.id.txt_name);
                    textView.setText(s);
                    autoLinefeedLayout.addView(v1);
                }
            }


        }else {
            holder.setGone(R.id.ln_c,false);
        }

        // Adding to an empty string hands setText text, so the id shows as digits and is not taken
        // for a string resource id.
        holder.setText(R.id.txt_ordern,"" + m.getId());
        holder.setText(R.id.txt_leixing, m.getSkillName());
        holder.setText(R.id.txt_address, m.getAddress());
        holder.setText(R.id.txt_name, m.getCustomerName());
        holder.setText(R.id.txt_phone, m.getCustomerMobile());
        holder.setText(R.id.txt_time, DateTimeUtils.getDate(m.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // The button starts invisible on every bind and only status 2 turns it on, so a recycled
        // row never keeps another order's button; the role checks below can only hide it further.
        holder.setVisible(R.id.btn_eve,false);
        String statu = "";
        // Status 0 depends on role: roles 2, 3 and 6 see the unpaid label when payStatus is 0 and
        // the pending label otherwise, and every other role always sees pending. Unknown codes get
        // the unknown-status label.
        switch (m.getStatus()){
            case 0: //未支付
                if(BaseConfig.userRole == 2 || BaseConfig.userRole == 3 || BaseConfig.userRole == 6){
                    if(m.getPayStatus() == 0){
                        statu = "未支付";
                    }else {
                        statu = "待完成";
                    }

                }else {
                    statu = "待完成";
                }

                break;
            case 1:// 进行中
                statu = "进行中";
                break;
            case 2:// 已完成
                holder.setVisible(R.id.btn_eve,true);
                if(m.getOffline() != null && m.getOffline() == 1){
                    statu = "线下已完成";
                }else {
                    statu = "已完成";
                }

                break;
            case 3:// 已取消
                statu = "已取消";
                break;
            case 4:// 已评价
                statu = "已评价";
                break;
            default:
                statu = "状态不明";
                break;

        }

        holder.setText(R.id.txt_statu,"订单状态：" + statu);



        // Example: role 1, status 2, null comment and null offline leave the button visible with
        // the evaluate label; a non-null comment or offline 1 removes it. For the other roles only
        // a non-null complaint removes it.
        if(BaseConfig.userRole == 0 || BaseConfig.userRole == 1){
            if(m.getComment() != null){
                holder.setGone(R.id.btn_eve,false);
            }
            holder.setText(R.id.btn_eve,"马上评价");
            if(m.getOffline() != null && m.getOffline() == 1){
                holder.setGone(R.id.btn_eve,false);
            }
        }else {
            if(m.getComplaint() != null){
                holder.setGone(R.id.btn_eve,false);
            }
            holder.setText(R.id.btn_eve,"申诉");
        }
        holder.addOnClickListener(R.id.btn_order);
        holder.addOnClickListener(R.id.btn_eve);


        // Roles 2, 3 and 6 get the received-evaluation heading and lose view1 and view2; other
        // roles show both.
        if(BaseConfig.userRole == 2 || BaseConfig.userRole == 3 || BaseConfig.userRole == 6) {
            holder.setText(R.id.txt2233,"对我的评价");
            holder.setGone(R.id.view1,false);
            holder.setGone(R.id.view2,false);
        }else {
            holder.setText(R.id.txt2233,"我的评价");
            holder.setGone(R.id.view1,true);
            holder.setGone(R.id.view2,true);
        }

    }
}
