/*
 * Shows the replies to one comment in a RecyclerView, one row per reply, and adds a loading footer
 * row once the list holds more than nine replies. The caller owns the reply list. AddFooterItem
 * appends later pages to it and changeMoreStatus picks the footer text, and both are followed by a
 * full rebind. Tapping a row's like icon sends a like or unlike request. With no stored token it
 * opens the login screen instead, passing the comic, section and comment ids. A successful
 * response updates the stored reply's like flag and count before the rebind.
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
import com.dallaza.cartoon.bean.ReplyComicCommentsBean;
import com.dallaza.cartoon.retrofit.CommentLikeInfo;
import com.dallaza.cartoon.retrofit.LikedResult;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.util.EditTextContainsEmojiUtil;
import com.dallaza.cartoon.util.GlideUtil;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LookForSecCommentsRepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * comicID, sectionID and commentID are only used as extras on the login intent built in
     * postLike.
     */
    private int comicID;
    private int sectionID;
    private String commentID;
    /**
     * The caller's list is kept by reference, not copied, so AddFooterItem grows the caller's list
     * too.
     */
    List<ReplyComicCommentsBean.ReplycommentsBean> comments;
    private LayoutInflater mInflater;
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    /**
     * Footer states passed to changeMoreStatus; each selects a different footer text, and
     * NO_LOAD_MORE also hides the progress bar.
     */
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int NO_LOAD_MORE = 2;
    /**
     * Starts in the pull-up state, so the footer shows that text until changeMoreStatus is first
     * called.
     */
    private int mLoadMoreStatus = PULLUP_LOAD_MORE;

    public LookForSecCommentsRepAdapter(Context context, List<ReplyComicCommentsBean.ReplycommentsBean> comments, int comicID,String commentID,int sectionID) {
        this.context = context;
        this.comments = comments;
        this.comicID = comicID;
        this.commentID = commentID;
        this.sectionID = sectionID;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.item_comments_detail, parent, false);
            holder = new TestViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View foot_view = mInflater.inflate(R.layout.progressbar_item, parent, false);
            holder = new FooterViewHolder(foot_view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TestViewHolder) {
            //正常加载图片
            final TestViewHolder testViewHolder = (TestViewHolder) holder;
            // Each bind sets every varying view (badge, like icon, count) in both branches,
            // because a recycled holder keeps the previous row's state.
            GlideUtil.loadUserIcon(context, comments.get(position).getUser().getPicurl(), testViewHolder.iv_comments_icon);
            testViewHolder.tv_comments_name.setText(comments.get(position).getUser().getNickname().toString());
            testViewHolder.tv_comments_time.setText(comments.get(position).getDatcreate().toString());
            String str = comments.get(position).getContent().toString().trim();
            Log.e("GifHeaderParser", "张晓华章节评论接口返回的数据: " + str);
            // Reply content may arrive Base64-encoded. When the utility recognises it, it is
            // decoded with NO_WRAP and built into a String with the platform default charset.
            // Otherwise the raw trimmed text is shown.
            if (EditTextContainsEmojiUtil.isBase64(str)) {
                str = new String(Base64.decode(str.getBytes(), Base64.NO_WRAP));
            }
            Log.e("GifHeaderParser", "张晓华章节评论转化后的数据: " + str);
            testViewHolder.tv_comments_content.setText(str);
            // A vip value of exactly 1 shows the badge; any other value hides it.
            if (comments.get(position).getUser().getVip() == 1) {
                testViewHolder.iv_comments_vipbiaozhi.setVisibility(View.VISIBLE);
            } else {
                testViewHolder.iv_comments_vipbiaozhi.setVisibility(View.GONE);
            }
            // isliked 0 means not liked; any other value shows the liked icon.
            if (comments.get(position).getIsliked() == 0) {
                testViewHolder.iv_comments_like.setImageResource(R.mipmap.dianzanqian);
            } else {
                testViewHolder.iv_comments_like.setImageResource(R.mipmap.dianzanhouzhougeng);
            }

            // A zero count hides the number entirely instead of showing 0.
            if (comments.get(position).getLikecount() == 0) {
                testViewHolder.tv_comments_like_count.setVisibility(View.GONE);
            } else {
                testViewHolder.tv_comments_like_count.setVisibility(View.VISIBLE);
                testViewHolder.tv_comments_like_count.setText(comments.get(position).getLikecount() + "");
            }

            testViewHolder.iv_comments_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // position is captured when the row is bound and is used later to index comments in
            // postLike and its callback.
            testViewHolder.iv_comments_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postLike(testViewHolder, position);
                }
            });
            // Reply rows show no reply count, so this view from the shared layout is always hidden
            // here.
            testViewHolder.tv_replys_num.setVisibility(View.GONE);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Made visible first because a recycled footer may have had the bar hidden by an
            // earlier NO_LOAD_MORE bind.
            footerViewHolder.progressBar.setVisibility(View.VISIBLE);
            switch (mLoadMoreStatus) {
                case PULLUP_LOAD_MORE:
                    footerViewHolder.mTvLoadText.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footerViewHolder.mTvLoadText.setText("正在加载更多...");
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
        // Example: 10 replies give 11 items with the footer at position 10, 9 replies give 9 items
        // and no footer, and a null list gives 0.
        if (comments != null) {
            // 进行判断显示类型，来创建返回不同的View
            if (comments.size() > 9) {
                return comments.size() + 1;
            } else {
                return comments.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must match getItemCount's rule: the footer exists only above nine replies and is then
        // the last position.
        if (comments.size() > 9 && position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Holds the views of one reply row from item_comments_detail, looked up once per inflated
     * view.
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
            iv_comments_icon = (ImageView) itemView.findViewById(R.id.iv_comments_icon);
            iv_comments_vipbiaozhi = (ImageView) itemView.findViewById(R.id.iv_comments_vipbiaozhi);
            tv_comments_name = (TextView) itemView.findViewById(R.id.tv_comments_name);
            iv_comments_like = (ImageView) itemView.findViewById(R.id.iv_comments_like);
            tv_comments_like_count = (TextView) itemView.findViewById(R.id.tv_comments_like_count);
            tv_comments_time = (TextView) itemView.findViewById(R.id.tv_comments_time);
            tv_comments_content = (TextView) itemView.findViewById(R.id.tv_comments_content);
            tv_replys_num = (TextView) itemView.findViewById(R.id.tv_replys_num);
        }

    }

    /**
     * Holds the progress bar and status text of the footer row.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        private final ProgressBar progressBar;
        private final TextView mTvLoadText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            mTvLoadText = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Toggles the like on the reply at position. The request asks for the opposite of the stored
     * flag, e.g. stored isliked 1 sends is_liked 0.
     */
    private void postLike(final TestViewHolder holder, final int position) {
        String token = PreferenceUtils.getToken(context);
        // An empty stored token counts as not logged in and takes the login branch below.
        if (token.length() > 0) {
            String cid = PreferenceUtils.getCID(context);
            String pver = PreferenceUtils.getVersionName(context);
            String deviceid = PreferenceUtils.getString(context, "deviceid");
            CommentLikeInfo cl = new CommentLikeInfo();
            cl.setToken(token);
            // The reply's commentid must be a numeric string, or parseInt throws before any
            // request is sent.
            cl.setComment_id(Integer.parseInt(comments.get(position).getCommentid()));
            if (comments.get(position).getIsliked() == 1) {
                cl.setIs_liked(0);
            } else {
                cl.setIs_liked(1);
            }
            RetrofitService mRetrofitService = RetrofitHelper.getInstance(context).getServer();
            Call<LikedResult> call = mRetrofitService.postCommentliked(cl, cid, pver, token, deviceid);
            // enqueue runs the request asynchronously, so the row is only updated once the
            // response arrives.
            call.enqueue(new Callback<LikedResult>() {
                @Override
                public void onResponse(Call<LikedResult> call, Response<LikedResult> response) {
                    // Any exception while handling the body, such as a null body, is caught and
                    // only logged.
                    try {
                        LikedResult mRetResult = response.body();
                        Log.e("GifHeaderParser", "评论点赞请求返回体: " + mRetResult.toString());
                        if (mRetResult.getCode() == 200) {
                            // The server's returned flag, not the requested one, picks the icon
                            // and whether the count drops or rises by one; e.g. count 3 with
                            // returned 1 becomes 4.
                            if (mRetResult.getIs_liked() == 0) {
                                holder.iv_comments_like.setImageResource(R.mipmap.dianzanqian);
                                comments.get(position).setLikecount(comments.get(position).getLikecount() - 1);
                            } else {
                                holder.iv_comments_like.setImageResource(R.mipmap.dianzanhouzhougeng);
                                comments.get(position).setLikecount(comments.get(position).getLikecount() + 1);
                            }
                            comments.get(position).setIsliked(mRetResult.getIs_liked());
                            // Rebinds all rows so the count text and its visibility are refreshed
                            // from the updated bean.
                            notifyDataSetChanged();
                        } else {
                            // Any code other than 200 leaves the stored flag and count as they
                            // were.
                            ToastUtil.showToast("操作失败~");
                        }
                    } catch (Exception e) {
                        Log.e("GifHeaderParser", "e" + e);
                    }
                }

                @Override
                public void onFailure(Call<LikedResult> call, Throwable t) {
                    ToastUtil.showNetErrorToast();
                }
            });
        } else {
            // The login source tag and these three extras let the login flow know this screen and
            // its comic, section and comment.
            Intent intent = new Intent(context, LoginActivity.class);
            PreferenceUtils.setLoginFrom(context, "LookForSecCommentRepActvity_like");
            intent.putExtra("comic_id", comicID);
            intent.putExtra("section_id", sectionID);
            intent.putExtra("commentid", commentID);
            context.startActivity(intent);
        }
    }

    /**
     * Appends a loaded page to the shared list and rebinds; the footer only appears once the total
     * passes nine.
     */
    public void AddFooterItem(List<ReplyComicCommentsBean.ReplycommentsBean> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * status should be PULLUP_LOAD_MORE, LOADING_MORE or NO_LOAD_MORE; any other value leaves the
     * footer text as the view last had it.
     */
    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }
}
