package com.belrerel.store.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belrerel.store190.R;

import java.util.Timer;

import app.ui.CustomDialog;
import update.UpdateManager;

/**
 * The launcher: shows the splash, then checks for an update on a worker thread (UpdateCheckThread)
 * and enters the app, or first shows the upgrade dialog the server asked for.
 */
@SuppressLint("HandlerLeak")
public class WelcomeActivity extends BaseActivity {
    private static final long SPLASH_MILLIS = 2000L;

    Context context;
    CustomDialog.Builder dialogBuilder;
    private ProgressDialog progressDialog;
    private boolean entered;

    /** Message 1 (SplashTimerTask): the splash is over, start the update check. */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                new UpdateCheckThread(WelcomeActivity.this).start();
            }
        }
    };

    /** Progress of the package download (UpdateManager.downloadApk). */
    final Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UpdateManager.DOWNLOAD_PROGRESS) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(WelcomeActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setMessage(getString(R.string.downloading_update));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
                progressDialog.setProgress(msg.arg1);
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (msg.what == UpdateManager.DOWNLOAD_FAILED) {
                    Toast.makeText(WelcomeActivity.this, R.string.download_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        context = this;
        new Timer(true).schedule(new SplashTimerTask(this), SPLASH_MILLIS);
    }

    /** Opens the home screen once and closes the splash; safe to call from any thread. */
    void enterApp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (entered || isFinishing()) {
                    return;
                }
                entered = true;
                startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                finish();
            }
        });
    }
}
