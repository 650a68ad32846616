/*
 * Backs a chapter menu listing a comic's sections, showing each section title and marking the one
 * whose id equals the sectionID given at construction. The marked row gets a different text colour
 * and a visible position icon. All other rows get the normal colour with the icon hidden. Rows
 * reuse their views through a holder kept in the view's tag.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.ComicDetailsBean;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private Context context;
    private List<ComicDetailsBean.ComicSectionDetailBean> list;
    private int sectionID;
    private int order;

    public MenuAdapter(Context context, List<ComicDetailsBean.ComicSectionDetailBean> list, int sectionID, int order) {
        this.context = context;
        this.list = list;
        this.sectionID = sectionID;
        this.order = order;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder menuViewHolder;
        // A new row is inflated and its child views looked up once, while a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_menu, null);
            menuViewHolder = new MenuViewHolder();
            menuViewHolder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            menuViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            menuViewHolder.iv_position = (ImageView) convertView.findViewById(R.id.iv_position);
            convertView.setTag(menuViewHolder);
        } else {
            menuViewHolder = (MenuViewHolder) convertView.getTag();
        }
        menuViewHolder.tv_title.setText(list.get(position).getSection_title());
        int section_id = list.get(position).getSection_id();
        // Colour and icon are both set in each branch because a recycled row may have been the
        // marked one.
        if (section_id == sectionID) {
            menuViewHolder.tv_title.setTextColor(Color.parseColor("#FF7B65"));
            menuViewHolder.iv_position.setVisibility(View.VISIBLE);
        } else {
            menuViewHolder.tv_title.setTextColor(Color.parseColor("#F8F8F8"));
            menuViewHolder.iv_position.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Cached child views of one menu row, stored as the row view's tag.
     */
    static class MenuViewHolder {
        RelativeLayout rl_item;
        TextView tv_title;
        ImageView iv_position;
    }
}
