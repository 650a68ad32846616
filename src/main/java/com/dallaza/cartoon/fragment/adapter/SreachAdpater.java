/*
 * Shows search results as comic cards in a RecyclerView, binding title, author, counts, cover
 * image, up to three category labels and a row of up to five icons. The data comes from the public
 * comicInfoBeen list, which callers fill directly. Taps are handled by the adapter itself: each
 * inflated row gets the adapter as its click listener, bind stores the row position as the view
 * tag, and onClick forwards the view and that position to the listener set through
 * setOnItemClickListener. With no listener set, taps do nothing.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.SrarchResultsBean;
import com.dallaza.cartoon.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class SreachAdpater extends RecyclerView.Adapter<SreachAdpater.ViewHolder> implements View.OnClickListener{
    /**
     * Public and reassignable; callers fill or replace it directly, and because the adapter has no
     * setter that notifies, they must call a notify method themselves.
     */
    public List<SrarchResultsBean.ComicInfoBean> comicInfoBeen =new ArrayList<>();
    private Context context;
    private int position;
    /**
     * Stays null until setOnItemClickListener is called; onClick checks for null before
     * forwarding.
     */
    private OnItemClickListener mOnItemClickListener = null;
    public SreachAdpater(Context context) {
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row view shares this adapter as its click listener, so onClick tells rows apart
        // only by the tag set in onBindViewHolder.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.sreach_item, parent, false);
        /**
         * 将创建的View注册点击事件
         */
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }
    public void setPosition(int position) {
        this.position = position;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
         // A null entry binds nothing, leaving the view's tag and text as the recycled view last
         // had them.
         if(comicInfoBeen.get(position)!=null){
             holder.itemView.setTag(position);
             holder.catcomic_title.setText(comicInfoBeen.get(position).getComic_title());
             holder.author.setText(comicInfoBeen.get(position).getUser_name());
             holder.comment_count_format.setText(comicInfoBeen.get(position).getComment_count_format());
             holder.like_count_format.setText(comicInfoBeen.get(position).getLike_count_format());

             //漫画
             GlideUtil.loadImageShu(context, comicInfoBeen.get(position).getPic(), holder.imageView1);

            String cats = comicInfoBeen.get(position).getCategory();
            Log.e("ccm","category: " + cats);
             // Labels two and three and both dot separators are cleared first because holders are
             // reused; only label one is rewritten on every path below.
             holder.tv_search_category2.setText("");
             holder.tv_search_category3.setText("");
             holder.tv_search_count1.setVisibility(View.GONE);
             holder.tv_search_count2.setVisibility(View.GONE);
             // A comma must appear after the first character for a split. "a,b" gives two labels
             // with one dot, "a,b,c,d" shows only the first three with two dots, and "a," splits
             // to just "a" because split drops trailing empty strings. A leading comma, no comma
             // or null goes to the else branch, which shows the whole value in label one.
             if(cats != null && cats.indexOf(",")>0){
                String[] catsArr = cats.split(",");
                 int length= catsArr.length;
                 if(catsArr.length==1){
                     holder.tv_search_category1.setText(catsArr[0]);
                     holder.tv_search_count1.setVisibility(View.GONE);
                     holder.tv_search_count2.setVisibility(View.GONE);
                 }
                 if(catsArr.length==2){
                     holder.tv_search_category1.setText(catsArr[0]);
                     holder.tv_search_category2.setText(catsArr[1]);
                     holder.tv_search_count1.setText(".");
                     holder.tv_search_count1.setVisibility(View.VISIBLE);
                     holder.tv_search_count2.setVisibility(View.GONE);
                 }else if(catsArr.length>=3){
                     holder.tv_search_category1.setText(catsArr[0]);
                     holder.tv_search_category2.setText(catsArr[1]);
                     holder.tv_search_category3.setText(catsArr[2]);
                     holder.tv_search_count1.setText(".");
                     holder.tv_search_count2.setText(".");
                     holder.tv_search_count1.setVisibility(View.VISIBLE);
                     holder.tv_search_count2.setVisibility(View.VISIBLE);
                 }
             }else {
                 holder.tv_search_category1.setText(cats);
             }
             int xiaoxinxin = comicInfoBeen.get(position).getXiaoxinxin();
            Log.e("ccm","search  xiaoxinxin: " + xiaoxinxin);

            // All five icons are hidden first, so a reused row never keeps icons left over from an
            // earlier, higher value.
            holder.iv_search_xiaoxinxin1.setVisibility(View.GONE);
            holder.iv_search_xiaoxinxin2.setVisibility(View.GONE);
            holder.iv_search_xiaoxinxin3.setVisibility(View.GONE);
            holder.iv_search_xiaoxinxin4.setVisibility(View.GONE);
            holder.iv_search_xiaoxinxin5.setVisibility(View.GONE);
            // Shows as many of the five icons as the value says, from 1 to 5. Any other value,
            // including 0, shows none of them.
            switch (xiaoxinxin) {
                case 1:
                    holder.iv_search_xiaoxinxin1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.iv_search_xiaoxinxin1.setVisibility(View.VISIBLE);
                    holder.iv_search_xiaoxinxin2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.iv_search_xiaoxinxin1.setVisibility(View.VISIBLE);
                    holder.iv_search_xiaoxinxin2.setVisibility(View.VISIBLE);
                    holder.iv_search_xiaoxinxin3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    holder.iv_search_xiaoxinxin1.setVisibility(View.VISIBLE);
                    holder.iv_search_xiaoxinxin2.setVisibility(View.VISIBLE);
                    holder.iv_search_xiaoxinxin3.setVisibility(View.VISIBLE);
                    holder.iv_search_xiaoxinxin4.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    holder.iv_search_xiaoxinxin1.setVisibility(View.VISIBLE);
                    holder.iv_search_xiaoxinxin2.setVisibility(View.VISIBLE);
                    holder.iv_search_xiaoxinxin3.setVisibility(View.VISIBLE);
                    holder.iv_search_xiaoxinxin4.setVisibility(View.VISIBLE);
                    holder.iv_search_xiaoxinxin5.setVisibility(View.VISIBLE);
                    break;
            }

         }
    }
    @Override
    public void onClick(View v) {

        // The tag holds the Integer position stored during bind, which the cast unboxes.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }


    /**
     * 设置Item点击监听
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the public list has been set to null.
        return comicInfoBeen ==null?  0 : comicInfoBeen.size();
    }
    /**
     * Looks up every card view once per row, so each bind only has to set values.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView catcomic_title;
        TextView comment_count_format;//评论数量
        TextView like_count_format;//点赞数量
        TextView author;
        RelativeLayout rl_search;
        ImageView imageView1;
        private final TextView tv_search_count1;
        private final TextView tv_search_count2;
        private final TextView tv_search_category1;
        private final TextView tv_search_category2;
        private final TextView tv_search_category3;
        private final ImageView iv_search_xiaoxinxin1;
        private final ImageView iv_search_xiaoxinxin2;
        private final ImageView iv_search_xiaoxinxin3;
        private final ImageView iv_search_xiaoxinxin4;
        private final ImageView iv_search_xiaoxinxin5;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_search = (RelativeLayout) itemView.findViewById(R.id.rl_search);
            author =(TextView) itemView.findViewById(R.id.user_name);
            imageView1 =(ImageView) itemView.findViewById(R.id.catcomic_pic);
            catcomic_title=(TextView) itemView.findViewById(R.id.catcomic_title);
            like_count_format =(TextView)itemView.findViewById(R.id.like_count_format);
            comment_count_format =(TextView)itemView.findViewById(R.id.comment_count_format);

            tv_search_count1 = (TextView) itemView.findViewById(R.id.tv_search_count1);
            tv_search_count2 = (TextView) itemView.findViewById(R.id.tv_search_count2);
            tv_search_category1 = (TextView) itemView.findViewById(R.id.tv_search_category1);
            tv_search_category2 = (TextView) itemView.findViewById(R.id.tv_search_category2);
            tv_search_category3 = (TextView) itemView.findViewById(R.id.tv_search_category3);
            iv_search_xiaoxinxin1 = (ImageView) itemView.findViewById(R.id.iv_search_xiaoxinxin1);
            iv_search_xiaoxinxin2 = (ImageView) itemView.findViewById(R.id.iv_search_xiaoxinxin2);
            iv_search_xiaoxinxin3 = (ImageView) itemView.findViewById(R.id.iv_search_xiaoxinxin3);
            iv_search_xiaoxinxin4 = (ImageView) itemView.findViewById(R.id.iv_search_xiaoxinxin4);
            iv_search_xiaoxinxin5 = (ImageView) itemView.findViewById(R.id.iv_search_xiaoxinxin5);
        }
    }

    /**
     * 定义一个接口实现Item点击事件
     */
    public interface OnItemClickListener{
        /**
         * Receives the tapped row view and the adapter position saved in its tag.
         */
        void onItemClick(View view, int position);
    }

}
