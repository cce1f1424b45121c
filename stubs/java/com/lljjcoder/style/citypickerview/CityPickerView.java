// Stand-in for CityPickerView (com.lljjcoder), which no registry serves: the one caller only
// creates it and calls init(context), which in the library preloads its own bundled region data;
// here there is nothing to preload.
package com.lljjcoder.style.citypickerview;

import android.content.Context;

public class CityPickerView {

    private Context context;

    public void init(Context context) {
        this.context = context;
    }
}
