/*
 * List adapter that fills each item_dynamic row with a post's text and nickname, and uses
 * DynamicLoadMoreView as the footer row the base adapter shows for loading more.
 */
package app.client.main.ui.dynamic.adapter;

import app.dynamic.list.DynamicLoadMoreView;
import app.net.core.model.bean.dynamic.DynamicListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.chaliao.R;

public class DynamicAdapter extends BaseQuickAdapter<DynamicListResult.Dynamic, BaseViewHolder> {

    public DynamicAdapter() {
        super(R.layout.item_dynamic);
        setLoadMoreView(new DynamicLoadMoreView());
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicListResult.Dynamic item) {
        helper.setText(R.id.tv_text, item.text).setText(R.id.tv_nickname, item.nickname);
    }
}
