/*
 * Lets the user write a comment on a whole comic and posts it. initView reads the comic id and
 * title from the launching intent and the request header values from preferences, then focuses the
 * input with the keyboard shown. Tapping send filters sensitive words, Base64-encodes text
 * containing emoji, and hands the result to sendUserComments. On a 200 reply the screen closes
 * and, depending on an origin marker kept in preferences, the detail screen's comments are
 * reloaded and the full comment list is relaunched; the marker is then cleared.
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

/**
 * 漫画详情页-----发布漫画录评论
 */
public class SendCartoonCommentsActivity extends BaseActivity {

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
    private String comicTitle;

    /**
     * Never changed in this class, so every request sends the comment id as the string "0".
     */
    private int commentid = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_cartoon_comments;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        // The launching intent must carry comic_id as an int; if the extra is missing, get returns
        // null and the unboxing cast throws.
        comicId = (int) intent.getExtras().get("comic_id");
        comicTitle = (String) intent.getExtras().get("comic_title");

        // These header values are read once here, so sendUserComments uses whatever preferences
        // held when the screen opened.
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
                Log.e(TAG,"    替换后的字符窜："+content.toString());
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

                        // Non-emoji text is rebuilt from the trimmed input rather than from
                        // content, through replaceSensitiveWord with "*" as the replacement.
                        content = SensitiveWordsUtils.replaceSensitiveWord(editContent,"*",1);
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

        RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();
        SendUserComment sendUserComment = new SendUserComment();
        sendUserComment.setComicid(comicId);
        sendUserComment.setCommentid(commentid+"");
        sendUserComment.setContent(content);
        sendUserComment.setToken(token);

        Log.e(TAG,"评论的内容: "+sendUserComment.getContent());
        // The body carries the comic id, comment id, content and token, while cid, pver, token and
        // deviceid go as separate arguments; enqueue runs the request in the background and
        // delivers the callbacks on the main thread.
        Call<Result>  call = mRetrofitService.sendUserComments(sendUserComment,cid,pver,token,deviceid);
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {

                Result  res = response.body();
                Log.e(TAG,"评论返回结果："+res);
                // A null body, for example on a non-2xx status, or any code other than 200 counts
                // as failure and leaves the screen open.
                if (res != null && res.getCode() == 200){
                    ToastUtil.showToast("评论成功~");
                    finish();
                    // The origin marker decides what is refreshed: when it names the detail
                    // screen, that screen reloads its comment list in place.
                    if (PreferenceUtils.getCommentFrom(SendCartoonCommentsActivity.this).equals("TestDetailsActivity")){
                        ((TestDetailsActivity)TestDetailsActivity.mDeatilActivity).getCartoonComments();
                    }else if (PreferenceUtils.getCommentFrom(SendCartoonCommentsActivity.this).equals("AllCommentsActivity")){
                        // When the marker names the full list, the old instance is finished and a
                        // new one is started with the same comic id and title so it loads fresh;
                        // the detail screen is reloaded as well.
                        AllCommentsActivity.context.finish();
                        Intent intentToAllComs = new Intent(SendCartoonCommentsActivity.this, AllCommentsActivity.class);
                        intentToAllComs.putExtra("comic_id",comicId);
                        intentToAllComs.putExtra("comic_title",comicTitle);
                        startActivity(intentToAllComs);
                        ((TestDetailsActivity)TestDetailsActivity.mDeatilActivity).getCartoonComments();
                    }

                    // Cleared after success, so a later send made without setting a new marker
                    // refreshes neither screen.
                    PreferenceUtils.setCommentFrom(SendCartoonCommentsActivity.this,"");
                }else {
                    ToastUtil.showToast("评论失败~");
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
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
