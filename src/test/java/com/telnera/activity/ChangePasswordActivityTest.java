/*
 * Drives the password-reset screen: fill() types the phone, fetches a real SMS code when none is
 * given, types both passwords and taps next. One test then proves the reset by signing in through
 * the server's password login; the other shows that a mismatch or a wrong code leaves the screen
 * open.
 */
package com.telnera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telnera.R;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Resetting the login password with an SMS code: the new password then logs in. */
public class ChangePasswordActivityTest extends OldScreenTest {

    /**
     * A null code means "request one": the send button is tapped and the code the server recorded
     * for that phone is used, so the fields are filled in the same order a user would.
     */
    private static ChangePasswordActivity fill(String phone, String code, String password, String again) {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        if (code == null) {
            screen.findViewById(R.id.btAfresh).performClick();
            // Both must hold: the server has a code and the screen has toasted success, so the
            // code is read only after the send completed.
            assertTrue(await(() -> server.lastSmsCode(phone) != null && "发送成功".equals(ShadowToast.getTextOfLatestToast())));
            code = server.lastSmsCode(phone);
        }
        ((EditText) screen.findViewById(R.id.et_yzm)).setText(code);
        ((EditText) screen.findViewById(R.id.et_mm)).setText(password);
        ((EditText) screen.findViewById(R.id.et_mm1)).setText(again);
        screen.findViewById(R.id.b_next).performClick();
        return screen;
    }

    /** The old login screens' sign-in (not built: the current login is by SMS code) by the server's path. */
    private static String passwordLogin(String phone, String password) throws Exception {
        // The server hands out an RSA public key as base64 X.509 bytes; the login body must be
        // encrypted with it.
        String key = call("POST", "/sms/captcha/key", "", null).getAsString();
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key))));
        JsonObject content = new JsonObject();
        content.addProperty("phone", phone);
        content.addProperty("password", password);
        JsonObject body = new JsonObject();
        // PKCS#1 v1.5 encrypts one block, so the JSON of phone and password must stay under the
        // key size minus 11 bytes.
        body.addProperty("content", Base64.getEncoder().encodeToString(
                rsa.doFinal(content.toString().getBytes(StandardCharsets.UTF_8))));
        return call("POST", "/user/login", "", body).getAsJsonObject().get("token").getAsString();
    }

    @Test
    public void anSmsCodeSetsANewPasswordThatLogsIn() throws Exception {
        login("13800070008");
        // host() loads the key and user info into BaseConfig, which the reset screen reads.
        host();
        ChangePasswordActivity screen = fill("13800070008", null, "newpass88", "newpass88");
        assertTrue(await(() -> "重置成功".equals(ShadowToast.getTextOfLatestToast()) && screen.isFinishing()));
        // A non-empty token for the new password is the proof that the reset reached the server.
        assertTrue(!passwordLogin("13800070008", "newpass88").isEmpty());
    }

    @Test
    public void differentPasswordsOrAWrongCodeChangeNothing() {
        login("13800070009");
        host();
        ChangePasswordActivity mismatch = fill("13800070009", "123456", "newpass99", "newpass98");
        // Asserted right after the click without await, so the mismatch is caught on the screen
        // before any request.
        assertEquals("请确认密码无误", ShadowToast.getTextOfLatestToast());
        assertTrue(!mismatch.isFinishing());

        // A code the server never sent; the screen must stay open after the server's rejection.
        ChangePasswordActivity wrongCode = fill("13800070009", "000000", "newpass99", "newpass99");
        assertTrue(await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!wrongCode.isFinishing());
    }
}
