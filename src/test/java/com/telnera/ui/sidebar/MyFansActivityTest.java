/*
 * Walks the fans list and the invite QR screen as a user would, against the server that the calls
 * and the desk steps seed. Each test logs in, sets up server state, and then reaches its screen by
 * clicking a drawer item on a freshly built MainActivity, so the screen gets the intent the app
 * itself builds. fromDrawer is that shared entry. It builds the main screen, clicks the item, and
 * hands back the started intent for the requested class, closing the main screen before the caller
 * builds the next one.
 */
package com.telnera.ui.sidebar;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.MainActivity;
import com.telnera.ui.mine.activity.MyInfoActivityTestAccess;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

public class MyFansActivityTest extends AppTest {
    /** The screen a drawer item of the main screen starts. */
    static Intent fromDrawer(int item, Class<?> screen) {
        // The main screen's controller is closed when this block ends, so only the captured intent
        // outlives it. The caller builds and closes the target screen itself.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Lets the main screen's pending startup work run before the drawer item is clicked.
            idle(1500);
            main.get().findViewById(item).performClick();
            return MyInfoActivityTestAccess.next(main.get(), screen);
        }
    }

    /** The users who signed up with my invite code are my fans, with their skills counted. */
    @Test
    public void myFansListInvitedUsers() {
        // The fan account logs in first so it exists on the server before desk links it. The
        // inviter logs in last, so the app's session is the account whose fans are listed.
        login("13800040111");
        login("13800040110");
        desk.invited("13800040110", "13800040111");
        desk.giveSkill("13800040111", "搬家运输");
        desk.giveRole("13800040111", 2);
        try (ActivityController<MyFansActivity> controller =
                     Robolectric.buildActivity(MyFansActivity.class, fromDrawer(R.id.item_my_fans, MyFansActivity.class)).setup()) {
            MyFansActivity activity = controller.get();
            // await polls until all three hold at once, because the row and the two counters can
            // fill at different times. Both counters read 1: one invited user, and that user has
            // the one skill given above.
            assertTrue(await(() -> texts(activity).contains("用户0111")
                    && "1".equals(((TextView) activity.findViewById(R.id.tv_distribute_num)).getText().toString())
                    && "1".equals(((TextView) activity.findViewById(R.id.tv_skill_num)).getText().toString())));
            assertEquals("1", ((TextView) activity.findViewById(R.id.tv_distribute_num)).getText().toString());
            assertEquals("1", ((TextView) activity.findViewById(R.id.tv_skill_num)).getText().toString());
            // The row's skill text counts the single skill granted through desk.giveSkill.
            assertTrue(texts(activity).contains("注册技能数量:1"));
        }
    }

    /** The invite QR code holds one link of the share address and the user's invite code; the share sheet opens. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR code is read from the drawn pixels
    public void inviteQrCode() throws Exception {
        login("13800040112");
        // The expected link is built from the meCode the server reports for this session, so the
        // test does not depend on how codes are made.
        String meCode = call("GET", "/user/info", appToken(), null).getAsJsonObject().get("meCode").getAsString();
        try (ActivityController<ErCodeActivity> controller =
                     Robolectric.buildActivity(ErCodeActivity.class, fromDrawer(R.id.item_code, ErCodeActivity.class)).setup()) {
            ErCodeActivity activity = controller.get();
            // The QR image arrives after the screen is set up, so its drawable is awaited before
            // it is read.
            assertTrue(await(() -> ((ImageView) activity.findViewById(R.id.iv_qrcode)).getDrawable() != null));
            Drawable code = ((ImageView) activity.findViewById(R.id.iv_qrcode)).getDrawable();
            // The drawable is drawn over opaque white at its intrinsic size. RGBLuminanceSource
            // ignores alpha, so any transparent pixel would otherwise read as black and corrupt
            // the code's quiet zone.
            Bitmap paper = Bitmap.createBitmap(code.getIntrinsicWidth(), code.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(paper);
            canvas.drawColor(Color.WHITE);
            code.setBounds(0, 0, paper.getWidth(), paper.getHeight());
            code.draw(canvas);
            // getPixels fills row-major ARGB ints with a stride of one row width, which is the
            // layout RGBLuminanceSource expects.
            int[] pixels = new int[paper.getWidth() * paper.getHeight()];
            paper.getPixels(pixels, 0, paper.getWidth(), 0, 0, paper.getWidth(), paper.getHeight());
            // HybridBinarizer thresholds the pixels locally, and QRCodeReader throws if no code is
            // found. The decoded text must be exactly one link: the share address with this user's
            // meCode as its query.
            assertEquals("https://127.0.0.1/share/#/?meCode=" + meCode, new QRCodeReader().decode(new BinaryBitmap(
                    new HybridBinarizer(new RGBLuminanceSource(paper.getWidth(), paper.getHeight(), pixels)))).getText());
            // b_next opens the share sheet; the shadow looper is idled so the sheet is laid out
            // before item_wx is looked up.
            activity.findViewById(R.id.b_next).performClick();
            idle(300);
            assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.item_wx));
            activity.getWindow().getDecorView().findViewById(R.id.item_wx).performClick();
            // No assertion follows the share item's click; the test only requires that it runs
            // without throwing.
            idle(300);
        }
    }
}
