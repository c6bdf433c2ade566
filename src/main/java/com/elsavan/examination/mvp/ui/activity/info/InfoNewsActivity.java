/*
 * Web page activity for the news section, built on the shared web view base class. onCreate
 * registers it with the default EventBus and sets the title, and onDestroy unregisters it. After
 * the first page load finishes, it calls a JavaScript entry point to show the news list.
 * Attachment events from the bus arrive on the main thread and are opened through an app chooser.
 */
package com.elsavan.examination.mvp.ui.activity.info;

import android.content.ComponentName;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.elsavan.examination.base.BaseWebviewActivity;
import com.elsavan.examination.base.EventBusTags;
import com.elsavan.examination.utils.CommonUtils;

import io.zhuliang.appchooser.AppChooser;
import io.zhuliang.appchooser.ui.base.CommonAdapter;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/*
 * @Description  资讯
 */
public class InfoNewsActivity extends BaseWebviewActivity implements CommonAdapter.OnItemClickListener {
    private static final int REQUEST_CODE_OPEN_FILE = 10 ;

    /**
     * Components left out of the chooser list whenever an attachment is opened.
     */
    ComponentName excluded[]= new ComponentName[]{
            new ComponentName("nutstore.android",
                    "nutstore.android.SendToNutstoreIndex"),
            new ComponentName("nutstore.android.debug",
                    "nutstore.android.SendToNutstoreIndex")
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        showTitle(true);
        setOnclickBack(true);
        tvTitle.setText("资讯");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View view, Object o, int position) {

    }

    @Override
    public void onWebViewPageStarted(WebView webView, String s) {

    }

    @Override
    public void onWebViewPageFinished(WebView webView, String s) {
        // isFirstLoad comes from the base class. Clearing it here means the JavaScript call runs
        // only after the first finished load, not on later navigation inside the page.
        if(isFirstLoad)
        {
            isFirstLoad = false;
            if(null != mHydra) {
                Timber.e( "test111 InfoActivity showInfoNews");
                mHydra.getView().loadUrl("javascript:globalInvoke.showInfoNews()");
            }
        }
    }

    private void showOpenFile(String attachMentFilePath){
        File file = new File(attachMentFilePath);


        try {
            // The chooser gets the absolute path through the given file provider authority with
            // request code 10. Any exception thrown while building or launching it is caught and
            // shown as a toast.
            AppChooser.from(this)
                    .file(new File(file.getAbsolutePath()))
                    .excluded(excluded)
                    .requestCode(REQUEST_CODE_OPEN_FILE).authority("com.iflytek.examination.helper.fileProvider").load();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.toast("附件打开失败");
        }
    }

    /**
     * InfoNoticeActivity subscribes to the same event type, so each registered instance of either
     * activity reacts to one post. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOpenFile(EventBusTags.InfoNoticeAttachmentEvent event) {
        if(event != null) {
            showOpenFile(event.getAttachmentFilePath());
        }
    }
}
