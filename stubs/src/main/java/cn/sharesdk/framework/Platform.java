// Stand-in for ShareSDK (cn.sharesdk.framework.Platform), written for this project.
// No platform client is installed here, so no account is ever authorized: showUser reports onError with
// the platform's "client missing" error.
package cn.sharesdk.framework;

public abstract class Platform {
    private static final int ACTION_USER_INFOR = 8;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        db = new PlatformDb(name);
    }

    protected abstract Throwable clientMissing();

    public boolean isAuthValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, clientMissing());
        }
    }

    /** Nothing is ever stored, so there is nothing to remove. */
    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return db;
    }
}
