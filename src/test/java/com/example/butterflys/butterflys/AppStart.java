/*
 * Signs seed user 1 in through the login screen and saves what each screen shows.
 * BackendServer.start() serves the app's requests, and HttpApi.serverUrl is pointed at it before
 * any screen opens. LoginActivity is filled in and clicked, and the test waits until it finishes.
 * The screen it started is then built from that intent's class name. shot() idles the main looper,
 * draws the decor view into a PNG and walks the view tree with collect() to write the visible
 * texts beside it.
 */
package com.example.butterflys.butterflys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The start (not a test; the normal run skips it): starts the backend stand-in, launches the
 * launcher, signs seed user 1 in and writes a PNG and the visible texts of each screen it opens
 * to target/start/.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private final File dir = new File("target/start");

    @Test
    public void start() throws Exception {
        // The server must be up and HttpApi.serverUrl set before the first activity is built,
        // since the login screen's request goes to that address.
        BackendServer server = BackendServer.start();
        HttpApi.serverUrl = server.url();
        dir.mkdirs();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edit_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.edit_password)).setText("123456");
        shot(login, "1-login");
        login.findViewById(R.id.btn_sign_in).performClick();
        // Sign-in runs over HTTP and its reply is handled on the main looper, so this keeps idling
        // the looper until the login screen calls finish, failing after 10 s.
        Backend.await(login::isFinishing);

        // The next screen is read from the intent the login screen started, so no particular class
        // after sign-in is hard-coded here.
        Intent next = shadowOf(login).getNextStartedActivity();
        // asSubclass narrows the loaded class for buildActivity, and passing the intent gives the
        // screen the extras the login screen put in it.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // The shot waits until the team layout is actually shown, not just created.
        Backend.await(() -> main.findViewById(R.id.layout_team).isShown());
        shot(main, "2-main");
        server.stop();
    }

    /** Writes the screen as NAME.png and its visible texts as NAME.txt. */
    private void shot(Activity activity, String name) throws Exception {
        // Idling first runs pending layout passes and posted messages, so the drawing matches what
        // the screen would show now.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The qualifiers give a 360 by 640 dp screen at xhdpi, 2 px per dp, so a full-screen decor
        // view yields a 720 by 1280 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        // Written as UTF-8 so the Chinese labels survive.
        Files.write(new File(dir, name + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown also checks every ancestor, so a hidden container drops its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Applying the transformation method records text as it is drawn, so a password field
            // gives its masked form, not the typed digits.
            CharSequence shown = text.getTransformationMethod() == null ? text.getText()
                    : text.getTransformationMethod().getTransformation(text.getText(), text);
            // An empty field is written as its hint in brackets, so blank inputs still show what
            // they are for.
            texts.append(shown.length() > 0 ? shown : "[" + text.getHint() + "]").append('\n');
        }
        // Children are visited in index order, depth first, so the lines follow the view tree's
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
