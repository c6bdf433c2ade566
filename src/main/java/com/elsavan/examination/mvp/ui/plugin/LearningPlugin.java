package com.elsavan.examination.mvp.ui.plugin;

import com.iflytek.hydra.framework.HydraEngine;
import com.iflytek.hydra.framework.HydraPlugin;

/**
 * @Description: 学习相关H5页面的插件，在 BaseWebviewActivity 中与 CommonPlugin 一起注册
 */
public class LearningPlugin extends HydraPlugin {

    public LearningPlugin(HydraEngine engine) {
        super(engine);
    }
}
