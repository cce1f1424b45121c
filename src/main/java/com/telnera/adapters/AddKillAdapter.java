/*
 * Binds expandable skill rows: each row shows a skill name and image and, when expanded, a wrap
 * layout of checkable child skills built from the item's child list. Convert changes no data
 * itself. Every expand, check, uncheck and image tap is reported to the AddClick callback with the
 * row position, and rows are redrawn from the ifShowC, ifCert and child ifCheck flags on the next
 * bind.
 */
package com.telnera.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnera.R;
import com.telnera.bean.MyNotKillBean;
import com.telnera.config.AddClick;
import com.telnera.utils.OnNoDoubleClickListener;
import com.telnera.views.FlexBoxLayout;
import com.google.gson.Gson;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 添加
 */
public class AddKillAdapter extends BaseQuickAdapter<MyNotKillBean, BaseViewHolder> {
    private Boolean showDelete = false;
    private Context context;
    private AddClick addClick;
    private RequestOptions options;
public AddKillAdapter(Context context, int layoutResId, @Nullable List<MyNotKillBean> data, AddClick addClick) {
        super(layoutResId, data);
        this.context = context;
        this.addClick=addClick;
    // Rounded-corner transform with a 5 dp radius and no margin, applied to each skill image
    // loaded in convert.
    options = new RequestOptions().transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));
}

    public Boolean getShowDelete() {
        return showDelete;
    }

    public void setShowDelete(Boolean showDelete) {
        this.showDelete = showDelete;
    }

@Override
protected void convert(BaseViewHolder helper, final MyNotKillBean item) {
    // Rows are kept out of the recycled pool because each one carries its own inflated child
    // views, tags and listeners bound to this item.
    helper.setIsRecyclable(false);
        helper.getView(R.id.view_item);
        Log.e("123***9", new Gson().toJson(item));
        FlexBoxLayout flexBoxLayout = (FlexBoxLayout) helper.getView(R.id.flexBoxLayout);
        View line_bottom = helper.getView(R.id.line_bottom);
        View ln_l1 = helper.getView(R.id.ln_l1);
        // The header view carries its row position as its plain tag, which the click listener
        // below reads back; the two keyed tags hold the wrap layout and the divider.
        ln_l1.setTag(R.id.tag_check, flexBoxLayout);
        ln_l1.setTag(R.id.tag_second, line_bottom);
        ln_l1.setTag(helper.getPosition());
        // With ifShowC set, the wrap layout and divider show, and ln_l2 with line_bottom1 show
        // only when ifCert is also set; expanded but uncertified rows leave those two views as
        // they were. Collapsed rows hide all four.
        if (item.isIfShowC()) {
        flexBoxLayout.setVisibility(View.VISIBLE);
        line_bottom.setVisibility(View.VISIBLE);
        if (item.isIfCert()){
        helper.setGone(R.id.ln_l2,true);
        helper.setGone(R.id.line_bottom1,true);
        }
        } else {
        flexBoxLayout.setVisibility(View.GONE);
        line_bottom.setVisibility(View.GONE);
        helper.setGone(R.id.ln_l2,false);
        helper.setGone(R.id.line_bottom1,false);
        }

        ln_l1.setOnClickListener(new OnNoDoubleClickListener() {
@Override
public void OnNoDoubleClick(View v) {
    int position = (int) v.getTag();
    // Asks the callback to flip the expansion state; the row's visibility changes only once the
    // item is rebound with the new flag.
    addClick.showview(position,!item.isIfShowC());
}});

        helper.setText(R.id.txt_name, item.getSkillName());
        // Clearing the layout first means the chips are rebuilt from item.getChild() on each bind;
        // for example, three children give three inflated item_skill_select1 views, each checked
        // from its own ifCheck.
        flexBoxLayout.removeAllViews();
        if (item.getChild() != null) {
            if (flexBoxLayout.getChildCount() != item.getChild().size()) {
                for (int i = 0; i < item.getChild().size(); i++) {
                    Log.e("flexBoxLayout", "flexBoxLayout:" + i);
                    MyNotKillBean.ChildBean childBean = item.getChild().get(i);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_skill_select1, null);
                    View view1 = view.findViewById(R.id.btn_check);
                    TextView skillName = (TextView) view.findViewById(R.id.skillname);
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_check);
                    checkBox.setChecked(childBean.isIfCheck());
                    view1.setTag(R.id.tag_check, checkBox);
                    view1.setTag(R.id.tag_second, childBean);
                    view1.setTag(R.id.tag_j, i);
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CheckBox tag = (CheckBox) v.getTag(R.id.tag_check);
                            MyNotKillBean.ChildBean item = (MyNotKillBean.ChildBean) v.getTag(R.id.tag_second);
                            int j = (int) v.getTag(R.id.tag_j);
                            // The callback sees the state before the toggle: an unchecked box
                            // reports addChildId, a checked one reports deleteChildId, and only
                            // then does the checkbox flip. The row position is read at click time,
                            // not at bind time.
                            if (tag.isChecked() == false) {
                                addClick.addChildId(helper.getPosition(), item.getId(), j);
                            } else {
                                addClick.deleteChildId(helper.getPosition(), item.getId(), j);
                            }
                            tag.setChecked(!tag.isChecked());
                        }
                    });
                    skillName.setText(childBean.getSkillName());
                    flexBoxLayout.addView(view);
                }
            } else {
                for (int i = 0; i < item.getChild().size(); i++) {
                    View view = flexBoxLayout.getChildAt(i);
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_check);
                    checkBox.setChecked(false);
                }
            }
        }
        helper.getView(R.id.img_skillImage).setOnClickListener(new OnNoDoubleClickListener() {
@Override
public void OnNoDoubleClick(View v) {
        // Tapping the skill image hands the row position to the callback for uploading an image.
        addClick.uploadImg(helper.getPosition());
        }});
        Log.e("getSkillImage", item.getSkillImage() + "*");
        Log.e("getSkillImage", flexBoxLayout.getChildCount() + "*");
        // When an image URL exists it is loaded with the rounded options, and a certified item
        // also asks the callback, during this bind, to show the row expanded.
        if (item.getSkillImage() != null) {
        Glide.with(context).load(item.getSkillImage()).apply(options).into((ImageView) helper.getView(R.id.img_skillImage));
        if (item.isIfCert()) {
        addClick.showview(helper.getPosition(), true);
        }
        }
        Log.e("getSkillImage", item.isIfShowC() + "*12");
        Log.e("getSkillImage", flexBoxLayout.getVisibility() + "*2");
        }
        }
