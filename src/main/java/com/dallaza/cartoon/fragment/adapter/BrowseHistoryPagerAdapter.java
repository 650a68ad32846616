/*
 * Shows the user's reading history as a RecyclerView list, one row per entry of a locally stored
 * history list. Each row can also carry a "latest section" label taken from a second, server-side
 * list at the same index. The constructor unpacks both lists from a two-element ArrayList.
 * getItemCount counts only the local list, so the server list never adds rows. Binding fills the
 * cover, titles and progress text, then attaches two click handlers that read the local entry
 * again at click time: the row opens the comic's detail screen, and the continue button opens the
 * reader at the saved section and position.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.CatoomActivity;
import com.dallaza.cartoon.activity.TestDetailsActivity;
import com.dallaza.cartoon.bean.BrowseHistoryBean;
import com.dallaza.cartoon.bean.BrowseHistoryInfo;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class BrowseHistoryPagerAdapter extends RecyclerView.Adapter<BrowseHistoryPagerAdapter.BrowseHistoryViewHolder> {
    private final int TYPE_0=0;
    private final int TYPE_1=1;
    private static final String TAG ="ccm" ;

    private ArrayList<Object> lists;
    private List<BrowseHistoryInfo> listSql;
    private List<BrowseHistoryBean.ComicSectionUpdateBean> listNet;
    /**
     * Holds the Activity passed to the constructor. It scopes the Glide load and is the source
     * context of both Intents.
     */
    private Context mActivity;
    /**
     * Overwritten on every bind, so it only ever holds the last bound row. The click handlers do
     * not use it; they read listSql again.
     */
    private BrowseHistoryInfo browseHistoryInfo;

    /**
     * Expects element 0 to be the local history list and element 1 to be the server update list.
     * With fewer than two elements, ArrayList.get throws IndexOutOfBoundsException. The casts are
     * unchecked, so wrong element types only surface when items are read.
     */
    public BrowseHistoryPagerAdapter(ArrayList<Object> lists, Activity fragment) {
        this.lists = lists;
        this.mActivity =fragment;
        listSql = (List<BrowseHistoryInfo>) lists.get(0);
        listNet = (List<BrowseHistoryBean.ComicSectionUpdateBean>)lists.get(1);
    }

    /**
     * 清空数据
     */
    public void setDataNull(){
        // After this, getItemCount returns 0 and binding skips the local-list branch. No notify
        // call is made here, so the RecyclerView only sees the change after a notify call
        // elsewhere.
        lists = null;
        listSql =null;
        listNet =null;
    }


    @Override
    public BrowseHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BrowseHistoryViewHolder holder = null;
        // RecyclerView's default getItemViewType returns 0, which equals TYPE_0, so every row is
        // created through this case.
        switch (viewType){
            case TYPE_0:
                View browseHistory = View.inflate(parent.getContext(), R.layout.browsehistorypager_item, null);
                holder = new BrowseHistoryViewHolder(browseHistory);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BrowseHistoryViewHolder holder, int position) {
        if (holder instanceof BrowseHistoryViewHolder){
            bindBrowseHistoryData(holder,position);
        }
    }

    @Override
    public int getItemCount() {

        // A null list and an empty list both give 0 rows.
        if (listSql !=null&&listSql.size()>0){
            return listSql.size();
        }
        return 0;
    }

    private void bindBrowseHistoryData(BrowseHistoryViewHolder holder, final int position) {
        if (listSql !=null &&listSql.size()>0){
            // The position is below listSql.size() because getItemCount reports that size.
            browseHistoryInfo = listSql.get(position);
            String pic = browseHistoryInfo.getVc2picurl();
            String sectionTitle = browseHistoryInfo.getVc2sectiontitle();
            String comicTitle = browseHistoryInfo.getVc2comictitle();
            // In Glide each later option call replaces the earlier one. The effective setup is
            // therefore memory caching on, with only the final transformed image cached on disk.
            Glide.with(mActivity)
                    .load(pic)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)//让Glide做内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)//只缓存最终图片
                    .into(holder.browsehistory_pic);
            // Prefixes the saved section title with the "last read" label.
            holder.tv_section_title.setText("上次看到："+sectionTitle);
            holder.tv_comic_titles.setText(comicTitle);
        }

        // listNet is read at the same position as listSql, and only when it has an entry at that
        // position. Rows are paired purely by index.
        if (listNet!=null && listNet.size()>position){
            if (listSql !=null&&listSql.size()>0){
                // Example: with three local entries and two server entries, rows 0 and 1 get the
                // update label and row 2 falls to the else branch.
                holder.latest_section_title.setText("更新到"+listNet.get(position).getLatest_section_title());
            }
        } else {
            // Clearing the text keeps a recycled holder from showing the update label of the row
            // it displayed before.
            holder.latest_section_title.setText("");
        }

        // position is captured as a final value at bind time. The handler indexes listSql with it
        // when clicked, not with the row's current adapter position.
        holder.rl_browseHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listSql !=null &&listSql.size()>0){
                    Intent browseHistory = new Intent(mActivity, TestDetailsActivity.class);
                    // The detail screen receives only the comic ID, under the key "comicID".
                    int comicId = listSql.get(position).getNumcomicid();
                    browseHistory.putExtra("comicID",comicId);
                    v.getContext().startActivity(browseHistory);
                }else {
                    ToastUtil.showToast("传入详情页参数为空");
                }

            }
        });

        holder.tv_continuesee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listSql !=null &&listSql.size()>0){
                    Intent intent = new Intent(mActivity, CatoomActivity.class);
                    // Stores the "history" tag in preferences before the reader starts, so the tag
                    // is already set when the reader reads it.
                    PreferenceUtils.setHistoryTag(mActivity,"history");
                    String comicTitle = listSql.get(position).getVc2comictitle();
                    String sectionTitle = listSql.get(position).getVc2sectiontitle();
                    int comicId = listSql.get(position).getNumcomicid();
                    int sectionId = listSql.get(position).getNumsectionid();
                    // numpos is passed on as "relativePosition", alongside the comic and section
                    // IDs, to reopen the reader where the entry was saved.
                    int relativePosition = listSql.get(position).getNumpos();
                    Log.e(TAG, "test数据库取comicTitle："+comicTitle+"     comicId："+comicId+"      sectionTitle："
                            +sectionTitle+"      sectionId："+sectionId+"       relativePosition："+relativePosition);
                    intent.putExtra("comicID",comicId);
                    intent.putExtra("sectionID",sectionId);
                    intent.putExtra("relativePosition",relativePosition);
                    v.getContext().startActivity(intent);
                }else {
                    ToastUtil.showToast("传入阅读漫画参数为空");
                }
            }
        });
    }

    public class BrowseHistoryViewHolder extends RecyclerView.ViewHolder{
        private final RelativeLayout rl_browseHistory;
        private final ImageView browsehistory_pic;
        private final TextView tv_comic_titles;
        private final TextView latest_section_title;
        private final TextView tv_section_title;
        private final TextView tv_continuesee;

        public BrowseHistoryViewHolder(View itemView) {
            super(itemView);
            rl_browseHistory = (RelativeLayout)itemView.findViewById(R.id.rl_browsehistory);
            browsehistory_pic = (ImageView)itemView.findViewById(R.id.browsehistory_pic);
            tv_comic_titles = (TextView)itemView.findViewById(R.id.tv_comic_titles);
            latest_section_title = (TextView)itemView.findViewById(R.id.latest_section_title);
            tv_section_title = (TextView)itemView.findViewById(R.id.tv_section_title);
            tv_continuesee = (TextView)itemView.findViewById(R.id.tv_continuesee);
        }
    }
}
