/*
 * Lists and opens the log files in one folder chosen at start-up. onCreate connects a RecyclerView
 * to fileList through an adapter, picks the folder and scans it. The rescan and clear buttons call
 * scanLocal and clearAll, which refill or empty fileList and then notify the adapter. Tapping a
 * row joins the folder path with that row's file name and passes the file to an app chooser.
 */
package com.elsavan.examination.mvp.ui.activity.log;

import android.Manifest;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsavan.examination.R;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.FileUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.zhuliang.appchooser.AppChooser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalLogReaderActivity extends AppCompatActivity {

    private RecyclerView rvLog;

    private CommonAdapter<String> adapter;

    /**
     * Bare file names as returned by File.list, without the folder prefix. The adapter reads this
     * same list, so every change to it must be followed by a notify call.
     */
    private List<String> fileList = new ArrayList<>();

    /**
     * Folder being listed. It is set once in onCreate and used again by scan, open and clear.
     */
    private String filePath;

    private static final int REQUEST_CODE_OPEN_FILE = 10;

    ComponentName[] excluded = new ComponentName[]{
            new ComponentName("nutstore.android",
                    "nutstore.android.SendToNutstoreIndex"),
            new ComponentName("nutstore.android.debug",
                    "nutstore.android.SendToNutstoreIndex")
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_log_reader);
        rvLog = findViewById(R.id.rvLog);
        rvLog.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<String>(this, R.layout.classify_item, fileList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // Reads fileList by position, which gives the same element as s.
                holder.setText(R.id.tvCourseClassify, fileList.get(position));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String fileName = fileList.get(position);
                // Rebuilds the full path. For example, the folder ".../ifly/log/crashLog" and the
                // row "a.txt" give ".../ifly/log/crashLog/a.txt".
                showOpenFile(filePath + File.separator + fileName);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvLog.setAdapter(adapter);
        findViewById(R.id.tvReScan).setOnClickListener(v -> {
            scanLocal();
        });
        findViewById(R.id.tvClearAllLog).setOnClickListener(v-> {
            clearAll();
        });
        // With the external storage write permission, the folder is under the external storage
        // root. Without it, the folder is under the app's private files directory. Both paths end
        // in ifly/log/crashLog.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "ifly" + File.separator + "log" + File.separator + "crashLog";
        } else {
            filePath = this.getFilesDir().getPath() + File.separator + "ifly" + File.separator + "log" + File.separator + "crashLog";
        }
        scanLocal();
    }

    private void scanLocal() {
        File file = new File(filePath);
        if (!file.exists()) {
            CommonUtils.toast("文件夹不存在");
            return;
        }
        // File.list returns null when the path is not a directory or cannot be read, and it gives
        // names in no guaranteed order.
        String[] list = file.list();
        // Returning here leaves fileList and the screen unchanged, so an earlier listing stays
        // visible if the folder has since been removed or emptied.
        if (list == null || list.length == 0) {
            CommonUtils.toast("未找到日志");
            return;
        }
        fileList.clear();
        fileList.addAll(Arrays.asList(list));
        adapter.notifyDataSetChanged();
    }

    private void showOpenFile(String attachMentFilePath) {
        File file = new File(attachMentFilePath);
        try {
            AppChooser.from(this)
                    .file(new File(file.getAbsolutePath()))
                    .excluded(excluded)
                    .requestCode(REQUEST_CODE_OPEN_FILE).authority("com.iflytek.examination.helper.fileProvider").load();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.toast("附件打开失败");
        }
    }

    private void clearAll() {
        // The shown list is emptied first, so the screen is blank even when a check below stops
        // early.
        fileList.clear();
        adapter.notifyDataSetChanged();
        File file = new File(filePath);
        if (!file.exists()) {
            CommonUtils.toast("文件夹不存在");
            return;
        }
        String[] list = file.list();
        if (list == null || list.length == 0) {
            CommonUtils.toast("已无任何日志");
            return;
        }
        // Reached only when the folder exists and holds at least one entry.
        // FileUtils.deleteAllFiles does the deleting on the folder.
        FileUtils.deleteAllFiles(file);
    }
}
