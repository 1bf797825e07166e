/*
 * Process-wide holder of the login values, where one singleton owns a connection-params object and
 * a user-params object that each wrap one string. The getters hand out the same shared objects, so
 * a value set by one caller is seen by every other reader. Both strings are null until they are
 * set.
 */
package com.belsaro.mdc.android.app;

/**
 * Holds the parameters of the current login; the library's caller sets them when it logs in.
 */
public final class AppLogin {
    private static final AppLogin INSTANCE = new AppLogin();

    /**
     * Created once with the singleton and never replaced, so callers change its value in place
     * instead of swapping the object.
     */
    private final ConnectionParams mConnectionParams = new ConnectionParams();
    private final UserParams mUserParams = new UserParams();

    public static AppLogin getInstance() {
        return INSTANCE;
    }

    public ConnectionParams getConnectionParams() {
        return mConnectionParams;
    }

    public UserParams getUserParams() {
        return mUserParams;
    }

    public static final class ConnectionParams {
        private String mServerArea;

        public String getServerArea() {
            return mServerArea;
        }

        public void setServerArea(String serverArea) {
            mServerArea = serverArea;
        }
    }

    public static final class UserParams {
        private String mServerUser;

        public String getServerUser() {
            return mServerUser;
        }

        public void setServerUser(String serverUser) {
            mServerUser = serverUser;
        }
    }
}
