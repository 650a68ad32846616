/*
 * Lets the user write a comment on one section of a comic and posts it. initView reads the comic
 * id, section id and title from the launching intent, then focuses the input with the keyboard
 * shown. Tapping send filters sensitive words, Base64-encodes text containing emoji, and passes
 * the result to sendUserComments, which posts a CommentInfo body. On a 200 reply the screen closes
 * and, unless the reply-origin marker in preferences names the content adapter, the section
 * comment list is restarted; the marker is then cleared.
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
import com.dallaza.cartoon.bean.SectionCommentBean;
import com.dallaza.cartoon.retrofit.CommentInfo;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.util.EditTextContainsEmojiUtil;
import com.dallaza.cartoon.util.SensitiveWordsUtils;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 章节评论页-----发布漫画录评论
 */
public class SendSectionCommentsActivity extends BaseActivity {

    /**
     * Must be non-null when initView runs, because showSoftInputFromWindow calls methods on it.
     */
    @BindView(R.id.et_comments_content)
    EditText etCommentsContent;

    private String TAG = "Caicm";
    private String cid;
    private String pver;
    private String deviceid;
    private String token;
    private int comicId;
    private int sectionId;
    private String comicTitle;

    private int commentid = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_section_comments;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        comicId = (int) intent.getExtras().get("comic_id");
        // section_id must also be present as an int; if the extra is missing, the unboxing cast
        // fails.
        sectionId = (int) intent.getExtras().get("section_id");
        comicTitle = (String) intent.getExtras().get("comic_title");

        // The request below reads the token from preferences again at send time rather than using
        // this field.
        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        token = PreferenceUtils.getToken(this);
        deviceid = PreferenceUtils.getString(this, "deviceid");


        showSoftInputFromWindow(this, etCommentsContent);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_send:


                // Trimmed so that input made only of whitespace counts as empty.
                String  editContent = etCommentsContent.getText().toString().trim();
                String content =  SensitiveWordsUtils.replaceEditTextSensitive(editContent);
                // Text that is empty after trimming and replacement is not sent; a toast tells the
                // user instead.
                if (content.length()>0&&!content.equals("")){
                    // Emoji text is sent as Base64, without line breaks, of the replaced text's
                    // bytes in the platform default charset.
                    if(EditTextContainsEmojiUtil.containsEmoji(content)){
                        // Base64 编码
                        content = Base64.encodeToString(
                                content.getBytes(),
                                Base64.NO_WRAP).trim();
                    }else {
                        // Non-emoji text is the same sensitive-word replacement of the trimmed
                        // input that content already holds.
                        content = SensitiveWordsUtils.replaceEditTextSensitive(editContent);
                    }
                    // 传新内容给服务器
                    sendUserComments(content);
                }else {
                    ToastUtil.showToast("评论不能为空~");
                }


                break;
        }
    }



    private void sendUserComments(String content) {


        // The body names the comic and section, carries the token as read from preferences at this
        // moment, and fixes both replied ids at zero.
        CommentInfo infos = new CommentInfo();
        infos.setComic_id(comicId);
        infos.setSection_id(sectionId);
        infos.setToken(PreferenceUtils.getToken(this));
        infos.setRepliedcommentid(0L);
        infos.setReplieduserid(0);
        infos.setContent(content);

        RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();
        // Unlike the comic comment screen, this call passes no separate header arguments; the
        // token travels only in the body.
        Call<SectionCommentBean>  call = mRetrofitService.postUserCommentWithRet(infos);
        call.enqueue(new Callback<SectionCommentBean>() {
            @Override
            public void onResponse(Call<SectionCommentBean> call, Response<SectionCommentBean> response) {

                // Any exception while handling the reply is caught and logged, so steps already
                // run, such as the toast or finish, stay done and the later steps are skipped.
                try{
                    SectionCommentBean  mUserComment = response.body();
                    // A null body or any code other than 200 counts as failure and leaves the
                    // screen open.
                    if (mUserComment != null && mUserComment.getCode() == 200){
                        ToastUtil.showToast("评论成功");
                        finish();
                        // Unless the send started from the content adapter, the section comment
                        // list is refreshed by finishing any open instance and starting a new one
                        // with the comic id, title and section id.
                        if (!(PreferenceUtils.getReplyFrom(SendSectionCommentsActivity.this).equals("CatoomContentAdapterSendComment"))){
                            // The static reference is null when no list has been registered, so
                            // finish is only called when it is set.
                            if (SectionMoreCommentsActivity.activity != null) {
                                SectionMoreCommentsActivity.activity.finish();
                            }
                            Intent intent = new Intent(SendSectionCommentsActivity.this, SectionMoreCommentsActivity.class);
                            intent.putExtra("comic_id",comicId);
                            intent.putExtra("comic_title",comicTitle);
                            intent.putExtra("section_id",sectionId);
                            startActivity(intent);
                        }
                        // Cleared after success, so a later send without a new marker takes the
                        // refresh path again.
                        PreferenceUtils.setReplyFrom(SendSectionCommentsActivity.this,"");
                    }else {
                        ToastUtil.showToast("评论失败~");
                    }
                } catch (Exception e) {
                    Log.e(TAG,"e:"+e);
                }


            }

            @Override
            public void onFailure(Call<SectionCommentBean> call, Throwable t) {
                // A network failure only shows a toast; the screen stays open with the text intact
                // for another try.
                ToastUtil.showNetErrorToast();
            }
        });


    }


    /**
     * Gives the field focus and sets the window's soft input mode to always visible, so the
     * keyboard opens together with the screen.
     */
    public void  showSoftInputFromWindow(Activity activity, EditText editText){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


}
