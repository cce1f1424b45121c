/*
 * Goes from the city-agent notice screen into the agent application, fills it in and picks a
 * region through a picker dialog. It then checks that the server now reports agent info for the
 * user. findList and pickRegion search the latest dialog's view tree for its ListView and tap an
 * entry by its text. This lets the picker be driven level by level without knowing its layout ids.
 */
package com.telnera.ui.old.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.mine.activity.MyInfoActivityTestAccess;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CityAgentActivityTest extends AppTest {
    /**
     * Depth-first search that returns the first ListView in the tree, or null when the subtree has
     * none. pickRegion relies on the dialog containing one.
     */
    private static ListView findList(android.view.View root) {
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findList(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the named entry of the region picker's current level. */
    private static void pickRegion(String name) {
        // Each call reads the latest dialog again, so successive calls act on whatever level the
        // previous tap left on screen: province, then city, then district.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by toString, so the adapter's items must render their name as
            // their string form.
            if (list.getAdapter().getItem(i).toString().equals(name)) {
                // A null view is passed, with the index used as both position and id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // The failure names the missing entry instead of leaving the picker at the wrong level.
        throw new AssertionError("no " + name);
    }

    /** The city-agent notice leads to the application, filed for a picked city. */
    @Test
    public void applyAsCityAgent() {
        login("13800040101");
        // The notice is opened with type 3 and articleLabel agent_join. The await below checks
        // that it shows the city-agent text before next is pressed.
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), MattersNeedingActivity.class)
                .putExtra("type", "3").putExtra("articleLabel", "agent_join");
        try (ActivityController<MattersNeedingActivity> matters = Robolectric.buildActivity(MattersNeedingActivity.class, notice).setup()) {
            assertTrue(await(() -> texts(matters.get()).toString().contains("城市代理负责本市")));
            matters.get().findViewById(R.id.tv_next).performClick();
            try (ActivityController<CityAgentActivity> controller = Robolectric.buildActivity(CityAgentActivity.class,
                    MyInfoActivityTestAccess.next(matters.get(), CityAgentActivity.class)).setup()) {
                CityAgentActivity activity = controller.get();
                ((CheckBox) activity.findViewById(R.id.cb_check)).setChecked(true);
                ((EditText) activity.findViewById(R.id.et_name)).setText("王五");
                ((EditText) activity.findViewById(R.id.et_phone)).setText("13800040101");
                // Agreement, name and phone are filled but no city yet, so the first submit must
                // stop at the city check. That toast is asserted without waiting.
                activity.findViewById(R.id.b_next).performClick();
                assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());

                activity.findViewById(R.id.etxt_city).performClick();
                pickRegion("浙江省");
                pickRegion("杭州市");
                pickRegion("西湖区");
                activity.findViewById(R.id.b_next).performClick();
                // Success is judged on the server first: userVerified must gain an agentInfoDTO
                // field, and only then is the success toast awaited.
                assertTrue(await(() -> call("GET", "/identity/user/userVerified", appToken(), null).getAsJsonObject()
                        .has("agentInfoDTO")));
                assertTrue(await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
            }
        }
    }
}
