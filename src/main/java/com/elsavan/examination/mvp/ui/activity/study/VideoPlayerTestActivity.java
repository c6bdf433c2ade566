/*
 * Shows the activity_vedio_player_test layout, and sets nothing else up on creation.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JzvdStd;

import com.elsavan.examination.R;

public class VideoPlayerTestActivity extends AppCompatActivity {

    JzvdStd jzvdStd;

    //清晰度名称
    private String[] mediaName = new String[]{"普通","高清","原画"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio_player_test);

    }
}
