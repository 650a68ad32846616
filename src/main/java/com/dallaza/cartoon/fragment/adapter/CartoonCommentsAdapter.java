/*
 * Lists a comic's comments in a RecyclerView and, once more than nine comments are held, appends a
 * footer row showing the load-more state. Each comment row shows avatar, nickname, VIP badge,
 * time, content, like state and reply count; the content is Base64-decoded when it passes the
 * Base64 check. Tapping like toggles the comment's like flag and count locally, sends the change
 * through commentLike and redraws. Tapping the content or the reply count opens reply screens.
 * Actions that need a logged-in user check for a stored token and otherwise open the login screen
 * with a tag naming where they came from. The caller grows or empties the list through
 * AddFooterItem and ClearList, and drives the footer text through changeMoreStatus.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.dallaza.cartoon.activity.LookForComCommentRepActivity;
import com.dallaza.cartoon.activity.ReplyCommentActivity;
import com.dallaza.cartoon.bean.GetComicCommentsBean;
import com.dallaza.cartoon.bean.LikeCommentResultBean;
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

public class CartoonCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Comic ID from the constructor. It is put into every Intent this adapter starts.
     */
    private int comicID;
    private GetComicCommentsBean list;

    /**
     * Holds the views of one comment row, looked up once when the row is created.
     */
    public class TestViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_comments_icon;
        private final ImageView iv_comments_vipbiaozhi;
        private final TextView tv_comments_name;
        private final ImageView iv_comments_like;
        private final TextView tv_comments_like_count;
        private final TextView tv_comments_time;
        private final TextView tv_comments_content;
        private final TextView tv_replys_num;
        public TestViewHolder(View itemView) {
            super(itemView);
            iv_comments_icon = (ImageView)itemView.findViewById(R.id.iv_comments_icon);
            iv_comments_vipbiaozhi = (ImageView)itemView.findViewById(R.id.iv_comments_vipbiaozhi);
            tv_comments_name = (TextView)itemView.findViewById(R.id.tv_comments_name);
            iv_comments_like = (ImageView)itemView.findViewById(R.id.iv_comments_like);
            tv_comments_like_count = (TextView)itemView.findViewById(R.id.tv_comments_like_count);
            tv_comments_time = (TextView)itemView.findViewById(R.id.tv_comments_time);
            tv_comments_content = (TextView)itemView.findViewById(R.id.tv_comments_content);
            tv_replys_num = (TextView)itemView.findViewById(R.id.tv_replys_num);
        }
    }

    private LayoutInflater mInflater;
    private Context context;
    List<GetComicCommentsBean.CommentsBean> comments;
    private TestViewHolder testViewHolder;


    /**
     * The comments list is stored as given, not copied. AddFooterItem and ClearList therefore
     * change the caller's list object too.
     */
    public CartoonCommentsAdapter(Context context, List<GetComicCommentsBean.CommentsBean> comments, int comicid) {
        this.context = context;
        this.comments = comments;
        this.comicID = comicid;
        mInflater =  LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // TYPE_ITEM rows inflate the comment layout and TYPE_FOOTER rows inflate the progress
        // layout. Both are attached to parent's layout params without being added to it.
        if (viewType == TYPE_ITEM) {
            View itemView = mInflater.inflate(R.layout.item_comments_detail,parent,false);
            holder = new TestViewHolder(itemView);
        } else if(viewType == TYPE_FOOTER){
            View itemView = mInflater.inflate(R.layout.progressbar_item,parent,false);
            holder = new FooterViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TestViewHolder){
            final TestViewHolder testViewHolder = (TestViewHolder)holder;
            // Every value in this branch is read from comments at the bound position. A user
            // object or field that is null would throw when toString or a getter is called on it.
            GlideUtil.loadUserIcon(context, comments.get(position).getUser().getPicurl(), testViewHolder.iv_comments_icon);
            testViewHolder.tv_comments_name.setText(comments.get(position).getUser().getNickname().toString());
            testViewHolder.tv_comments_time.setText(comments.get(position).getDatcreate().toString());
            String s = comments.get(position).getContent().toString().trim();
            String content;
            // Text that passes the Base64 check is decoded with NO_WRAP and turned into a String
            // with the platform default charset. Any other text is shown as stored, after
            // trimming.
            if (EditTextContainsEmojiUtil.isBase64(s)){
                content= new String(Base64.decode(s.getBytes(), Base64.NO_WRAP));
            }else {
                content = s;
            }
            testViewHolder.tv_comments_content.setText(content);
            //是否是会员
            if (comments.get(position).getUser().getVip() == 1) {
                testViewHolder.iv_comments_vipbiaozhi.setVisibility(View.VISIBLE);
                testViewHolder.tv_comments_name.setTextColor(Color.parseColor("#FFC229"));
            } else {
                testViewHolder.iv_comments_vipbiaozhi.setVisibility(View.GONE);
                testViewHolder.tv_comments_name.setTextColor(Color.parseColor("#6E6E6E"));
            }
            if (comments.get(position).getIsliked() == 0) {
                testViewHolder.iv_comments_like.setImageResource(R.mipmap.dianzanqian);
            } else {
                testViewHolder.iv_comments_like.setImageResource(R.mipmap.dianzanhouzhougeng);
            }
            // A like count of 0 hides the count view, so the count text is only set when it is
            // shown.
            if (comments.get(position).getLikecount() == 0) {
                testViewHolder.tv_comments_like_count.setVisibility(View.GONE);
            } else {
                testViewHolder.tv_comments_like_count.setVisibility(View.VISIBLE);
                testViewHolder.tv_comments_like_count.setText(comments.get(position).getLikecount() + "");
            }
            // Reply counts of 0 or below hide the "N replies" link. Example: a count of 5 shows
            // "共5条回复".
            if (comments.get(position).getReplycount() > 0) {
                testViewHolder.tv_replys_num.setVisibility(View.VISIBLE);
                testViewHolder.tv_replys_num.setText("共" + comments.get(position).getReplycount() + "条回复");
            } else {
                testViewHolder.tv_replys_num.setVisibility(View.GONE);
            }

            testViewHolder.iv_comments_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            testViewHolder.iv_comments_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断是否登录，没有未登录则跳转登录
                    if (PreferenceUtils.getToken(context).length() > 0) {
                        // The comment's flag and count are updated before the server replies.
                        // Example: isliked 0, likecount 3 → commentLike(1, position), flag 1,
                        // count 4, count view shown. A second tap with count 1 sends 0, sets the
                        // flag to 0 and the count to 0, and hides the count view.
                        if (comments.get(position).getIsliked() == 0) {
                            commentLike(1, position);
                            comments.get(position).setIsliked(1);
                            comments.get(position).setLikecount(comments.get(position).getLikecount() +1);
                            testViewHolder.iv_comments_like.setImageResource(R.mipmap.dianzanhouzhougeng);
                            if (comments.get(position).getLikecount() > 0) {
                                testViewHolder.tv_comments_like_count.setVisibility(View.VISIBLE);
                            } else {
                                testViewHolder.tv_comments_like_count.setVisibility(View.GONE);
                            }
                        } else {
                            commentLike(0, position);
                            comments.get(position).setIsliked(0);
                            comments.get(position).setLikecount(comments.get(position).getLikecount() - 1);
                            testViewHolder.iv_comments_like.setImageResource(R.mipmap.dianzanqian);
                            if (comments.get(position).getLikecount() > 0) {
                                testViewHolder.tv_comments_like_count.setVisibility(View.VISIBLE);
                            } else {
                                testViewHolder.tv_comments_like_count.setVisibility(View.GONE);
                            }
                        }
                        testViewHolder.tv_comments_like_count.setText(comments.get(position).getLikecount() +"");
                        // Rebinds every row, so the view state set just above is redrawn from the
                        // updated comment data.
                        notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        // The login source tag "AllCommentsActivity_thumbs" is stored before the
                        // login screen starts. The comic ID and the stored comic title travel as
                        // extras.
                        PreferenceUtils.setLoginFrom(context,"AllCommentsActivity_thumbs");
                        intent.putExtra("comic_id", comicID);
                        intent.putExtra("comic_title", PreferenceUtils.getComicTitle(context));
                        context.startActivity(intent);
                    }
                }
            });
            testViewHolder.tv_comments_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断是否登录，没有未登录则跳转登录
                    if (PreferenceUtils.getToken(context).length() > 0) {
                        // The reply screen only opens when the nickname is non-null. Otherwise the
                        // tap does nothing.
                        if (comments != null && comments.get(position).getUser().getNickname() != null) {
                            Intent intent = new Intent(context, ReplyCommentActivity.class);
                            intent.putExtra("comic_id", comicID);
                            intent.putExtra("nick_name", comments.get(position).getUser().getNickname().toString());
                            intent.putExtra("commentid", comments.get(position).getCommentid());
                            context.startActivity(intent);
                            Log.e("GifHeaderParser", "position===" + position + "漫画ID====" + comicID + "评论ID===" + comments.get(position).getCommentid() + "用户姓名====" + comments.get(position).getUser().getNickname());
                            // The reply source tag is written after startActivity returns. The new
                            // screen is not running yet at that moment.
                            PreferenceUtils.setReplyFrom(context,"CatoonCommentsAdapter");
                        }
                    } else {
                        // Not logged in: opens login with the comment source tag and the same
                        // comic, nickname and comment extras that the reply screen would receive.
                        Intent intent = new Intent(context, LoginActivity.class);
                        PreferenceUtils.setLoginFrom(context,"AllCommentsActivity_comment");
                        intent.putExtra("comic_id", comicID);
                        intent.putExtra("nick_name", comments.get(position).getUser().getNickname());
                        intent.putExtra("commentid", comments.get(position).getCommentid());
                        context.startActivity(intent);
                    }

                }
            });
            // Opening the reply list needs no login check. Its source tag is stored right after
            // the screen is started.
            testViewHolder.tv_replys_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LookForComCommentRepActivity.class);
                    intent.putExtra("comic_id", comicID);
                    intent.putExtra("commentid", comments.get(position).getCommentid());
                    context.startActivity(intent);
                    PreferenceUtils.setIsFromCartoonCommentAda(context,"CatoonCommentsAdapter");
                }
            });
        } else if(holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Only NO_LOAD_MORE hides the progress bar. The other two states show it and change the text.
            footerViewHolder.progressBar.setVisibility(View.VISIBLE);
            // Footer text follows mLoadMoreStatus, which only changeMoreStatus sets.
            switch (mLoadMoreStatus) {
                case PULLUP_LOAD_MORE:
                    footerViewHolder.mTvLoadText.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footerViewHolder.mTvLoadText.setText("正在加载更多...");
                    break;
                case NO_LOAD_MORE:
                    footerViewHolder.mTvLoadText.setText("-----没有更多数据-----");
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {

        if (comments != null) {
            // More than nine comments adds one footer slot. Example: 10 comments give 11 items
            // with the footer at position 10; 9 comments give 9 items and no footer.
            if (comments.size() > 9) {
                return comments.size() + 1;
            }
            return comments.size();

        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is a footer, and only when the footer slot exists. This matches
        // the +1 in getItemCount.
        if (comments.size() > 9) {
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }
        return TYPE_ITEM;
    }

    /**
     * Holds the progress bar and status text of the load-more footer row.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder{
        private final ProgressBar progressBar;
        private final TextView mTvLoadText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressbar);
            mTvLoadText = (TextView)itemView.findViewById(R.id.tv);
        }
    }


    //点赞评论
    private String cid;
    private String pver;
    private String token;
    private String deviceid;
    /**
     * Sends one like (1) or unlike (0) for the comment at position, reading the channel ID,
     * version name, token and device ID from preferences on each call. Numtype is fixed at 0. The
     * request is enqueued asynchronously, so it runs after the local state change in the click
     * handler.
     */
    private void commentLike(int isLiked, int position) {
        cid = PreferenceUtils.getCID(context);
        pver = PreferenceUtils.getVersionName(context);
        token = PreferenceUtils.getToken(context);
        deviceid = PreferenceUtils.getString(context, "deviceid");
        RetrofitService mRetrofitService = RetrofitHelper.getInstance(context).getServer();
        SendUserComment sendUserComment = new SendUserComment();
        sendUserComment.setCommentid(comments.get(position).getCommentid());
        sendUserComment.setIsliked(isLiked);
        sendUserComment.setToken(token);
        sendUserComment.setNumtype(0);

        Log.e("GifHeaderParser", "sendUserComment: " + sendUserComment.toString());
        Call<LikeCommentResultBean> call = mRetrofitService.commentLike(sendUserComment, cid, pver, token, deviceid);
        call.enqueue(new Callback<LikeCommentResultBean>() {
            @Override
            public void onResponse(Call<LikeCommentResultBean> call, Response<LikeCommentResultBean> response) {
                LikeCommentResultBean body = response.body();
                // A missing body or any code other than 200 shows the failure toast. The local
                // flag and count set by the click handler stay as they are.
                if (body == null || body.getCode() != 200) {
                    ToastUtil.showToast("点赞失败~");
                }
            }

            @Override
            public void onFailure(Call<LikeCommentResultBean> call, Throwable t) {
                // Network or transport failures show the general network-error toast instead.
                ToastUtil.showNetErrorToast();
            }
        });
    }


    /**
     * Appends a loaded page to the end of the list and redraws all rows. Once the total passes
     * nine, the footer row appears.
     */
    public void AddFooterItem(List<GetComicCommentsBean.CommentsBean> items) {
        //添加list的数据
        comments.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list. getItemCount then returns 0, which also drops the footer.
     */
    public void ClearList() {
        comments.clear();
        notifyDataSetChanged();
    }

    /**
     * Footer states: 0 asks the user to pull up, 1 shows loading, 2 shows the end-of-data text
     * without the progress bar.
     */
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int NO_LOAD_MORE = 2;
    private int mLoadMoreStatus = PULLUP_LOAD_MORE;
    /**
     * Takes one of the three footer constants. The footer text only changes on the rebind that
     * notifyDataSetChanged triggers.
     */
    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }
}
