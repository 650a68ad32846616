/*
 * Callback with a single no-argument method, loadMore, so it can also be given as a lambda.
 */
package com.dallaza.cartoon.interfaces;

public interface OnLoadMoreListener {

    /**
     * 加载更多
     */
    void loadMore();

}
