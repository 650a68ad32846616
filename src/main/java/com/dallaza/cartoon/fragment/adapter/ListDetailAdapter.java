/*
 * Binds a list of comic sections to RecyclerView rows, each showing a cover image, title, date
 * string, like count and a lock icon for priced sections not yet bought. Every row uses one layout
 * and one holder type. Tapping a row opens CatoomActivity for that comic and section, keeps the
 * section title in a static field and writes it into views held statically by DetailActivity. Each
 * bind also sets the click listener on DetailActivity.ll_tab, which resumes the last-read section
 * saved in shared preferences or falls back to the list's last item.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.CatoomActivity;
import com.dallaza.cartoon.activity.DetailActivity;
import com.dallaza.cartoon.bean.ComicDetailsBean;
import com.dallaza.cartoon.utils.PreferenceUtils;

import java.util.List;

public class ListDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, which may be null, in which case getItemCount reports zero rows. Only the
     * reference is stored, so later changes by the caller appear after a notify call.
     */
    private List<ComicDetailsBean.ComicSectionDetailBean> comic_section_detail;
    private final int TYPE_0=0;
    private final int TYPE_1=1;

    private Context context;
    /**
     * Title of the section most recently opened from a row. Being static, it is shared by every
     * instance of the adapter and outlives any one of them.
     */
    public static String section_title;
    private static final String TAG = "ccm";


    public ListDetailAdapter(List<ComicDetailsBean.ComicSectionDetailBean> comic_section_detail,Context context) {
        this.comic_section_detail=comic_section_detail;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only TYPE_0 builds a holder, and any other view type returns null. getItemViewType never
        // returns anything but TYPE_0.
        RecyclerView.ViewHolder holder=null;
        switch (viewType){
            case TYPE_0:
                View viewtype1=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listdetail_item, viewGroup, false);
                holder=new TypeoneViewHolder(viewtype1);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TypeoneViewHolder){
                bindTyoeOneData((TypeoneViewHolder) holder,position);
            }
    }

    @Override
    public int getItemCount() {
        return comic_section_detail!=null?comic_section_detail.size():0;
    }

    /**
     * position is final so the row listener below can read the same list index when it is clicked.
     */
    private void bindTyoeOneData(TypeoneViewHolder holder,final int position) {
        Glide.with(context)
                .load(comic_section_detail.get(position).getSection_pic())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.comic_section_detail_pic);

        holder.comic_section_detail_title.setText(comic_section_detail.get(position).getSection_title());
        holder.tv_data.setText(comic_section_detail.get(position).getDatstr());
        holder.tv_numbers.setText(comic_section_detail.get(position).getLike_count_format());

        Log.e(TAG, "ListDetailAdapter.purchased: " + comic_section_detail.get(position).getPurchased());
        // The lock shows only for a priced section the user has not bought. Price 5 with purchased
        // 0 shows it, while price 5 with purchased 1, or price 0, hides it. Both branches set
        // visibility because a recycled holder keeps the previous row's state.
        if (comic_section_detail.get(position).getPrice() > 0 && comic_section_detail.get(position).getPurchased() == 0) {
            holder.lockcartoon.setVisibility(View.VISIBLE);
        } else {
            holder.lockcartoon.setVisibility(View.GONE);
        }
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(v.getContext(), CatoomActivity.class);
                intent.putExtra("comicID", comic_section_detail.get(position).getComic_id());
                intent.putExtra("sectionID", comic_section_detail.get(position).getSection_id());
                v.getContext().startActivity(intent);
                // The title is saved in the static field, then written into DetailActivity's
                // clause view, and the keep-reading label is switched to its continue text.
                section_title =comic_section_detail.get(position).getSection_title();
                DetailActivity.tv_clause.setText(section_title);
                Log.e("第xxx话:", "bq2:" + section_title);
                DetailActivity.tv_keep_reading.setText("继续阅读");
                PreferenceUtils.setDetailActivityTag(context, "ListDetailFragment");
            }
        });

        // Every bind replaces this listener on the static DetailActivity.ll_tab with one that
        // reads this adapter's list at click time. The list must hold at least one item when it
        // fires, since it reads the first and last elements.
        DetailActivity.ll_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences spSectionID = context.getSharedPreferences("section_id", Context.MODE_PRIVATE);
                int comic_id=comic_section_detail.get(0).getComic_id();
                // The last-read section ID is stored per comic under "id" plus the comic ID, so
                // comic 42 uses key "id42". The default 0 means nothing is recorded.
                int lastReadSectionID = spSectionID.getInt("id"+comic_id, 0);
                Intent intent;
                intent = new Intent(v.getContext(), CatoomActivity.class);
                PreferenceUtils.setHistoryTag(context, "");
                // With nothing recorded, the last list element's section is opened. Otherwise the
                // saved section is opened.
                if (lastReadSectionID == 0) {
                    intent.putExtra("sectionID", comic_section_detail.get(comic_section_detail.size()-1).getSection_id());
                } else {
                    intent.putExtra("sectionID", lastReadSectionID);
                }
                intent.putExtra("comicID", comic_section_detail.get(0).getComic_id());
                v.getContext().startActivity(intent);
            }
        });

    }

    public class TypeoneViewHolder extends RecyclerView.ViewHolder {

        private final ImageView comic_section_detail_pic;
        private final TextView comic_section_detail_title;
        private final TextView tv_data;
        private final ImageView iv_thumbsup;
        private final TextView tv_numbers;
        private final LinearLayout ll_item;
        private final ImageView lockcartoon;

        public TypeoneViewHolder(View itemView) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            comic_section_detail_pic = (ImageView) itemView.findViewById(R.id.comic_section_detail_pic);
            comic_section_detail_title = (TextView) itemView.findViewById(R.id.comic_section_detail_title);
            tv_data = (TextView) itemView.findViewById(R.id.tv_data);
            iv_thumbsup = (ImageView) itemView.findViewById(R.id.iv_thumbsup);
            tv_numbers = (TextView) itemView.findViewById(R.id.tv_numbers);
            lockcartoon = (ImageView) itemView.findViewById(R.id.lockcartoon);
        }
    }

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View v, String brand);
    }
}
