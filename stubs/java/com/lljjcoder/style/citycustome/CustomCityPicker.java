// Stand-in for CityPickerView (com.lljjcoder), which no registry serves: a dialog that lists the
// provinces of the CustomConfig's data, then the cities of the one tapped, then its districts,
// and reports the three picks to the listener once the last level of the wheel type is tapped.
// A node without children ends the pick early and reports nothing.
package com.lljjcoder.style.citycustome;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;

import java.util.ArrayList;
import java.util.List;

public class CustomCityPicker {

    private final Context context;
    private CustomConfig config = new CustomConfig.Builder().build();
    private OnCustomCityPickerItemClickListener listener;
    private Dialog dialog;
    private ListView listView;
    private CustomCityData province, city;

    public CustomCityPicker(Context context) {
        this.context = context;
    }

    public void setCustomConfig(CustomConfig config) {
        this.config = config;
    }

    public void setOnCustomCityPickerItemClickListener(OnCustomCityPickerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new dialog and list and restarts at the province level, whereas the
     * library shows its wheels in a bottom popup with cancel and confirm buttons.
     */
    public void showCityPicker() {
        province = null;
        city = null;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(config.getTitle());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        title.setTextColor(CustomConfig.parseColor(config.getTitleTextColor(), Color.BLACK));
        title.setBackgroundColor(CustomConfig.parseColor(config.getTitleBackgroundColor(), Color.WHITE));
        content.addView(title);
        listView = new ListView(context);
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(context);
        dialog.setContentView(content);
        showLevel(config.getCityData());
        dialog.show();
    }

    private void showLevel(final List<CustomCityData> items) {
        List<String> names = new ArrayList<>();
        for (CustomCityData item : items) {
            names.add(item == null ? "" : item.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> onItemPicked(items.get(position)));
    }

    private void onItemPicked(CustomCityData item) {
        CustomConfig.WheelType type = config.getWheelType();
        if (province == null) {
            province = item;
            if (type == CustomConfig.WheelType.PRO) {
                finish(null, null);
            } else {
                next(item);
            }
        } else if (city == null) {
            city = item;
            if (type == CustomConfig.WheelType.PRO_CITY) {
                finish(item, null);
            } else {
                next(item);
            }
        } else {
            finish(city, item);
        }
    }

    private void next(CustomCityData item) {
        List<CustomCityData> children = item == null ? null : item.getList();
        if (children == null || children.isEmpty()) {
            dialog.dismiss();
        } else {
            showLevel(children);
        }
    }

    private void finish(CustomCityData pickedCity, CustomCityData district) {
        dialog.dismiss();
        if (listener != null) {
            listener.onSelected(province, pickedCity, district);
        }
    }
}
