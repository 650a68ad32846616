/*
 * Shows the replies to one comic comment in a RecyclerView, adding a loading footer once the list
 * holds more than nine replies. Each reply row shows an avatar, name, time, content decoded from
 * Base64 when it tests as encoded, a VIP mark and a like toggle. Tapping like while a token is
 * stored updates the reply in memory and on screen at once, then sends the change through
 * commentLike. Without a token, the tap opens LoginActivity with the comic and comment IDs. The
 * caller drives paging by appending with AddFooterItem and setting the footer state with
 * changeMoreStatus, and both refresh the whole list.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.bean.GetComicCommentsBean;
import com.dallaza.cartoon.bean.LikeCommentResultBean;
import com.dallaza.cartoon.bean.ReplyComicCommentsBean;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.retrofit.SendUserComment;
import com.dallaza.cartoon.util.EditTextContainsEmojiUtil;
import com.dallaza.cartoon.util.GlideUtil;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LookForComCommentsRepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private TestViewHolder testViewHolder;
    // 普通布局
    private static final int TYPE_ITEM = 0;
    /**
     * View type for the trailing load-more row. It is used only when there are more than nine
     * replies.
     */
    private static final int TYPE_FOOTER = 1;
    private LayoutInflater mInflater;
    private Context context;
    private GetComicCommentsBean list;
    private String deviceid;
    /**
     * Request values, read again from preferences on every commentLike call.
     */
    private String pver,cid,token;
    /**上拉加载更多*/
    public static final int PULLUP_LOAD_MORE = 0;
    /**正在加载中*/
    public static final int LOADING_MORE = 1;
    /**没有加载更多 隐藏*/
    public static final int NO_LOAD_MORE = 2;

    //用来标记加载更多的状态
    private int mLoadMoreStatus = PULLUP_LOAD_MORE;

    /**
     * Reply list shown by the adapter. The constructor stores the caller's list itself, so
     * AddFooterItem's appends also change that list.
     */
    List<ReplyComicCommentsBean.ReplycommentsBean> comments;
    /**
     * comicID and commentID are used only as extras for the login screen when a user without a
     * token taps like.
     */
    private int comicID;
    private String commentID;


    public LookForComCommentsRepAdapter(Context context, List<ReplyComicCommentsBean.ReplycommentsBean> list, int comicid, String commentID) {
        this.context = context;
        this.comments = list;
        this.comicID=comicid;
        this.commentID=commentID;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Any view type other than the two handled here leaves holder null.
        if (viewType == TYPE_ITEM) {
            View itemView = mInflater.inflate(R.layout.item_comments_detail, parent, false);
            holder = new TestViewHolder(itemView);
        }else if (viewType == TYPE_FOOTER) {
            View itemView = mInflater.inflate(R.layout.progressbar_item, parent, false);
            holder = new FooterViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int i=0;
        // With more than nine replies the final position is the footer. For 10 replies
        // getItemCount is 11, so position 10 is TYPE_FOOTER and positions 0 to 9 are items. With
        // nine or fewer replies there is no footer.
        if(comments.size()>9){
            i=position+1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
        }else{
            i=TYPE_ITEM;
        }
        return i;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TestViewHolder) {

            final TestViewHolder testViewHolder=(TestViewHolder)holder;

            GlideUtil.loadUserIcon(context,comments.get(position).getUser().getPicurl(),testViewHolder.iv_comments_icon);
            testViewHolder.tv_comments_name.setText(comments.get(position).getUser().getNickname().toString());
            testViewHolder.tv_comments_time.setText(comments.get(position).getDatcreate().toString());
            //内容可能是Base64编码，需要解码
            String s = comments.get(position).getContent().toString().trim();
            String content;
            // Decoding uses NO_WRAP and builds the string with the platform default charset. Text
            // that isBase64 rejects is shown as the trimmed original.
            if (EditTextContainsEmojiUtil.isBase64(s)) {
                content = new String(Base64.decode(s.getBytes(), Base64.NO_WRAP));
            } else {
                content = s;
            }
            testViewHolder.tv_comments_content.setText(content);

            // Every visibility and icon is set in both branches because recycled holders keep an
            // earlier row's state.
            if(comments.get(position).getUser().getVip()==1){
                testViewHolder.iv_comments_vipbiaozhi.setVisibility(View.VISIBLE);
            }else{
                testViewHolder.iv_comments_vipbiaozhi.setVisibility(View.GONE);
            }
            if (comments.get(position).getIsliked() == 0) {
                testViewHolder.iv_comments_like.setImageResource(R.mipmap.dianzanqian);
            } else {
                testViewHolder.iv_comments_like.setImageResource(R.mipmap.dianzanhouzhougeng);
            }
            // A zero like count hides the number instead of showing 0.
            if(comments.get(position).getLikecount()==0){
                testViewHolder.tv_comments_like_count.setVisibility(View.GONE);
            }else {
                testViewHolder.tv_comments_like_count.setVisibility(View.VISIBLE);
                testViewHolder.tv_comments_like_count.setText(comments.get(position).getLikecount() + "");
            }


            testViewHolder.iv_comments_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            testViewHolder.iv_comments_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty stored token counts as logged in.
                    if(PreferenceUtils.getToken(context).length()>0){
                        // The model and icon change before the server answers, so the row reflects
                        // the tap at once, and commentLike sends 1 to like or 0 to unlike. For
                        // example, an unliked reply with count 3 becomes liked with 4, and a
                        // second tap returns it to 3 unliked.
                        if(comments.get(position).getIsliked()==0){
                            commentLike(1,position);
                            comments.get(position).setIsliked(1);
                            comments.get(position).setLikecount(comments.get(position).getLikecount()+1);
                            testViewHolder.iv_comments_like.setImageResource(R.mipmap.dianzanhouzhougeng);
                            if(comments.get(position).getLikecount()>0){
                                testViewHolder.tv_comments_like_count.setVisibility(View.VISIBLE);
                            }else {
                                testViewHolder.tv_comments_like_count.setVisibility(View.GONE);
                            }
                        }else
                        {
                            commentLike(0,position);
                            comments.get(position).setIsliked(0);
                            comments.get(position).setLikecount(comments.get(position).getLikecount()-1);
                            testViewHolder.iv_comments_like.setImageResource(R.mipmap.dianzanqian);
                            if(comments.get(position).getLikecount()>0){
                                testViewHolder.tv_comments_like_count.setVisibility(View.VISIBLE);
                            }else {
                                testViewHolder.tv_comments_like_count.setVisibility(View.GONE);
                            }

                        }
                        testViewHolder.tv_comments_like_count.setText(comments.get(position).getLikecount()+"");
                        // Rebinding all rows redraws this row from the updated model, repeating
                        // the icon and count set above.
                        notifyDataSetChanged();
                    }else {
                        Intent intent=new Intent(context,LoginActivity.class);
                        // Tags the login as started from a reply thumbs-up and passes along the
                        // comic ID and comment ID.
                        PreferenceUtils.setLoginFrom(context, "ReplyComicCommentsActivity_thumbs");
                        intent.putExtra("comic_id", comicID);
                        intent.putExtra("commentid",commentID);
                        context.startActivity(intent);
                    }

                }
            });
            // Reply rows never show a reply count.
            testViewHolder.tv_replys_num.setVisibility(View.GONE);

        }else  if(holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The footer text follows mLoadMoreStatus, and a value outside the three constants
            // leaves the previous text in place. NO_LOAD_MORE hides only the progress bar, and the
            // footer row stays with its end text.
            switch(mLoadMoreStatus){
                case PULLUP_LOAD_MORE:
                    footerViewHolder.mTvLoadText.setText("上拉加载更多...");
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case LOADING_MORE:
                    footerViewHolder.mTvLoadText.setText("正在加载更多...");
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case NO_LOAD_MORE:
                    //隐藏加载更多
                    footerViewHolder.mTvLoadText.setText("-----没有更多数据-----");
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows. The extra row above nine replies is the footer.
        int a =0;
        if(comments!=null){
            if(comments.size()>9){
                a=comments.size()+1;
            }else{
                a=comments.size();
            }
        }
        return a;
    }


    /**
     * Builds a SendUserComment for the reply at position, with numtype 1 and the stored token. It
     * then posts it with cid, version name, token and device ID as separate arguments. The call
     * runs asynchronously, and its result only produces a toast without touching the in-memory
     * reply.
     */
    private void commentLike(int islike,int position){
        cid = PreferenceUtils.getCID(context);
        pver = PreferenceUtils.getVersionName(context);
        token = PreferenceUtils.getToken(context);
        deviceid = PreferenceUtils.getString(context, "deviceid");
        RetrofitService mRetrofitService = RetrofitHelper.getInstance(context).getServer();
        final SendUserComment sendUserComment=new SendUserComment();
        sendUserComment.setCommentid(comments.get(position).getCommentid());
        sendUserComment.setIsliked(islike);
        sendUserComment.setToken(token);
        sendUserComment.setNumtype(1);
        Log.e("GifHeaderParser", "sendUserComment: " + sendUserComment.toString());
        Call<LikeCommentResultBean> call = mRetrofitService.commentLike(sendUserComment,cid, pver, token, deviceid);
        call.enqueue(new Callback<LikeCommentResultBean>() {
            @Override
            public void onResponse(Call<LikeCommentResultBean> call, Response<LikeCommentResultBean> response) {
                LikeCommentResultBean body = response.body();
                // An empty body and any code other than 200 both show the same failure toast,
                // while a network failure shows the network error toast.
                if (body == null) {
                    ToastUtil.showToast("点赞失败~");
                    return;
                }
                Log.e("GifHeaderParser", "点赞返回结果：" + body.toString() );
                if(body.getCode()!=200){
                    ToastUtil.showToast("点赞失败~");
                }
            }

            @Override
            public void onFailure(Call<LikeCommentResultBean> call, Throwable t) {
                ToastUtil.showNetErrorToast();
            }
        });
    }

    //底部loading
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progressBar;
        private final TextView mTvLoadText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            mTvLoadText= (TextView) itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Holder for a reply row from item_comments_detail, with every view looked up once in the
     * constructor.
     */
    public class TestViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_comments_time;
        private final TextView tv_replys_num;
        private final ImageView iv_comments_vipbiaozhi;

        private final ImageView iv_comments_icon;
        private final TextView tv_comments_name;
        private final ImageView iv_comments_like;
        private final TextView tv_comments_like_count;
        private final TextView tv_comments_content;

        public TestViewHolder(View view) {
            super(view);
            iv_comments_icon = (ImageView) view.findViewById(R.id.iv_comments_icon);
            iv_comments_vipbiaozhi = (ImageView) view.findViewById(R.id.iv_comments_vipbiaozhi);
            tv_comments_name = (TextView) view.findViewById(R.id.tv_comments_name);
            iv_comments_like = (ImageView) view.findViewById(R.id.iv_comments_like);
            tv_comments_like_count = (TextView) view.findViewById(R.id.tv_comments_like_count);
            tv_comments_time = (TextView) view.findViewById(R.id.tv_comments_time);
            tv_comments_content = (TextView) view.findViewById(R.id.tv_comments_content);
            tv_replys_num = (TextView) view.findViewById(R.id.tv_replys_num);
        }
    }

    /**
     * Appends the next page to the shared list and rebinds everything. Once the list passes nine
     * items, the footer row appears.
     */
    public void AddFooterItem(List<ReplyComicCommentsBean.ReplycommentsBean> items) {
        comments.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Expects one of PULLUP_LOAD_MORE, LOADING_MORE or NO_LOAD_MORE. The new state shows when the
     * full refresh rebinds the footer.
     */
    public void changeMoreStatus(int status){
        mLoadMoreStatus  = status;
        notifyDataSetChanged();
    }
}
