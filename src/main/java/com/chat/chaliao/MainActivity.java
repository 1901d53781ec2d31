/*
 * Launch activity. It calls SignIn.signIn when no user is set, then, on a fresh start only, adds
 * one fragment chosen by the "page" extra over the content area, falling back to the video pager.
 */
package com.chat.chaliao;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.common.core.utils.RxBus;
import app.common.core.utils.VideoPlayEvent;
import app.dynamic.list.DynamicListFragment;
import app.follow.list.UserListFragment;
import app.net.core.api.UserManager;

import com.chat.chaliao.module.video.VideoPagerFragment;
import com.chat.chaliao.signin.SignIn;

/**
 * Shows the page that the extra "page" names ("video", "dynamic" or "users"); the extras are its
 * arguments.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserManager.getCurrentUser() == null) {
            SignIn.signIn(this);
        }
        // After a restore the fragment manager brings the earlier fragment back, so adding one
        // here would stack a second page.
        if (savedInstanceState != null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        String page = extras == null ? "video" : extras.getString("page", "video");
        Fragment fragment;
        if (page.equals("dynamic")) {
            fragment = new DynamicListFragment();
        } else if (page.equals("users")) {
            fragment = new UserListFragment();
        } else {
            fragment = new VideoPagerFragment();
            // RxBus keeps the latest VideoPlayEvent, so subscribers that arrive after this post
            // still receive it.
            RxBus.getDefault().post(new VideoPlayEvent(true));
        }
        // The whole bundle, page key included, becomes the fragment's arguments; it is null when
        // the intent had no extras.
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
