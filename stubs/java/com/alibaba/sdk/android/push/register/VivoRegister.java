// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which no registry serves:
// the vendor channel registration. No vendor channel exists here; the call is accepted and does
// nothing, as on a device without that vendor's push service.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class VivoRegister {

    public static void registerAsync(Context context) {
    }
}
