package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;

import com.dallaza.cartoon.bean.HotBean;

import java.util.List;

/**
 * The "new" board of the hot page: the same two-column cards (item_oblate) as
 * RecycleViewOblateAdapter.
 */
public class RecycleViewSquareAdapter extends RecycleViewOblateAdapter {

    public RecycleViewSquareAdapter(Context context, List<HotBean.BoardBean.ComicInfoBoardBean> list) {
        super(context, list);
    }
}
