/*
 * Shows a user's comment messages in a RecyclerView: each row has who commented and when, the
 * comment, the comic and section it belongs to, and the user's own earlier text. A "load more"
 * footer row is added once the list holds more than 8 entries. The footer's text follows the
 * status set through changeMoreStatus. The adapter shares one reply box and its container
 * (mAmEtMsg, mAmLlLiuyan) across rows: holders set them, a row's save button repoints the box, and
 * comment() shows or hides it and moves the soft keyboard.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.DetailActivity;
import com.dallaza.cartoon.activity.MyMessageActivity;
import com.dallaza.cartoon.bean.ComicCommentsBean;
import com.dallaza.cartoon.bean.CommentBean;
import com.dallaza.cartoon.util.EditTextContainsEmojiUtil;
import com.dallaza.cartoon.widget.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class CommentPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Load-more states for the footer row; changeMoreStatus stores one of them in mLoadMoreStatus
     * and onBindViewHolder turns it into footer text.
     */
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int NO_LOAD_MORE = 2;
    public EditText mAmEtMsg;
    /**
     * Overwritten on every item bind, so these hold the comic and section of the row bound most
     * recently, not of any chosen row.
     */
    private int comicID;
    private int sectionID;
    public LinearLayout mAmLlLiuyan;
    private MyMessageActivity activity;
    /**
     * Starts as PULLUP_LOAD_MORE, so a footer bound before any status change reads as "pull up to
     * load more".
     */
    private int mLoadMoreStatus = PULLUP_LOAD_MORE;
    private List<CommentBean.CommentExtBean> mComment_ext;
    private LayoutInflater mInflater;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    public static List<ComicCommentsBean.CommentBean> mCommentList=new ArrayList<>();

    /**
     * Keeps the caller's list object itself, so AddFooterItem appends to the same list the caller
     * holds.
     */
    public CommentPagerAdapter(MyMessageActivity Activity,List<CommentBean.CommentExtBean> comment_ext) {
        this.activity = Activity;
        this.mInflater = LayoutInflater.from(activity);
        this.mComment_ext = comment_ext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder = null;
        // Any view type other than the two handled here gets a null holder; getItemViewType only
        // ever returns these two.
        switch (viewType) {
            case TYPE_ITEM:
                itemView = mInflater.inflate(R.layout.item_commentpager, parent, false);
                Log.e("TYPE_ITEM","TYPE_ITEM:"+viewType);
                holder= new ItemViewHolder(itemView);
                break;
            case TYPE_FOOTER:
                Log.e("TYPE_FOOTER","TYPE_FOOTER:"+viewType);
                itemView = mInflater.inflate(R.layout.progressbar_item, parent, false);
                holder= new FooterViewHolder(itemView);
                break;
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            comicID = mComment_ext.get(position).getComic_id();
            sectionID = mComment_ext.get(position).getSection_id();


            // The last skipMemoryCache and diskCacheStrategy calls in the chain are the ones that
            // apply: the round-cropped avatar is cached in memory and stored on disk as the
            // transformed result.
            Glide.with(activity)
                    .load(mComment_ext.get(position).getUser().getUser_pic_url())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new GlideCircleTransform(activity))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(itemViewHolder.ic_user_pic);
            itemViewHolder.tv_user_name.setText(mComment_ext.get(position).getUser().getNick_name());
            itemViewHolder.item_public_time.setText(mComment_ext.get(position).getDat_create_format());

            // Comment text may come either Base64-encoded or plain; isBase64 chooses the branch,
            // and decoded bytes become a String through the platform default charset.
            String s = mComment_ext.get(position).getContent().toString().trim();
            String content;
            if (EditTextContainsEmojiUtil.isBase64(s)) {
                content = new String(Base64.decode(s.getBytes(), Base64.NO_WRAP));
            } else {
                content = s;
            }
            itemViewHolder.tv_content.setText(content);
            itemViewHolder.tv_me_author.setText(mComment_ext.get(position).getComic_title());
            itemViewHolder.tv_me_title.setText(mComment_ext.get(position).getSection_title());
            String sMyContent = mComment_ext.get(position).getMycontent().toString().trim();
            String contentMy;
            if (EditTextContainsEmojiUtil.isBase64(sMyContent)) {
                contentMy = new String(Base64.decode(sMyContent.getBytes(), Base64.NO_WRAP));
            } else {
                contentMy = sMyContent;
            }
            // The user's own text is shown behind a "我:" prefix, after the same Base64 check as
            // the comment above.
            itemViewHolder.tv_me_content.setText("我:" + contentMy);



            Glide.with(activity)
                    .load(mComment_ext.get(position).getComic_picurl())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(itemViewHolder.iv_user_pic);
            itemViewHolder.rl_me.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mymessage = new Intent(activity, DetailActivity.class);
                    // Reads the comic id at click time from the position captured when the row was
                    // bound.
                    mymessage.putExtra("comicID", mComment_ext.get(position).getComic_id());
                    activity.startActivity(mymessage);
                }
            });
            itemViewHolder.am_b_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Points the shared mAmEtMsg at this row's own input box before saveComment
                    // reads it, so the text read is from the row whose button was pressed.
                    mAmEtMsg = (EditText) itemViewHolder.itemView.findViewById(R.id.am_et_msg);
                    saveComment();
                }
            });
        } else if(holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder= (FooterViewHolder) holder;
            Log.e("FooterViewHolder","setText没有更多数据");
            // Made visible on every footer bind, so after the status leaves NO_LOAD_MORE a spinner
            // hidden earlier comes back.
            footerViewHolder.progressBar.setVisibility(View.VISIBLE);
            switch (mLoadMoreStatus){
                case PULLUP_LOAD_MORE:
                    footerViewHolder.mTvLoadText.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footerViewHolder.mTvLoadText.setText("正在加载更多...");
                    break;
                case NO_LOAD_MORE:
                    //隐藏加载更多
                    footerViewHolder.mTvLoadText.setText("-----没有更多数据-----");
                    Log.e("没有更多数据","setText没有更多数据");
                    footerViewHolder.progressBar.setVisibility(View.GONE);

                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A footer slot is added only past 8 entries: 9 comments give 10 rows with the footer at
        // position 9, while 8 comments give 8 rows and no footer. A null list gives 0.
        return mComment_ext == null ? 0 : mComment_ext.size()>8 ? mComment_ext.size()+1 : mComment_ext.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matches getItemCount: only the last position, and only when a footer slot exists, is a
        // footer.
        if(mComment_ext.size() > 8 && position + 1 == getItemCount()){
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }
    public void AddFooterItem(List<CommentBean.CommentExtBean> items) {
        // Appends to the shared list and redraws everything; the footer stays last because it is
        // always placed after the final entry.
        mComment_ext.addAll(items);
        notifyDataSetChanged();
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvLoadText;
        private final ProgressBar progressBar;

        public FooterViewHolder(View itemView){
            super(itemView);
            progressBar= (ProgressBar) itemView.findViewById(R.id.progressbar);


            mTvLoadText = (TextView)itemView.findViewById(R.id.tv);
        }
    }
    /**
     * 改变加载更多的状态
     *
     * @param status
     */
    public void changeMoreStatus(int status){
        // A full refresh rebinds the footer so its text and spinner follow the new status.
        mLoadMoreStatus=status;
        notifyDataSetChanged();
    }
    private void saveComment() {
        if (!TextUtils.isEmpty(mAmEtMsg.getText())) {
            // Only stores the text in info; an empty box leaves info unchanged and shows a toast
            // instead.
            info = mAmEtMsg.getText().toString();
        } else {
            Toast.makeText(activity, "评论内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateComment() {

    }

    /**
     * Last non-empty text read by saveComment; empty until the first successful save.
     */
    String info = "";

    /**
     * Shows or hides the shared reply container and then shows or hides the keyboard for mAmEtMsg;
     * both act on whichever row's views those fields point at now.
     */
    public void comment(boolean flag) {
        if(flag==true){
            mAmLlLiuyan.setVisibility(View.VISIBLE);
            onFocusChange(flag);
        }else{
            mAmLlLiuyan.setVisibility(View.GONE);
            onFocusChange(flag);
        }
    }
    private void onFocusChange(final boolean hasFocus) {
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager)activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                if(hasFocus) {
                    // showSoftInput only shows the keyboard, so a keyboard already showing stays up.
                    mAmEtMsg.setFocusable(true);
                    mAmEtMsg.requestFocus();
                    imm.showSoftInput(mAmEtMsg, 0);
                } else {
                    // Hiding uses mAmEtMsg's window token, so mAmEtMsg must be attached to a
                    // window for the keyboard to close.
                    imm.hideSoftInputFromWindow(mAmEtMsg.getWindowToken(), 0);
                }
            }
        }, 100);
    }
    /**
     * Holds one comment row's views; the constructor also repoints the adapter's shared reply
     * fields at this row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        private final ImageView ic_user_pic;
        private final TextView tv_user_name;
        private final TextView item_public_time;
        private final TextView tv_content;
        public Button am_b_save;
        private final TextView tv_me_author;
        private final TextView tv_me_title;
        private final TextView tv_me_content;
        private final ImageView iv_user_pic;
        private final RelativeLayout rl_me;


        public ItemViewHolder(View itemView){
            super(itemView);
            ic_user_pic = (ImageView)itemView.findViewById(R.id.ic_user_pic);
            tv_user_name= (TextView)itemView.findViewById(R.id.tv_user_name);
            item_public_time= (TextView)itemView.findViewById(R.id.item_public_time);
            tv_content= (TextView)itemView.findViewById(R.id.tv_content);
            tv_me_author= (TextView)itemView.findViewById(R.id.tv_me_author);
            tv_me_title= (TextView)itemView.findViewById(R.id.tv_me_title);
            tv_me_content= (TextView)itemView.findViewById(R.id.tv_me_content);
            iv_user_pic= (ImageView)itemView.findViewById(R.id.iv_user_pic);
            rl_me= (RelativeLayout) itemView.findViewById(R.id.rl_me);
            // mAmLlLiuyan and mAmEtMsg belong to the adapter, not the holder. Every new
            // ItemViewHolder reassigns them, so they point at the views of the holder created most
            // recently, until a row's save button points mAmEtMsg at that row's box.
            mAmLlLiuyan = (LinearLayout)itemView.findViewById(R.id.am_ll_liuyan);
            mAmEtMsg = (EditText)itemView.findViewById(R.id.am_et_msg);
            am_b_save = (Button) itemView.findViewById(R.id.am_b_save);
        }

    }
}
