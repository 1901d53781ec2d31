/*
 * Fills each item_user row with the user's nickname and registers tv_invite as a child click
 * target, so the adapter's item-child click listener gets invite taps separately from taps on the
 * row.
 */
package app.client.main.ui.follow.adapter;

import app.net.core.model.bean.UserInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.chaliao.R;

public class UserListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public UserListAdapter() {
        super(R.layout.item_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        helper.setText(R.id.tv_nickname, item.getNickname()).addOnClickListener(R.id.tv_invite);
    }
}
