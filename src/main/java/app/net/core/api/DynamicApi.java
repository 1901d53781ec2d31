/*
 * Returns the dynamic list call already set to run on the io scheduler and deliver on the main
 * thread.
 */
package app.net.core.api;

import app.net.core.model.bean.dynamic.DynamicListResult;

import io.reactivex.Flowable;

public class DynamicApi {

    public static Flowable<DynamicListResult> getDynamicList(String tabName, int offset, int limit, boolean first) {
        return ApiClient.request(ApiClient.api().getDynamicList(tabName, offset, limit, first));
    }
}
