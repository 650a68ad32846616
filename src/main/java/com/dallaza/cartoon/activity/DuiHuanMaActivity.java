/*
 * Shows a redemption-code input whose cursor stays hidden until the field is tapped. The redeem
 * button always shows an "invalid code" toast without reading the text, and the return label
 * finishes the activity.
 */
package com.dallaza.cartoon.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallaza.cartoon.R;

public class DuiHuanMaActivity extends AppCompatActivity {

	@BindView(R.id.et_duihuanma)
	EditText etDuihuanma;
	@BindView(R.id.tv_title)
	TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dui_huan_ma);
		ButterKnife.bind(this);
		tvTitle.setText("兑换码界面");
		// Hidden at start; the et_duihuanma case in onViewClicked turns the cursor back on and
		// requests focus.
		etDuihuanma.setCursorVisible(false);
	}

	@OnClick({R.id.et_duihuanma,R.id.btn_duihuan,R.id.tv_return})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			//点击输入框时，光标出现
			case R.id.et_duihuanma:
				etDuihuanma.setCursorVisible(true);
				etDuihuanma.requestFocus();
				break;
			case R.id.btn_duihuan:
				Toast.makeText(this, "无效兑换码", Toast.LENGTH_SHORT).show();
				break;
			case R.id.tv_return:
				finish();
				break;
		}
	}
}
