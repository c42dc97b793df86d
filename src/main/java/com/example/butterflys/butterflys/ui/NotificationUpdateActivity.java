package com.example.butterflys.butterflys.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.download.DownloadService;

import org.kymjs.kjframe.ui.BindView;

/**
 * Offers an app update. The intent carries the file's address ("Url_apk"), the download type
 * ("Downliadtype"), the text to show ("content") and whether to show the background hint
 * ("optional"). On confirm, DownloadService downloads the file while this screen shows the
 * progress; it closes when the download has finished.
 */
public class NotificationUpdateActivity extends BaseActivity {

    /** Receives the download progress as an Integer (0..100), then "finish". */
    public interface DownloadCallback {
        void onProgress(Object object);
    }

    /** Tells whether the file can be stored (DownloadService writes to external storage). */
    static class DownloadHelper {
        boolean isReady() {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
    }

    @BindView(id = R.id.update_confirm_layout)
    LinearLayout confirmLayout;
    @BindView(id = R.id.update_progress_layout)
    LinearLayout progressLayout;
    @BindView(id = R.id.update_optional)
    TextView optionalView;
    @BindView(id = R.id.update_content)
    private TextView contentView;
    @BindView(id = R.id.update_confirm)
    private Button confirmButton;
    @BindView(id = R.id.update_progress)
    private ProgressBar progressBar;
    @BindView(id = R.id.update_percent)
    private TextView percentView;

    String apkUrl;
    int downloadType;
    /** Whether a network is connected when the screen opens. */
    boolean canDownload;
    boolean showOptionalView;
    final DownloadHelper downloadHelper = new DownloadHelper();
    Intent serviceIntent;
    DownloadService.DownloadBinder binder;
    boolean isBound;
    final DownloadCallback callback = new NotificationUpdateCallback(this);
    final ServiceConnection connection = new NotificationServiceConnection(this);
    /** Shows the progress that arrives as msg.what. */
    final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        progressBar.setProgress(msg.what);
        percentView.setText(msg.what + "%");
        return true;
    });

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_notification_update);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        apkUrl = intent.getStringExtra("Url_apk");
        downloadType = intent.getIntExtra("Downliadtype", 0);
        showOptionalView = intent.getBooleanExtra("optional", false);
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        canDownload = network != null && network.isConnected();
    }

    @Override
    public void initWidget() {
        contentView.setText(getIntent().getStringExtra("content"));
        confirmButton.setOnClickListener(new NotificationUpdateClickListener(this));
    }

    @Override
    protected void onDestroy() {
        if (isBound) {
            unbindService(connection);
            isBound = false;
        }
        super.onDestroy();
    }
}
