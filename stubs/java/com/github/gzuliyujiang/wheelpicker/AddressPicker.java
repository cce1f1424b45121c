// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker), which no registry serves:
// a dialog that lists the provinces of a region file in the app's assets, then the cities of the
// one tapped, then its counties, and reports the choice to the OnAddressPickedListener once the
// last level is tapped (or a level has no items). The title view shows what the linkage listener
// writes into it; the default value is the checked row of each level.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddressPicker {

    private static final String TAG = "AddressPicker";

    private final Activity activity;
    private final TextView titleView;
    private final LinkageWheelLayout wheelLayout;
    private final WheelView firstWheelView = new WheelView();
    private final WheelView secondWheelView = new WheelView();
    private final WheelView thirdWheelView = new WheelView();
    private List<ProvinceEntity> provinces = new ArrayList<>();
    private int addressMode;
    private Object defaultProvince, defaultCity, defaultCounty;
    private OnAddressPickedListener onAddressPickedListener;
    private Dialog dialog;
    private ProvinceEntity province;
    private CityEntity city;

    public AddressPicker(Activity activity) {
        this.activity = activity;
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        wheelLayout = new LinkageWheelLayout(activity);
    }

    /**
     * Reads the region data from the asset file with the parser. Mode 0 picks province, city and
     * county; any other mode stops at the city.
     */
    public void setAddressMode(String assetPath, int mode, AddressJsonParser parser) {
        addressMode = mode;
        try (InputStream in = activity.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            provinces = parser.parseData(out.toString("UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + assetPath, e);
            provinces = new ArrayList<>();
        }
    }

    /** Names (or entities) of the rows checked at first on each level. */
    public void setDefaultValue(Object province, Object city, Object county) {
        defaultProvince = province;
        defaultCity = city;
        defaultCounty = county;
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        onAddressPickedListener = listener;
    }

    public LinkageWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    /**
     * These three wheels are never added to the dialog, which instead lists each level in the
     * wheel layout's ListView. Settings made on the wheels therefore show nothing, unlike the
     * library's picker, which displays its three wheels.
     */
    public WheelView getFirstWheelView() {
        return firstWheelView;
    }

    public WheelView getSecondWheelView() {
        return secondWheelView;
    }

    public WheelView getThirdWheelView() {
        return thirdWheelView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void show() {
        province = null;
        city = null;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(titleView);
        content.addView(wheelLayout);
        dialog = new Dialog(activity);
        dialog.setContentView(content);
        showLevel(provinces, defaultProvince);
        linkageChanged(null);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void showLevel(final List<?> items, Object defaultValue) {
        ListView list = wheelLayout.getListView();
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i).toString();
            names.add(name);
            if (defaultValue != null && (defaultValue == items.get(i) || name.equals(defaultValue.toString()))) {
                checked = i;
            }
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        list.clearChoices();
        if (checked >= 0) {
            list.setItemChecked(checked, true);
            list.setSelection(checked);
        }
        list.setOnItemClickListener((parent, view, position, id) -> onItemPicked(items.get(position)));
    }

    private void onItemPicked(Object item) {
        if (item instanceof ProvinceEntity) {
            province = (ProvinceEntity) item;
            linkageChanged(null);
            if (province.getCityList().isEmpty()) {
                finish(null);
            } else {
                showLevel(province.getCityList(), defaultCity);
            }
        } else if (item instanceof CityEntity) {
            city = (CityEntity) item;
            linkageChanged(null);
            if (addressMode != 0 || city.getCountyList().isEmpty()) {
                finish(null);
            } else {
                showLevel(city.getCountyList(), defaultCounty);
            }
        } else if (item instanceof CountyEntity) {
            linkageChanged(item);
            finish((CountyEntity) item);
        }
    }

    private void linkageChanged(Object county) {
        OnLinkageSelectedListener listener = wheelLayout.getOnLinkageSelectedListener();
        if (listener != null) {
            listener.onLinkageSelected(province, city, county);
        }
    }

    private void finish(CountyEntity county) {
        dismiss();
        if (onAddressPickedListener != null) {
            onAddressPickedListener.onAddressPicked(province, city, county);
        }
    }
}
