// Stand-in for the AppChooser library: opens a file with another app. load() shares the file
// through FileProvider (with the given authority) in an ACTION_VIEW intent and starts the
// system chooser for result, leaving out the excluded components.
package io.zhuliang.appchooser;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

public class AppChooser {
    private final Activity mActivity;
    private File mFile;
    private ComponentName[] mExcluded;
    private int mRequestCode;
    private String mAuthority;

    private AppChooser(Activity activity) {
        mActivity = activity;
    }

    public static AppChooser from(Activity activity) {
        return new AppChooser(activity);
    }

    public AppChooser file(File file) {
        mFile = file;
        return this;
    }

    public AppChooser excluded(ComponentName... excluded) {
        mExcluded = excluded;
        return this;
    }

    public AppChooser requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public AppChooser authority(String authority) {
        mAuthority = authority;
        return this;
    }

    /** Throws (IllegalArgumentException etc.) if the file cannot be shared. */
    public void load() {
        if (mFile == null) {
            throw new IllegalStateException("no file to open");
        }
        Uri uri = FileProvider.getUriForFile(mActivity, mAuthority, mFile);
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(uri, mimeTypeOf(mFile));
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(view, null);
        if (mExcluded != null && mExcluded.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, mExcluded);
        }
        mActivity.startActivityForResult(chooser, mRequestCode);
    }

    private static String mimeTypeOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    name.substring(dot + 1).toLowerCase(Locale.ROOT));
        }
        return type != null ? type : "*/*";
    }
}
