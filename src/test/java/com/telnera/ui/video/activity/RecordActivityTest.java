/*
 * Drives the main screen's publish button in Robolectric for two kinds of user. An unpaid user
 * gets a pay prompt whose confirm button starts MyInfoActivity. A paid user with camera, audio and
 * storage permissions granted picks shooting, records in RecordActivity and moves on to
 * PreviewVideoActivity. Each test logs in first, opens MainActivity through a controller closed by
 * try-with-resources, and waits a fixed time with idle before tapping.
 */
package com.telnera.ui.video.activity;

import static com.telnera.Steps.desk;
import static com.telnera.Steps.dialogView;
import static com.telnera.Steps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.MainActivity;
import com.telnera.ui.mine.activity.MyInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Recording a video from the main screen's publish button, which only paid users get. */
public class RecordActivityTest extends AppTest {
    @Test
    public void unpaidUserIsSentToPayInsteadOfRecording() {
        login("13800030501");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = c.get();
            idle(1500);
            main.findViewById(R.id.iv_send_video).performClick();
            // The unpaid tap shows a dialog instead of opening the recorder, and its content text
            // is read from the dialog's view, not from MainActivity's own layout.
            assertEquals("完成付费即可发布视频", ((TextView) dialogView(main, R.id.tv_content)).getText().toString());
            dialogView(main, R.id.btn_affirm).performClick();
            // The confirm button starts an activity rather than recording, and
            // getNextStartedActivity gives that intent.
            Intent pay = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(MyInfoActivity.class.getName(), pay.getComponent().getClassName());
        }
    }

    @Test
    public void recordingAClipOpensItsPreview() {
        String phone = "13800030502";
        login(phone);
        desk.paid(phone);
        // Granted up front so the recorder's permission checks pass with no request screen in
        // between.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = c.get();
            idle(1500);
            main.findViewById(R.id.iv_send_video).performClick();
            idle(300);            dialogView(main, R.id.item_shoot).performClick();
            try (ActivityController<RecordActivity> r = next(main, RecordActivity.class)) {
                RecordActivity record = r.get();
                View next = record.findViewById(R.id.tv_next);
                // The first tap starts recording and the next button stays hidden; after 1200 ms a
                // second tap stops it and the button appears.
                record.findViewById(R.id.btnRecordControl).performClick();
                assertEquals(View.GONE, next.getVisibility());
                idle(1200);
                record.findViewById(R.id.btnRecordControl).performClick();
                assertEquals(View.VISIBLE, next.getVisibility());
                next.performClick();
                Intent preview = Shadows.shadowOf(record).getNextStartedActivity();
                assertNotNull(preview);
                assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
                // The preview gets the recorded file's path in vUrl, and the recorder finishes
                // itself once it has handed over.
                assertTrue(preview.getStringExtra("vUrl").endsWith(".mp4"));
                assertTrue(record.isFinishing());
            }
        }
    }
}
