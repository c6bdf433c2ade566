/*
 * Shows a dialog-style screen whose confirm button logs the user out. It stops RabbitMQService and
 * reads the stored session values. It then sends the logout request with the device type. Whether
 * the request succeeds or fails, it clears the user's data, closes every activity and opens
 * LoginActivity.
 */
package com.elsavan.examination.receiver;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MQTTDialogActivity extends CustomNormalBaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        TextView tvEnsure = findViewById(R.id.tvEnsure);
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logOut();
            }
        });
    }

    /**
     * The message service is stopped before the request is sent, so no further MQTT messages are
     * handled during logout.
     */
    private void logOut() {
        RabbitMQService.stopRabbitMQService(this);
        String authCode = (String) SpUtils.get(this, "authCode", "");
        String authHeader = (String) SpUtils.get(this, "authHeader", "");
        int mobileType = (int) SpUtils.get(this, "mobileType", 1);
        String userName = (String) SpUtils.get(this, "userName", "");
        String platformId = (String) SpUtils.get(this, "platform_id", "");
        Map<String, Object> map = new HashMap<>();
        // The request body is a single entry, "type", holding the stored mobileType (1 by
        // default).
        map.put("type", mobileType);
        // enqueue runs the call asynchronously, and the local cleanup happens only inside its
        // callbacks.
        ApiManager.getInstance().logoutService().authlogout(authHeader, map)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // The response status is not checked, so an error response from the server
                        // still logs the user out locally.
                        CommonUtils.clearUserInfo(MQTTDialogActivity.this);
                        ArmsUtils.killAll();
                        ArmsUtils.startActivity(LoginActivity.class);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        // A network failure takes the same path as a response, so the user always
                        // ends up on the login screen.
                        CommonUtils.clearUserInfo(MQTTDialogActivity.this);
                        ArmsUtils.killAll();
                        ArmsUtils.startActivity(LoginActivity.class);
                    }
                });
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_mqttdialog;
    }

    /**
     * Left empty, so nothing is injected into this activity.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }
}
