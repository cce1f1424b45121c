/*
 * Custom title bar that inflates its own layout and offers setters for a centered title, a left
 * back area and a right text slot that can carry an icon. Child views are looked up once in the
 * three-argument constructor, which the XML constructor calls. The Context-only constructor
 * inflates nothing, so the setters need the XML path. The right slot has two modes: setRightdraw
 * shows an icon, and setRightTxt shows text and clears any icon.
 */
package com.telnera.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnera.R;

public class TitleBar extends RelativeLayout {

    private TextView Title;
    private RelativeLayout rlTitlebar;
    private TextView titleRight;
    private TextView titleLeft;
    private RelativeLayout btn_left;
    private View img_left;

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With attachToRoot set to true, the inflated layout is placed inside this view, so the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        Title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.title_right);
        rlTitlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        btn_left = (RelativeLayout) findViewById(R.id.title_left);
        titleLeft = (TextView) findViewById(R.id.txt_left);
        img_left = (View) findViewById(R.id.img_left);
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
        // The text must be non-null. An empty string makes the left area INVISIBLE, which keeps
        // its space so the title does not move. Any other text replaces the icon with the label.
        if (text.equals(""))
            btn_left.setVisibility(INVISIBLE);
        else{
            titleLeft.setText(text);
            titleLeft.setVisibility(VISIBLE);
            img_left.setVisibility(GONE);
        }
    }

    public void setLeftVisibility(int visibility) {
        btn_left.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility) {
        titleRight.setVisibility(visibility);
    }

    public boolean isRightVisibility() {
        // isShown() is false when any ancestor is hidden or the bar is detached, not only when
        // this view is GONE.
        return titleRight.isShown();
    }

    public void setRightdraw(int rightdraw) {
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
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to the drawable's minimum size.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            titleRight.setCompoundDrawables(null,null,drawable,null);
        }else{
            titleRight.setCompoundDrawables(null,null,null,null);
        }
    }

    public void setRightTxt(String text) {
        titleRight.setVisibility(VISIBLE);
        titleRight.setText(text);
        titleRight.setCompoundDrawables(null,null,null,null);
    }

    public void setOnLeftClickListener(View.OnClickListener listener){
        btn_left.setOnClickListener(listener);
        // Registered on both the container and the label, so a tap on either reaches the same
        // listener.
        titleLeft.setOnClickListener(listener);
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
        // Colors the inner layout rather than this view itself.
        rlTitlebar.setBackgroundColor(color);
    }

    public void setTitleTextColor(int color) {
        Title.setTextColor(color);
        titleRight.setTextColor(color);
    }
}
