package com.tencent.teamgallery.crash;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.teamgallery.R;

import app.crash.CopyCrashInfoListener;
import app.crash.RestartAppListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The crash page: the crash of the CrashModel in the intent (extra "crash_model"), with a button
 * that copies it and leaves the app, and one that only leaves it.
 */
public class CrashInfoDetailActivity extends AppCompatActivity {
    public CrashModel crashModel;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crash_activity_info_detail);
        crashModel = (CrashModel) getIntent().getSerializableExtra("crash_model");
        ((TextView) findViewById(R.id.tvCrashMessage)).setText(crashModel.crashMessage);
        ((TextView) findViewById(R.id.tvCrashInfo)).setText(crashModel.allInfo);
        findViewById(R.id.btnCopyCrash).setOnClickListener(new CopyCrashInfoListener(this));
        findViewById(R.id.btnRestartApp).setOnClickListener(new RestartAppListener(this));
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
