/*
 * Collects a feedback text and a contact string and posts them with the stored client id, version
 * name, token and device id. Both fields must be non-empty, checked in that order, before any
 * request is made; otherwise a prompt toast is shown. The request runs asynchronously, and the
 * screen closes only after a response whose body reports code 200.
 */
package com.dallaza.cartoon.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.Feedback;
import com.dallaza.cartoon.retrofit.RetResult;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.utils.PreferenceUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends AppCompatActivity {

    /**
     * Bound in onCreate and read only when the user submits.
     */
    @BindView(R.id.suggestion_content_edittext)
    EditText content;
    @BindView(R.id.suggestion_contact_edittext)
    EditText contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        ButterKnife.bind(this);
    }
    @OnClick(R.id.iv_back)
    public void return_back(){
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void feedBack(){

        // The length check counts spaces, so a field holding only blanks passes.
        if (content.getText().toString().length() > 0) {

            if (contact.getText().toString().length() > 0) {
                final String cid = PreferenceUtils.getCID(this);
                final String pver = PreferenceUtils.getVersionName(this);
                final String token = PreferenceUtils.getToken(FeedbackActivity.this);
                final String deviceid = PreferenceUtils.getString(FeedbackActivity.this,"deviceid");
                // The Feedback body carries only the contact and the text; the four stored values
                // go to postFeedBack as separate arguments.
                Feedback feed = new Feedback();
                feed.setContact(contact.getText().toString());
                feed.setFeedback(content.getText().toString());
                RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();
                Call<RetResult> call = mRetrofitService.postFeedBack(feed,cid,pver,token,deviceid);

                call.enqueue(new Callback<RetResult>() {
                    @Override
                    public void onResponse(Call<RetResult> call, Response<RetResult> response) {
                        // A null body or a code other than 200 throws here; the exception is caught
                        // and logged, so the success toast is skipped, a failure toast is shown and
                        // the screen stays open with the feedback for another try.
                        try {
                            RetResult mRetResult = response.body();
                            Log.e("result","" + mRetResult.getCode());
                            if (mRetResult.getCode() != 200) throw new IllegalStateException("code " + mRetResult.getCode());
                            Toast.makeText(FeedbackActivity.this,"提交反馈成功!",Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("result","e:" + e);
                            Toast.makeText(FeedbackActivity.this,"提交反馈失败!",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The screen closes once the server took the feedback.
                        FeedbackActivity.this.finish();

                    }

                    @Override
                    public void onFailure(Call<RetResult> call, Throwable t) {
                        // A network error keeps the screen open with its text, and the throwable
                        // is appended to the toast message.
                        Log.e("result","e");
                        Toast.makeText(FeedbackActivity.this,"提交反馈失败!"+t,Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(this, "留个联系方式吧", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, "写点建议吧", Toast.LENGTH_SHORT).show();
        }

    }
}
