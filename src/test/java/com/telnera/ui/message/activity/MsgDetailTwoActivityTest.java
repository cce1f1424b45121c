/*
 * Approves a share report so a reward is paid, then opens the wallet notices (type "2"), taps the
 * reward row and checks the MsgDetailTwoActivity detail. Its reward text must match, and its tv_to
 * button must start MyWalletActivity.
 */
package com.telnera.ui.message.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.old.activity.MyWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Wallet notices: a share reward paid into the wallet is noticed; its detail leads to the wallet. */
public class MsgDetailTwoActivityTest extends AppTest {

    @Test
    public void rewardNoticeLeadsToTheWallet() {
        login("13800060091");
        MsgDetailActivityTest.reportShare("书房柜子");
        // true approves the share, with no reason text.
        desk.reviewShare("13800060091", true, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SysMsgActivity.class).putExtra("type", "2");
        try (ActivityController<SysMsgActivity> list = Robolectric.buildActivity(SysMsgActivity.class, intent).setup()) {
            SysMsgActivity sys = list.get();
            RecyclerView rows = sys.findViewById(R.id.rv_list);
            assertTrue(await(() -> MsgDetailActivityTest.row(rows, "分享奖励到账") != null));
            MsgDetailActivityTest.row(rows, "分享奖励到账").findViewById(R.id.view_item).performClick();
            Intent detail = Shadows.shadowOf(sys).getNextStartedActivity();
            assertEquals(MsgDetailTwoActivity.class.getName(), detail.getComponent().getClassName());
            try (ActivityController<MsgDetailTwoActivity> d = Robolectric.buildActivity(MsgDetailTwoActivity.class, detail).setup()) {
                // The regex takes exactly one digit for the amount: a reward of 5 matches, while
                // 10 would not.
                assertTrue(texts(d.get()).stream().anyMatch(t -> t.matches("分享任务奖励\\d元已存入钱包")));
                d.get().findViewById(R.id.tv_to).performClick();
                // The intent is read from the detail screen's own shadow, not the list's, since
                // the detail started it.
                assertEquals(MyWalletActivity.class.getName(),
                        Shadows.shadowOf(d.get()).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }
}
