/*
 * Seeds a few video posts on the test server through its own push endpoint, then starts the app
 * the way a user does: SplashActivity with its privacy prompt, then MainActivity, then the main
 * screen's drawer. After each step write() saves that screen's visible texts and a PNG of its
 * decor view to the out folder, so a run produces three captures in a fixed order: privacy prompt,
 * main feed, main with the drawer open.
 */
package com.telnera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.gson.JsonObject;
import com.telnera.ui.MainActivity;
import com.telnera.ui.login.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the server stand-in with a little data made through its own endpoints, then the app as a
 * user starts it, Splash -> Main, each screen's visible texts and a PNG of it written to the folder named by the
 * system property telnera.out (default target/start).
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dtelnera.out=DIR]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    /**
     * A relative default resolves against the working directory; Files.write and FileOutputStream
     * truncate, so a new run overwrites the same-named captures.
     */
    private final File out = new File(System.getProperty("telnera.out", "target/start"));

    @Test
    public void start() throws IOException {
        out.mkdirs();
        // Each row is {poster's phone, video title}; the first phone posts twice, so there are two
        // users and three posts.
        String[][] posts = {{"13900000001", "Tiling a kitchen floor in a day"}, {"13900000002", "Fixing a dripping tap"},
            {"13900000001", "Moving a piano down three floors"}};
        for (String[] post : posts) {
            JsonObject video = new JsonObject();
            // The file name comes from the title's hashCode, so the same title always yields the
            // same URL.
            video.addProperty("videoUrl", server.baseUrl() + "/files/" + post[1].hashCode() + ".mp4");
            video.addProperty("videoTitle", post[1]);
            call("POST", "/video/push", signIn(post[0]), video);
        }
        Intent next;
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            idle(1200);
            write("1-splash-privacy", splash.get());
            splash.get().getWindow().getDecorView().findViewById(R.id.btn_yes).performClick();
            // await reports a timeout as false; failing here names the stuck screen instead of a
            // null intent later.
            if (!await(() -> Shadows.shadowOf(splash.get()).peekNextStartedActivity() != null)) {
                throw new AssertionError("the start screen went nowhere");
            }
            // get, unlike peek, takes the intent off the queue; it is kept so Main is built with
            // exactly what Splash sent.
            next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        }
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup()) {
            // The last post's title showing means the feed has loaded; the result isn't asserted,
            // so the capture is written either way.
            await(() -> texts(main.get()).contains(posts[2][1]));
            write("2-main", main.get());
            main.get().findViewById(R.id.img_menu).performClick();
            // The drawer opens with an animation, so frames are drawn before the capture.
            drawFrames(main.get());
            write("3-main-drawer", main.get());
        }
    }

    private void write(String name, Activity activity) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Files.write(new File(out, name + ".txt").toPath(),
                String.join("\n", texts(screen)).getBytes(StandardCharsets.UTF_8));
        // createBitmap throws for a zero width or height, so the decor view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("[start] " + activity.getClass().getSimpleName() + " -> " + new File(out, name + ".png"));
    }
}
