/*
 * Collects a reply to a chapter comment and posts it to the server. initView reads comic id,
 * nickname, comment id, section id, replied user id and comic title from the intent extras, and
 * credentials from preferences. The send button filters the text and Base64-encodes it when it
 * contains emoji. sendUserComments builds a ReplySectionComment and posts it with postUserComment.
 * On a 200 result, the getSectionComReplyFrom preference decides whether the reply-list screen or
 * the section comments screen is restarted, and the preference is then cleared.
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
import com.dallaza.cartoon.retrofit.ReplySectionComment;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.retrofit.UserCommentResult;
import com.dallaza.cartoon.util.EditTextContainsEmojiUtil;
import com.dallaza.cartoon.util.SensitiveWordsUtils;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplySectionCommentsActivity extends BaseActivity {

    @BindView(R.id.et_comments_content)
    EditText etCommentsContent;
    private String cid;
    private String pver;
    private String token;
    private int comicid;
    /**
     * sectionid and userid identify the chapter and the author of the comment being replied to;
     * both go into the request body.
     */
    private int sectionid;
    private String userid;
    private String comicTitle;
    private String nikeName;
    private String deviceid;
    private String commentid;
    private String TAG = "Zhangs";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_section_comments;
    }
    @Override
    protected void initView() {
        Intent intent = getIntent();
        comicid = (int)intent.getExtras().get("comic_id");
        nikeName = (String)intent.getExtras().get("nick_name");
        commentid = (String)intent.getExtras().get("commentid");
        // section_id must be put as an int and user_id and comic_title as Strings, because the
        // casts unbox or narrow them directly.
        sectionid = (int)intent.getExtras().get("section_id");
        userid = (String)intent.getExtras().get("user_id");
        comicTitle = (String)intent.getExtras().get("comic_title");

        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        token = PreferenceUtils.getToken(this);
        deviceid = PreferenceUtils.getString(this, "deviceid");
        etCommentsContent.setHint("回复 @"+nikeName);
        showSoftInputFromWindow(this,etCommentsContent);
    }
    @OnClick({R.id.tv_cancel, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_send:
                String editContent = etCommentsContent.getText().toString().trim();
                String content = SensitiveWordsUtils.replaceEditTextSensitive(editContent);
                // Input of only spaces is trimmed to empty and filters to empty, so it gets the
                // toast instead of a request.
                if (content.length()>0&&!content.equals("")){
                    if (EditTextContainsEmojiUtil.containsEmoji(content)){
                        //将内容转换成一串字节数组，然后再转换为base64这种字符
                        content = Base64.encodeToString(content.getBytes(), Base64.NO_WRAP).trim();
                    }else {
                        content = SensitiveWordsUtils.replaceEditTextSensitive(editContent);
                    }
                    sendUserComments(content);
                }else {
                    ToastUtil.showToast("评论不能为空~");
                }
                break;
        }
    }


    /**
     * Fills the body with the comic, section, content, token, replied comment id and replied user
     * id.
     */
    private void sendUserComments(String replyContent) {
        RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();
        final ReplySectionComment replySectionComment = new ReplySectionComment();
        replySectionComment.setComicid(comicid);
        replySectionComment.setSection_id(sectionid);
        replySectionComment.setContent(replyContent);
        replySectionComment.setToken(token);
        replySectionComment.setRepliedcommentid(commentid);
        replySectionComment.setReplieduserid(userid);
        Log.e(TAG, "张三replySectionComment: "+replySectionComment.getContent().toString() );

        // Only the body object is passed here, so the token reaches the server inside it.
        Call<UserCommentResult> call = mRetrofitService.postUserComment(replySectionComment);
        call.enqueue(new Callback<UserCommentResult>() {
            @Override
            public void onResponse(Call<UserCommentResult> call, Response<UserCommentResult> response) {
                // A null body means an unsuccessful status or an empty response; the screen stays
                // open so the user can retry.
                UserCommentResult body = response.body();
                if (body == null) {
                    ToastUtil.showToast("回复失败~");
                    return;
                }
                Log.e(TAG, "回复返回结果：" + body.toString());
                if (body.getCode()==200) {

                    // Only this exact marker opens the reply list again; any other value,
                    // including the cleared empty one, falls to the section comments branch.
                    if (PreferenceUtils.getSectionComReplyFrom(ReplySectionCommentsActivity.this).equals("LookForSecCommentRepActivity")) {
                        // Finishes the open reply list through its static reference and starts a
                        // new one for the same comic, section and comment, so it reloads with the
                        // new reply; this branch shows no success toast.
                        LookForSecCommentRepActivity.activity.finish();

                        Intent intent = new Intent(ReplySectionCommentsActivity.this, LookForSecCommentRepActivity.class);
                        intent.putExtra("comic_id",comicid);
                        intent.putExtra("section_id", sectionid);
                        intent.putExtra("commentid",commentid);
                        startActivity(intent);
                        finish();
                    }else {
                        // The section comments screen is rebuilt from the comic title and section
                        // id that this screen got as extras.
                        SectionMoreCommentsActivity.activity.finish();

                        Intent intent = new Intent(ReplySectionCommentsActivity.this, SectionMoreCommentsActivity.class);
                        intent.putExtra("comic_id",comicid);
                        intent.putExtra("comic_title",comicTitle);
                        intent.putExtra("section_id", sectionid);
                        startActivity(intent);
                        ToastUtil.showToast("回复成功~");
                        // finish only schedules the close, so the line below still runs after
                        // either branch.
                        finish();
                    }
                    // Clearing the marker stops a later reply from another screen from reopening
                    // the reply list.
                    PreferenceUtils.setSectionComReplyFrom(ReplySectionCommentsActivity.this,"");
                }else {
                    ToastUtil.showToast("回复失败~");
                }

            }

            @Override
            public void onFailure(Call<UserCommentResult> call, Throwable t) {
                // A network failure only shows a toast; the screen and the typed text stay.
                ToastUtil.showNetErrorToast();
            }
        });

    }
    //自动弹出软键盘和键盘的输入状态
    public void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Makes the box focusable in touch mode so requestFocus works, then asks the window to
        // keep the keyboard visible.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
