/*
 * Copies every server setting into the preferences the way the old home page did, then opens the
 * contact screen and checks it shows the WeChat and QQ values from those settings and copies one
 * to the clipboard on a long press.
 */
package com.telnera.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.telnera.R;
import com.telnera.bean.SettingListBean;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The customer-service contacts: from the server's settings, copied on a long press. */
public class ContactActivityTest extends OldScreenTest {

    @Test
    public void showsTheServersContactsAndCopiesOne() {
        // The old home page kept every server setting in the preferences (sys/setting/list); this screen reads them.
        Context app = RuntimeEnvironment.getApplication();
        // blockingFirst waits for the settings call, so every key is stored before the screen is
        // built.
        for (SettingListBean s : RetrofitFactory.getInstence().API().settingList().blockingFirst().getData()) {
            PreferencesUtil.putString(app, s.getSysKey(), s.getValue());
        }
        // Built only after the loop, since the screen reads its texts from the preferences when it
        // is created.
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        assertEquals("telnera_service", ((TextView) contact.findViewById(R.id.txt_wx)).getText().toString());
        assertEquals("800012345", ((TextView) contact.findViewById(R.id.txt_qq)).getText().toString());

        // The long press both toasts and puts the shown text on the system clipboard, checked
        // next.
        contact.findViewById(R.id.txt_wx).performLongClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("telnera_service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
