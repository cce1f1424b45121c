/*
 * Title bar variant that inflates title_bar1 and adds a right image button next to the right text
 * slot. Children are found only in the three-argument constructor, which XML reaches through the
 * two-argument one. The right side has two separate targets. titleRight is driven by setRightdraw,
 * setRightTxt, setRightVisibility and setOnRightClickListener. btn_right and its image are driven
 * by setimg_right, setRightVisibility1 and setRightOnclick.
 */
package com.telnera.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnera.R;

public class TitleBarImg extends RelativeLayout {

    private TextView Title;
    private RelativeLayout rlTitlebar;
    private TextView titleRight;
    private RelativeLayout btn_left;
    private ImageView img_right;
    private View btn_right;

    public TitleBarImg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarImg(Context context) {
        super(context);
    }

    public TitleBarImg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.title_bar1, this, true);
        Title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.title_right);
        rlTitlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        img_right = (ImageView) findViewById(R.id.img_right);
        btn_right = findViewById(R.id.btn_right);
        btn_left = (RelativeLayout) findViewById(R.id.title_left);
    }

    public void setimg_right(int imgresid) {
        img_right.setImageResource(imgresid);
    }

    public void setTitle(String titleStr) {
        Title.setText(titleStr);
    }

    public String getTitle(){return Title.getText().toString();}

    public TextView getTitleView() {
        if (Title != null)
            return Title;
        return null;
    }

    public void setLeftText(String text) {
        // An empty string hides the left area but keeps its space. Any other value only makes the
        // area visible again and sets no text, because this class holds no left label.
        if (text.equals(""))
            btn_left.setVisibility(INVISIBLE);
        else{
            // isShown() also checks ancestors, so VISIBLE may be set again when the bar itself is
            // hidden, which has no further effect.
            if(!btn_left.isShown()){
                btn_left.setVisibility(VISIBLE);
            }
        }
    }

    public void setLeftVisibility(int visibility) {
        btn_left.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility) {
        titleRight.setVisibility(visibility);
    }

    public void setRightVisibility1(int visibility) {
        btn_right.setVisibility(visibility);
    }

    public boolean isRightVisibility() {
        // Reflects only the text slot, not btn_right, and turns false whenever any ancestor is
        // hidden.
        return titleRight.isShown();
    }
    public void setRightOnclick(View.OnClickListener onClickListener) {
        btn_right.setOnClickListener(onClickListener);
    }

    public void setRightdraw(int rightdraw) {
        // Zero hides the text slot entirely with GONE and returns. Any other id is loaded as a
        // drawable and placed to the right of the text.
        if (rightdraw == 0) {
            titleRight.setVisibility(GONE);
            return;
        } else {
            if (!titleRight.isShown()) {
                titleRight.setVisibility(VISIBLE);
            }
        }
        if (rightdraw != 0){
            Drawable drawable = getResources().getDrawable(rightdraw);
            // Bounds are set by hand because setCompoundDrawables does not apply the drawable's
            // own size.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            titleRight.setCompoundDrawables(null,null,drawable,null);
        }else{
            titleRight.setCompoundDrawables(null,null,null,null);
        }
    }

    public void setRightTxt(String text) {
        titleRight.setVisibility(VISIBLE);
        titleRight.setText(text);
        // Clearing the drawable lets text mode replace any icon set by setRightdraw.
        titleRight.setCompoundDrawables(null,null,null,null);
    }

    public void setOnLeftClickListener(View.OnClickListener listener){
        btn_left.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener){
        titleRight.setOnClickListener(listener);
    }

    public TextView getRightTextView() {
        if (titleRight != null)
            return titleRight;
        return null;
    }

    public void setBackgroundColor(int color) {
        rlTitlebar.setBackgroundColor(color);
    }

    public void setTitleTextColor(int color) {
        Title.setTextColor(color);
        titleRight.setTextColor(color);
    }
}
