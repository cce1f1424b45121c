/*
 * Files a merchant verification through its screen and checks the refusals for missing details.
 * pickPlaceOnMap delivers a map pick without the map: it puts an address bean carrying the area
 * code into CommonConfig.INSTANCE and posts an auth_select_address event holding a PoiItem. It is
 * also used by CompanyAuthenticationActivityTest. The filing test fills the fields and picks a
 * place twice, first one with no district and then the final one. It picks two images, is refused
 * until the privacy box is checked, and then waits for businessInfoDTO on the server and the
 * submitted toast. The second test walks the first two refusals and confirms nothing was filed.
 */
package com.telnera.ui.sidebar;

import static com.telnera.ui.mine.Picker.pickImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.common.BaseEvent;
import com.telnera.other.CommonConfig;
import com.telnera.ui.mine.activity.MyInfoActivityTestAccess;
import com.telnera.ui.mine.activity.SelectMapActivity;
import com.telnera.ui.old.api.UserAddressListApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MerchantAuthenticationActivityTest extends AppTest {
    /**
     * The place picked on SelectMapActivity: AMap's reverse geocode and POI search give no answer here, so the test
     * hands over the pick the map screen posts when a row is tapped.
     */
    public static void pickPlaceOnMap(String title, String cityName, String areaCode) {
        // CommonConfig.INSTANCE keeps this bean after the call, so each pick replaces the area
        // code of the one before.
        UserAddressListApi.DataBean area = new UserAddressListApi.DataBean();
        area.setAreaCode(areaCode);
        CommonConfig.INSTANCE.setAddressEditBean(area);
        // Coordinates, id and street are fixed; only title, city name and area code vary between
        // picks.
        PoiItem poi = new PoiItem("B0001", new LatLonPoint(30.51, 114.40), title, "珞喻路1号");
        poi.setCityName(cityName);
        // Posted on the default bus, so whatever screen is subscribed to it receives the pick.
        EventBus.getDefault().post(new BaseEvent("auth_select_address", poi));
        // Lets the main thread handle the event before the caller reads the screen.
        idle(300);
    }

    private static void fill(MerchantAuthenticationActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A merchant files the verification with licence and shop photos and the shop's place. */
    @Test
    public void fileMerchantVerification() {
        login("13800040081");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        try (ActivityController<MerchantAuthenticationActivity> controller =
                     Robolectric.buildActivity(MerchantAuthenticationActivity.class).setup()) {
            MerchantAuthenticationActivity activity = controller.get();
            idle(500);
            fill(activity, R.id.et_company_name, "武汉老张家政有限公司");
            fill(activity, R.id.et_register_number, "91420100MA4K000001");
            fill(activity, R.id.et_business_tittle, "老张家政");
            fill(activity, R.id.et_legal_person_name, "张三");
            fill(activity, R.id.et_legal_person_phone, "13800040081");
            activity.findViewById(R.id.tv_select_address).performClick();
            idle(300);
            MyInfoActivityTestAccess.next(activity, SelectMapActivity.class);
            // a place with no district still fills the province and the city
            pickPlaceOnMap("东莞门店", "广东省东莞市", "441900");
            // From city name 广东省东莞市, tv_city shows 东莞, with the province and the trailing 市
            // dropped even though no district follows.
            assertEquals("东莞", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
            // The second pick replaces the first and is the place that gets filed.
            pickPlaceOnMap("老张家政门店", "湖北省武汉市洪山区", "420111");
            activity.findViewById(R.id.item_img_one).performClick();
            pickImage();
            idle(2500);
            activity.findViewById(R.id.item_img_two).performClick();
            pickImage();
            // Both image slots are filled, each given time to be handled.
            idle(2500);

            activity.findViewById(R.id.tv_submit).performClick();
            // With every detail in place, the unchecked privacy box is what stops the submit.
            assertEquals("请先阅读并同意隐私协议和条款!", ShadowToast.getTextOfLatestToast());
            ((CheckBox) activity.findViewById(R.id.icon_privacy)).setChecked(true);
            activity.findViewById(R.id.tv_submit).performClick();
            // Filing is asynchronous, so the status is polled until businessInfoDTO appears; the
            // toast is awaited after it.
            assertTrue(await(() -> call("GET", "/identity/user/userVerified", appToken(), null).getAsJsonObject()
                    .has("businessInfoDTO")));
            assertTrue(await(() -> "商户认证已提交审核".equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    /** Missing details are named on the screen and nothing is filed. */
    @Test
    public void missingDetailsAreNamed() {
        login("13800040082");
        try (ActivityController<MerchantAuthenticationActivity> controller =
                     Robolectric.buildActivity(MerchantAuthenticationActivity.class).setup()) {
            MerchantAuthenticationActivity activity = controller.get();
            idle(500);
            activity.findViewById(R.id.tv_submit).performClick();
            // An empty form stops at the first check, the company name.
            assertEquals("请输入营业执照注册公司名称", ShadowToast.getTextOfLatestToast());
            fill(activity, R.id.et_company_name, "公司");
            fill(activity, R.id.et_register_number, "91420100MA4K000002");
            fill(activity, R.id.et_business_tittle, "店");
            activity.findViewById(R.id.tv_submit).performClick();
            // With the names and number filled, the shop's place is the next missing detail.
            assertEquals("请选择店铺位置", ShadowToast.getTextOfLatestToast());
            // Read straight after the refusals: no business info has been recorded for this user.
            JsonObject verified = call("GET", "/identity/user/userVerified", appToken(), null).getAsJsonObject();
            assertFalse(verified.has("businessInfoDTO"));
        }
    }
}
