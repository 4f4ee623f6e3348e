/*
 * Application entry point that sets up the app's services in a fixed order at startup, then
 * creates the ReaderHost that addToShelf delegates to.
 */
package com.evnevan;

import android.content.pm.ApplicationInfo;

import com.belrivel.adsdk.BelrivelAdManager;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.mcabtest.MCABTestManager;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.utils.MachineManager;
import com.brisafen.support.utils.PackageUtil;
import com.brisafen.thirdpartadapter.support.LoginHelper;
import com.brisafen.support.InformationAdAbController;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.global.ReaderHost;
import com.evnevan.support.control.AdController;
import com.evnevan.support.event.FeedNumEvent;
import com.evnevan.support.manager.DataCacheManager;
import com.evnevan.util.AdBackgroundToFrontManager;
import com.evnevan.support.manager.UserManager;
import com.xa.transcode.XATSCodeSDK;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import cn.dalletia.android.feedback.FeedBackSdk;
import cn.dalletia.android.feedback.support.FeedBackConfig;
import cn.dalletia.read.sdk.data.enties.Book;
import splitties.init.AppCtxKt;

public class App extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Done right after super.onCreate, so NetworkContext.context() returns this application
        // from here on.
        AppCtxKt.injectAsAppCtx(this);
        DataCacheManager.getInstance().init(this);
        MCABTestManager.instance().init(this);
        // The debug flag comes from FLAG_DEBUGGABLE in the application info.
        BelrivelAdManager.instance().init(this, new AdConfig((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0, null));
        AdController.getInstance().init();
        InformationAdAbController.getInstance().init(this);
        // Passes the last-modified time of the installed APK file.
        AdBackgroundToFrontManager.getInstance().init(this, new File(getApplicationInfo().sourceDir).lastModified());
        AnalyticsDataTrack.init(this);
        LoginHelper.init(this);
        XATSCodeSDK.init(this, getPackageName());
        // The count callback is set before init; postSticky keeps the latest FeedNumEvent for
        // subscribers that register later.
        FeedBackSdk.instance().setFeedCallback(num -> EventBus.getDefault().postSticky(new FeedNumEvent(num)));
        // The session is the token UserManager holds at startup.
        FeedBackSdk.instance().init(this, new FeedBackConfig.Builder().appId("1").machine(MachineManager.instance().getMachine(this))
                .version(PackageUtil.getVersionName(this)).session(UserManager.getInstance().getToken()).isGoogle(false).provider(".feedback.fileprovider").build());
        // Set last in onCreate; addToShelf relies on it.
        readerHost = new ReaderHost(this);
    }

    private ReaderHost readerHost;

    public void addToShelf(Book book) {
        readerHost.addToShelf(book);
    }
}
