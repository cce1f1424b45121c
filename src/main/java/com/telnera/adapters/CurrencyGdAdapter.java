/*
 * Binds a list of offline labor entries to RecyclerView rows. Each row shows a shortened name, a
 * phone number that is masked when the constructor flag is true, a trimmed remark, an area and a
 * badge picked by identity type. Tapping a row's call button reads the phone back from that
 * button's tag, opens the dialer with it, and then passes the same number to the listener given at
 * construction. The list is kept by reference, so its size and items are read fresh on every count
 * and bind.
 */
package com.telnera.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.R;
import com.telnera.bean.OffineLaborBena;
import com.telnera.views.CurrencyGdView;
import com.google.gson.Gson;

import java.util.List;

public class CurrencyGdAdapter extends RecyclerView.Adapter<CurrencyGdAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<OffineLaborBena.OfflineLaborListBean> list;
    /**
     * Set once at construction; when true, phone numbers are masked. It must be non-null, because
     * it is unboxed on every bind.
     */
    private Boolean is;

    /**
     * Receives the number after the dialer intent has been started, and must be non-null.
     */
    private CurrencyGdView.onClickListener onClickListener;

    public CurrencyGdAdapter(Context context, List<OffineLaborBena.OfflineLaborListBean> list, Boolean is, CurrencyGdView.onClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.is = is;
        this.onClickListener = onClickListener;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_currency_gd, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        OffineLaborBena.OfflineLaborListBean offlineLaborListBean = this.list.get(position);

        Log.e("onBindViewHolder", "position " + position);
        // Keeps only the first character of the name and appends two asterisks; an empty name
        // shows only the asterisks.
        String name = offlineLaborListBean.getName();
        // getName must not return null, since isEmpty is called on it directly.
        viewHolder.txt1.setText((name.isEmpty() ? "" : name.substring(0, 1)) + "**");

        // Mask the middle four digits of the phone number when requested
        if (is) {
            // The pattern needs three, four and four digits in a row, so 13812345678 becomes
            // 138****5678; a number without eleven consecutive digits matches nothing and is shown
            // unchanged.
            viewHolder.txt2.setText(offlineLaborListBean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        } else {
            viewHolder.txt2.setText(offlineLaborListBean.getPhone());
        }
        String remark = offlineLaborListBean.getRemark() != null ? offlineLaborListBean.getRemark() : "";
        // A null remark becomes empty; anything longer than five characters keeps its first five
        // plus an ellipsis, so a seven-character remark shows five characters and "...".
        viewHolder.txt4.setText(remark.length() > 5 ? remark.substring(0, 5) + "..." : remark);
        viewHolder.txt3.setText(offlineLaborListBean.getArea());

        // Identity type 1 gets the first badge and every other type the second; type 3 is then
        // hidden below.
        viewHolder.img1.setImageDrawable(context.getResources().getDrawable(offlineLaborListBean.getIdentityType() == 1 ? R.mipmap.img_vip1 : R.mipmap.img_vip2));
        // Type 3 hides the badge; every other type shows it, so a recycled row does not keep the
        // hidden state.
        if (offlineLaborListBean.getIdentityType() == 3) {
            viewHolder.img1.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.img1.setVisibility(View.VISIBLE);
        }
        // The click handler reads the number from this tag, which is reset on every bind, so a
        // recycled row dials its current entry.
        viewHolder.btn_callphone.setTag(offlineLaborListBean.getPhone());
        viewHolder.btn_callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = (String) v.getTag();
                callPhone(phone);
                onClickListener.onClick(phone);
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the six child views once per inflated row, so later binds reuse them without
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt1, txt2, txt3, txt4;
        ImageView img1;
        ImageView btn_callphone;

        public ViewHolder(View v) {
            super(v);
            txt1 = v.findViewById(R.id.txt1);
            txt2 = v.findViewById(R.id.txt2);
            txt3 = v.findViewById(R.id.txt3);
            txt4 = v.findViewById(R.id.txt4);
            img1 = v.findViewById(R.id.img1);
            btn_callphone = v.findViewById(R.id.btn_callphone);
        }
    }
}
