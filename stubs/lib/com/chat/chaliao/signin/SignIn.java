package com.chat.chaliao.signin;

import android.content.Context;

import app.net.core.api.UserManager;
import app.net.core.model.bean.UserInfo;

import com.chat.chaliao.R;

/**
 * Stand-in for the app's sign-in, which is not rebuilt here: signs in as the user whose id and
 * nickname the settings sign_in_user_id and sign_in_nickname give.
 */
public class SignIn {

    public static void signIn(Context context) {
        UserInfo user = new UserInfo();
        user.userId = context.getString(R.string.sign_in_user_id);
        user.nickname = context.getString(R.string.sign_in_nickname);
        UserManager.setCurrentUser(user);
    }
}
