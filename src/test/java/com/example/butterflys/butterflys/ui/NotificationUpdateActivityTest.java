package com.example.butterflys.butterflys.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.butterflys.butterflys.Backend;
import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.download.DownloadService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * Robolectric test of the update screen downloading an APK from the Backend rule's server. The
 * robolectric.bindRealServices system property is set inside the test and cleared in tearDown,
 * because system properties outlive a single test. External storage is marked mounted before the
 * screen starts. After the confirm click the test waits for the activity to finish, then checks
 * the final progress, the downloaded bytes and that DownloadService was stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationUpdateActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @After
    public void tearDown() {
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void confirmDownloadsTheFileShowsProgressAndCloses() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The extras give the download URL, the text shown on screen and the optional flag. The
        // only effect of that flag checked here is that update_optional stays visible during the
        // download.
        Intent intent = new Intent().putExtra("Url_apk", backend.server.url() + BackendServer.APK)
                .putExtra("content", "新版本 2.0").putExtra("optional", true);
        NotificationUpdateActivity activity = Robolectric.buildActivity(NotificationUpdateActivity.class, intent)
                .setup().get();
        assertEquals("新版本 2.0", ((TextView) activity.findViewById(R.id.update_content)).getText().toString());

        activity.findViewById(R.id.update_confirm).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.update_confirm_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.update_progress_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.update_optional).getVisibility());
        Backend.await(activity::isFinishing);

        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.update_progress)).getProgress());
        assertEquals("100%", ((TextView) activity.findViewById(R.id.update_percent)).getText().toString());
        // The file is expected in the app's external downloads folder under the name
        // butterflys.apk, and its bytes must match the server's exactly.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "butterflys.apk");
        assertArrayEquals(BackendServer.apk(), Files.readAllBytes(file.toPath()));
        assertEquals(DownloadService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }
}
