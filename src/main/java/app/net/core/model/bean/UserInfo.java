/*
 * User record that Gson fills from the JSON fields userId and nickname.
 */
package app.net.core.model.bean;

public class UserInfo {
    public String userId;
    public String nickname;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }
}
