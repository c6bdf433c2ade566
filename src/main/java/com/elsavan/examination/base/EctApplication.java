/*
 * Sets up the app after the framework's own onCreate, in this order: the local database, the
 * shared sound pool, crash reporting, and analytics pre-initialisation with logging off. initDb is
 * public, so other code can run the database setup again.
 */
package com.elsavan.examination.base;

import com.elsavan.examination.db.DBManager;
import com.elsavan.examination.utils.SoundUtils;
import com.jess.arms.base.BaseApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

public class EctApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initDb();
        SoundUtils.getInstance().initPool(this);
        CrashReport.initCrashReport(getApplicationContext());

        // 友盟初始化
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "APP");
    }

    public void initDb() {
        DBManager.getInstance().initGreenDao(this);
    }
}
