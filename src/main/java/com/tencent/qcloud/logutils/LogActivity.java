/*
 * Shows a list of log file names passed in the launching Intent and lets the user share any of
 * them by tapping its row. onCreate binds an initially empty LogAdapter to the list, then a
 * main-thread Handler runs a task 30 ms later that reads the FILE_PARENT_PATH and FILE_NAME extras
 * and fills the adapter through initData. The adapter sits in a static field, so the most recently
 * created activity replaces it. A tap joins the parent path with the row text and hands the file
 * to an ACTION_SEND chooser.
 */
package com.tencent.qcloud.logutils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.crash.CommonUtils;

public class LogActivity extends AppCompatActivity {
    public static LogAdapter adapter;
    public Handler handler = new Handler(Looper.getMainLooper());
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content view is set, so this call comes
        // ahead of setContentView.
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        findViewById(R.id.backId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.item_list);
        adapter = new LogAdapter();
        // The extras are read only after setAdapter below has run, so the list first shows nothing
        // and then refreshes through notifyDataSetChanged.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    // A missing key yields null here, which makes initData return without filling
                    // the list.
                    String fileParentPath = bundle.getString("FILE_PARENT_PATH", null);
                    ArrayList<String> fileNames = bundle.getStringArrayList("FILE_NAME");
                    initData(fileParentPath, fileNames);
                }
            }
        }, 30);
        listView.setAdapter(adapter);
    }

    private void initData(String fileParentPath, ArrayList<String> fileNames) {
        // Both the directory and the name list are required; if either is absent, the list stays
        // empty.
        if (fileNames == null || fileParentPath == null) {
            return;
        }
        adapter.parentPath = fileParentPath;
        // Names are appended rather than replacing existing ones, so running this twice on the
        // same adapter would list every file twice.
        adapter.fileNames.addAll(fileNames);
        adapter.notifyDataSetChanged();
    }

    public class LogAdapter extends BaseAdapter {
        public List<String> fileNames = new ArrayList<>(20);
        public String parentPath;

        @Override
        public int getCount() {
            return fileNames.size();
        }

        @Override
        public Object getItem(int position) {
            return fileNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            LogItemViewHolder holder;
            // Recycled row views keep their holder in the view tag, so a row is inflated and its
            // TextView looked up only once.
            if (convertView == null) {
                holder = new LogItemViewHolder();
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_log, null, false);
                holder.pathView = (TextView) itemView.findViewById(R.id.pathId);
                itemView.setTag(holder);
            } else {
                itemView = convertView;
                holder = (LogItemViewHolder) convertView.getTag();
            }
            holder.pathView.setText(fileNames.get(position));
            // The listener is set on every bind because a recycled row would otherwise keep the
            // click handler from its previous position.
            holder.setViewOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView textView = (TextView) view;
                    // The path comes from the tapped row's trimmed text, e.g. parent
                    // "/sdcard/logs" and text " a.log " give "/sdcard/logs/a.log" with a "/"
                    // separator.
                    String os = parentPath + File.separator + textView.getText().toString().trim();
                    shareLog(os);
                }
            });
            return itemView;
        }

        // Offers the log file at the given path to other apps through the system chooser
        private void shareLog(String logPath) {
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);
            share_intent.setType("*/*");
            share_intent.putExtra(Intent.EXTRA_STREAM, CommonUtils.getFileUriOrNull(getActivity(), logPath));
            // Grants the receiving app read access to the shared content URI, which it could not
            // open otherwise.
            share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share_intent = Intent.createChooser(share_intent, "\u5206\u4eab");
            getActivity().startActivity(share_intent);
        }

        /**
         * Gives the adapter the enclosing activity to use as a Context for inflating rows and
         * starting the chooser.
         */
        private LogActivity getActivity() {
            return LogActivity.this;
        }
    }

    /**
     * Caches a row's TextView so that getView can rebind the row without repeated view lookups.
     */
    public static class LogItemViewHolder {
        public TextView pathView;

        public void setViewOnClick(View.OnClickListener listener) {
            pathView.setOnClickListener(listener);
        }
    }
}
