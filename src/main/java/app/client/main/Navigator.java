/*
 * Starts the user page for one user, carrying the id in the extra named by USER_ID, the key
 * UserPageActivity reads back.
 */
package app.client.main;

import android.app.Activity;
import android.content.Intent;

import app.client.main.ui.user.UserPageActivity;

public class Navigator {
    public static final String USER_ID = "userId";

    public static void openUserPage(Activity activity, String userId) {
        activity.startActivity(new Intent(activity, UserPageActivity.class).putExtra(USER_ID, userId));
    }
}
