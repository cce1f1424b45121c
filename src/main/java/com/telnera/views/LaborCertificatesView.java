/*
 * Shows a centred popup card with a worker's photo, name, card number, phone, skills and service
 * rating, parsed from a JSON string. As in the salesman variant, Gson parses the string in the
 * constructor and onCreate fills the views from the resulting LaborData. This card uses its own
 * layout, has only a cancel button that closes the popup, and takes its phone from the phone key
 * rather than mobile.
 */
package com.telnera.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.telnera.R;
import com.telnera.utils.OnNoDoubleClickListener;
import com.google.gson.Gson;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.valvalix.xlhratingbar.XLHRatingBar;

public class LaborCertificatesView extends CenterPopupView {

    private TextView btSubmit;
    private onClickListener onClickListener;
    private String data;

    private ImageView img_icon;
    private TextView txt_name;
    private TextView txt_idcard;
    private TextView txt_phone;
    private TextView txt_skill;
    private XLHRatingBar ratingBar;

    private LaborData laborData;

    /**
     * Parsing at construction means JSON that is not valid throws before the popup opens; keys
     * absent from the JSON leave their fields null or 0.
     */
    public LaborCertificatesView(@NonNull Context context, String data, onClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
        this.data = data;
        laborData = new Gson().fromJson(data, LaborData.class);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The btn_canel view is held in a field named btSubmit; clicking it just closes the popup.
        btSubmit = (TextView) findViewById(R.id.btn_canel);
        btSubmit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void OnNoDoubleClick(View v) {
                dismiss();
            }
        });

        // Lookups rely on super.onCreate having already inflated view_labor_certificates.
        img_icon = findViewById(R.id.img_icon);
        txt_name = findViewById(R.id.txt_name);
        txt_idcard = findViewById(R.id.txt_idcard);
        txt_phone = findViewById(R.id.txt_phone);
        txt_skill = findViewById(R.id.txt_skill);
        ratingBar = findViewById(R.id.ratingBar);

        // Each view, txt_phone included, is filled from the parsed data.
        Glide.with(getContext()).load(laborData.getHeadUrl()).centerCrop().into(img_icon);
        txt_name.setText(laborData.getCardName());
        txt_idcard.setText(laborData.getCardNum());
        // Reads the phone key, whereas LaborCertificatesSalesmanView reads mobile for the same
        // row.
        txt_phone.setText(laborData.getPhone());
        txt_skill.setText(laborData.getSkillNames());
        // The int rating goes straight to the bar, e.g. a serviceRating of 3 sets the rating to 3.
        ratingBar.setRating(laborData.getServiceRating());
    }

    /**
     * This override and the two below only pass through to the popup library's defaults.
     */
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
    protected int getImplLayoutId() {
        return R.layout.view_labor_certificates;
    }

    /**
     * Declares an int type argument, unlike the no-argument callback of the salesman popup.
     */
    public interface onClickListener {
        void onClick(int type);
    }

    /**
     * Gson target whose field names must match the JSON keys; unlike the salesman variant, it has
     * no mobile field.
     */
    public class LaborData {

        private String skillNames;
        private String cardNum;
        private String phone;
        private String cardName;
        private int serviceRating;
        private String headUrl;

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getSkillNames() {
            return skillNames;
        }

        public void setSkillNames(String skillNames) {
            this.skillNames = skillNames;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getServiceRating() {
            return serviceRating;
        }

        public void setServiceRating(int serviceRating) {
            this.serviceRating = serviceRating;
        }


    }
}
