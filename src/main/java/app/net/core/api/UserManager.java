/*
 * Holds the signed-in user statically, null when there is none; ApiClient reads it per request for
 * the uid header.
 */
package app.net.core.api;

import app.net.core.model.bean.UserInfo;

public class UserManager {
    private static UserInfo currentUser;

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(UserInfo user) {
        currentUser = user;
    }
}
