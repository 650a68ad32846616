package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;

import com.dallaza.cartoon.bean.HotBean;

import java.util.List;

/**
 * Binds the "like" and "recommend" boards of the hot page: RecycleViewHorizontalAdapter's portrait
 * covers (item_boy_girl) for every item, in a three-column grid.
 */
public class RecycleViewLongAdapter extends RecycleViewHorizontalAdapter {

    public RecycleViewLongAdapter(Context context, List<HotBean.BoardBean.ComicInfoBoardBean> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
