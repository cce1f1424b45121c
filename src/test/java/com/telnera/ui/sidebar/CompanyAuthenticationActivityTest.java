/*
 * Files a company verification through its screen, then reads the result back from the server.
 * Text fields are filled first, and a submit without an attribute is refused. The attribute is
 * then chosen from a list dialog, the place is picked through the map helper in
 * MerchantAuthenticationActivityTest, a licence image is picked, and the privacy box is checked.
 * After submit, the test waits until the verification status carries company info and compares the
 * chosen attribute and the place title with /identity/company/info.
 */
package com.telnera.ui.sidebar;

import static com.telnera.ui.mine.Picker.pickImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.mine.activity.MyInfoActivityTestAccess;
import com.telnera.ui.mine.activity.SelectMapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CompanyAuthenticationActivityTest extends AppTest {
    private static void fill(CompanyAuthenticationActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A company files its verification with its attribute, place and licence photo. */
    @Test
    public void fileCompanyVerification() {
        login("13800040091");
        // Location permission is granted up front, as the address step goes through the map
        // screen.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        try (ActivityController<CompanyAuthenticationActivity> controller =
                     Robolectric.buildActivity(CompanyAuthenticationActivity.class).setup()) {
            CompanyAuthenticationActivity activity = controller.get();
            idle(1000);
            fill(activity, R.id.et_company_name, "武汉筑家装饰工程有限公司");
            fill(activity, R.id.et_register_number, "91420100MA4K000003");
            fill(activity, R.id.et_legal_person_name, "李四");
            fill(activity, R.id.et_legal_person_phone, "13800040091");
            activity.findViewById(R.id.tv_submit).performClick();
            // With all text fields filled but no attribute chosen, submit stops at the attribute
            // prompt.
            assertEquals("请选择企业属性", ShadowToast.getTextOfLatestToast());

            activity.findViewById(R.id.tv_attr).performClick();
            idle(500);
            // The first item in the attribute dialog is taken; its name is kept to compare with
            // the server's record at the end.
            View first = activity.getWindow().getDecorView().findViewById(R.id.item_view);
            String attribute = ((android.widget.TextView) first.findViewById(R.id.tv_name)).getText().toString();
            first.performClick();
            activity.findViewById(R.id.tv_select_address).performClick();
            idle(300);
            MyInfoActivityTestAccess.next(activity, SelectMapActivity.class);
            // The place's title becomes the stored companyAddress, which is checked below.
            MerchantAuthenticationActivityTest.pickPlaceOnMap("筑家装饰", "湖北省武汉市洪山区", "420111");
            activity.findViewById(R.id.pic_one).performClick();
            pickImage();
            // Gives the picked image time to be handled before submitting.
            idle(2500);
            ((CheckBox) activity.findViewById(R.id.icon_privacy)).setChecked(true);
            activity.findViewById(R.id.tv_submit).performClick();
            // Submit is asynchronous, so the status is polled until companyInfoDTO appears.
            assertTrue(await(() -> call("GET", "/identity/user/userVerified", appToken(), null).getAsJsonObject()
                    .has("companyInfoDTO")));
            JsonObject company = call("GET", "/identity/company/info", appToken(), null).getAsJsonObject();
            assertEquals(attribute, company.get("companyAttribute").getAsString());
            assertEquals("筑家装饰", company.get("companyAddress").getAsString());
        }
    }
}
