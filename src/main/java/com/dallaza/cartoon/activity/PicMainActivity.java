/*
 * Lets the user choose an avatar image. The choose button starts an ACTION_GET_CONTENT pick for
 * any image type, and onActivityResult copies the returned content into a new file under
 * getFilesDir() and previews it. The save button then stores that file's path with
 * PreferenceUtils.setUserPic. picked links the two steps, so saving without a successful pick only
 * shows a toast.
 */
package com.dallaza.cartoon.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 更换头像: picks a picture from the gallery, keeps a copy in the app's files and, on 保存, makes it
 * the avatar (UserPic) that EditProfileActivity shows on return. The app has no upload request, so
 * the avatar stays on this device.
 */
public class PicMainActivity extends AppCompatActivity {

    private static final int REQUEST_PICK = 1;

    private ImageView ivPreview;
    /**
     * Null until a copy succeeds; a later pick replaces it, and only the last copied file is
     * saved.
     */
    private File picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_main);
        ((TextView) findViewById(R.id.tv_title)).setText("更换头像");
        ivPreview = (ImageView) findViewById(R.id.iv_pic_preview);
        findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_pic_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK);
            }
        });
        findViewById(R.id.btn_pic_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picked == null) {
                    ToastUtil.showToast("请先选择图片");
                    return;
                }
                PreferenceUtils.setUserPic(PicMainActivity.this, picked.getAbsolutePath());
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, or a result without a content URI returns early
        // and leaves the previous selection unchanged.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A new file name each time, so image caches keyed by path show the new picture.
        File file = new File(getFilesDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try {
            copy(data.getData(), file);
        } catch (IOException e) {
            ToastUtil.showToast("图片读取失败");
            return;
        }
        picked = file;
        ivPreview.setImageURI(Uri.fromFile(file));
    }

    private void copy(Uri uri, File file) throws IOException {
        // Goes through the ContentResolver because the picker returns a content URI, not a file
        // path.
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at end of stream; for example, a
            // 102400-byte image takes 13 reads that return data, the last one 4096 bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
