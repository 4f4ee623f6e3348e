// Stand-in for Mob ShareSDK (not served): showUser authorizes a stand-in account
// ("<name>-token" / "<name>-user", 2 h) once MobSDK.init has run, else reports an error.
package cn.sharesdk.framework;

import com.mob.MobSDK;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    public abstract String getName();

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing with its argument here; in ShareSDK, true turns off client single sign-on so
     * authorization goes through a web page.
     */
    public void SSOSetting(boolean disable) {
    }

    public boolean isAuthValid() {
        return mDb.getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        mDb.removeAccount();
    }

    public void showUser(String account) {
        if (mListener == null) {
            return;
        }
        if (MobSDK.getContext() == null) {
            mListener.onError(this, ACTION_USER_INFOR, new IllegalStateException("MobSDK not initialised"));
            return;
        }
        String id = getName().toLowerCase();
        mDb.put("token", id + "-token");
        mDb.put("userID", id + "-user");
        mDb.put("expiresTime", String.valueOf(2 * 60 * 60 * 1000L));
        mDb.put("unionid", id + "-union");
        HashMap<String, Object> res = new HashMap<>();
        res.put("nickname", getName() + "用户");
        mListener.onComplete(this, ACTION_USER_INFOR, res);
    }
}
