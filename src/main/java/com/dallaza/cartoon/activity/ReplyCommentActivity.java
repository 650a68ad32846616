/*
 * Collects a reply to an existing comic comment and posts it to the server. initView fills the
 * comic id, nickname and comment id from the intent extras and the request credentials from
 * preferences, so it has to run before a send. On send, onViewClicked filters the text through
 * SensitiveWordsUtils and Base64-encodes it when it contains emoji. sendUserComments then posts a
 * SendUserComment. On a 200 result, a stored "reply from" preference picks which open comment
 * screen to restart or refresh; the preference is then cleared and this screen closes.
 */
package com.dallaza.cartoon.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.basic.BaseActivity;
import com.dallaza.cartoon.bean.Result;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.retrofit.SendUserComment;
import com.dallaza.cartoon.util.EditTextContainsEmojiUtil;
import com.dallaza.cartoon.util.SensitiveWordsUtils;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplyCommentActivity extends BaseActivity {

    @BindView(R.id.et_comments_content)
    EditText etCommentsContent;
    /**
     * cid, pver, token and deviceid come from preferences in initView and go with every reply
     * request; token is also copied into the request body.
     */
    private String cid;
    private String pver;
    private String token;
    private int comicid;
    private String nikeName;
    private String deviceid;
    private String commentid;
    /**
     * Raw trimmed input, kept so the non-emoji branch can run the filter on it again.
     */
    private String editContent;
    private String TAG = "Zhangs";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_comment;
    }
    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The casts unbox the extras, so the caller must put comic_id as an int and nick_name and
        // commentid as Strings.
        comicid = (int)intent.getExtras().get("comic_id");
        nikeName = (String)intent.getExtras().get("nick_name");
        commentid = (String)intent.getExtras().get("commentid");

        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        token = PreferenceUtils.getToken(this);
        deviceid = PreferenceUtils.getString(this, "deviceid");
        // The hint names the user being replied to, so the input box shows who the reply targets.
        etCommentsContent.setHint("回复 @"+nikeName);
        // Opens the keyboard as soon as the screen appears, so the user can type without tapping
        // the box.
        showSoftInputFromWindow(this,etCommentsContent);
    }
    @OnClick({R.id.tv_cancel, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_send:
                // Trimming turns input of only spaces into an empty string, which the check below
                // rejects with a toast.
                editContent = etCommentsContent.getText().toString().trim();
                String content = SensitiveWordsUtils.replaceEditTextSensitive(editContent);
                // Both conditions test the same thing: the filtered text is not empty.
                if (content.length()>0&&!content.equals("")){
                    // Text with emoji is sent as single-line Base64 of its bytes; NO_WRAP keeps
                    // line breaks out, so "ab" becomes "YWI=".
                    if (EditTextContainsEmojiUtil.containsEmoji(content)){
                        //将内容转换成一串字节数组，然后再转换为base64这种字符
                        content = Base64.encodeToString(content.getBytes(), Base64.NO_WRAP).trim();
                    }else {
                        // Gives the same result as the filter above, so plain text is sent already
                        // filtered.
                        content = SensitiveWordsUtils.replaceEditTextSensitive(editContent);
                    }
                    sendUserComments(content);

                }else {
                    ToastUtil.showToast("回复内容不能为空~");
                }
                break;
        }
    }


    /**
     * Packs the comic id, replied comment id, content and token into the body; cid, pver, token
     * and deviceid are passed to the call as separate arguments.
     */
    private void sendUserComments(String replyContent) {
        RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();
        final SendUserComment sendUserComment = new SendUserComment();
        sendUserComment.setComicid(comicid);
        sendUserComment.setCommentid(commentid);
        sendUserComment.setContent(replyContent);
        sendUserComment.setToken(token);

        Log.e(TAG, "sendUserComments: "+sendUserComment.toString() );
        // The request runs asynchronously, and Retrofit delivers the callbacks on the Android main
        // thread, so the UI calls inside them are allowed.
        Call<Result> call = mRetrofitService.sendUserComments(sendUserComment,cid,pver,token,deviceid);
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // body() is null for an unsuccessful HTTP status or an empty body; both count as a
                // failed reply.
                Result body = response.body();
                if (body == null) {
                    ToastUtil.showToast("回复失败~");
                    return;
                }
                Log.e(TAG, "回复返回结果：" + body.toString());
                // Only code 200 inside the body counts as success; any other code shows a toast
                // and keeps the screen open for a retry.
                if (body.getCode()==200) {
                    //在漫画详情界面回复，调用TestDetailsActivity.java中的刷新方法
                    if (PreferenceUtils.getReplyFrom(ReplyCommentActivity.this).equals("IndexItemView")){
                        ((TestDetailsActivity) TestDetailsActivity.mDeatilActivity).getCartoonComments();
                    }
                    else if (PreferenceUtils.getReplyFrom(ReplyCommentActivity.this).equals("LookForComCommentRepActivity")) {
                        // Closes the open reply-list screen through its static reference and
                        // starts a new one for the same comic and comment, so the new reply shows
                        // up; the detail screen's comments are refreshed too.
                        LookForComCommentRepActivity.activity.finish();
                        Intent intent = new Intent(ReplyCommentActivity.this, LookForComCommentRepActivity.class);
                        intent.putExtra("comic_id",comicid);
                        intent.putExtra("commentid",commentid);
                        startActivity(intent);
                        ((TestDetailsActivity) TestDetailsActivity.mDeatilActivity).getCartoonComments();
                    }
                    else if (PreferenceUtils.getReplyFrom(ReplyCommentActivity.this).equals("CatoonCommentsAdapter")){
                        Log.e(TAG, "getIsMoreCommentsActivity: "+PreferenceUtils.getIsMoreCommentsActivity(ReplyCommentActivity.this));
                        // "is" marks a reply that started from the section comments screen.
                        if (PreferenceUtils.getIsMoreCommentsActivity(ReplyCommentActivity.this).equals("is")){
                            // 重新打开章节评论页，并清除保存的章节和来源标记
                            SectionMoreCommentsActivity.activity.finish();
                            Intent intent = new Intent(ReplyCommentActivity.this, SectionMoreCommentsActivity.class);
                            intent.putExtra("comic_id",comicid);
                            intent.putExtra("comic_title", PreferenceUtils.getComicTitle(ReplyCommentActivity.this));
                            intent.putExtra("section_id", PreferenceUtils.getSectionId(ReplyCommentActivity.this));
                            startActivity(intent);
                            // Resets the saved section id to 0 and clears the marker, so a later
                            // reply does not reopen this section screen.
                            PreferenceUtils.setSectionId(ReplyCommentActivity.this,0);
                            PreferenceUtils.setIsMoreCommentsActivity(ReplyCommentActivity.this, "");
                        }else {
                            // Otherwise the all-comments screen is closed and reopened with the
                            // comic id and saved title.
                            AllCommentsActivity.context.finish();
                            Intent intent = new Intent(ReplyCommentActivity.this, AllCommentsActivity.class);
                            intent.putExtra("comic_id",comicid);
                            intent.putExtra("comic_title", PreferenceUtils.getComicTitle(ReplyCommentActivity.this));
                            startActivity(intent);
                            ((TestDetailsActivity) TestDetailsActivity.mDeatilActivity).getCartoonComments();
                        }
                    }
                    // Cleared on every success, even when no known source matched and nothing was
                    // refreshed.
                    PreferenceUtils.setReplyFrom(ReplyCommentActivity.this,"");
                    ToastUtil.showToast("回复成功~");
                    finish();
                }else {
                    ToastUtil.showToast("回复失败~");
                }

            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // Network failure: the screen stays open with the typed text kept.
                ToastUtil.showNetErrorToast();
            }
        });
    }
    //自动弹出软键盘和键盘的输入状态
    public void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Focus in touch mode is needed for requestFocus to take effect on touch devices;
        // ALWAYS_VISIBLE asks the window to show the keyboard when it gains focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
