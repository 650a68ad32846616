/*
 * Shows the free-code membership page with a single open-or-renew button. initView reads leftdays
 * and datexpired from the host activity and sets the button label, and a click sends both values
 * on to VipRechargeActivity.
 */
package com.dallaza.cartoon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.VipPrivilegeIntroduceActivity;
import com.dallaza.cartoon.activity.VipRechargeActivity;
import com.dallaza.cartoon.util.ToastUtil;

public class FreeCodeFragment extends Fragment {
    @BindView(R.id.btn_open_or_renew)
    Button btnOpenOrRenew;
    Unbinder unbinder;
    private int leftdays;
    private String datexpired;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_freecode, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initDate();
        return view;
    }

    private void initView() {
        // These casts only succeed when the host is VipPrivilegeIntroduceActivity. Both values are
        // captured once here and later reused by the click handler.
        leftdays = ((VipPrivilegeIntroduceActivity) getActivity()).leftdays;
        datexpired = ((VipPrivilegeIntroduceActivity) getActivity()).datexpired;
        // Non-positive leftdays gives the open label, and positive leftdays gives the renew label.
        if (leftdays <= 0) {
            btnOpenOrRenew.setText("立即开通");
        } else {
            btnOpenOrRenew.setText("续费神漫堂会员");
        }
    }

    private void initDate() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_open_or_renew)
    public void onViewClicked() {
        Intent intentVipRecharge = new Intent(getActivity(), VipRechargeActivity.class);
        intentVipRecharge.putExtra("datexpired", datexpired);
        intentVipRecharge.putExtra("leftdays", leftdays);
        // The recharge screen opens only when an expiry date was received; otherwise a toast is
        // shown.
        if (datexpired != null) {
            startActivity(intentVipRecharge);
        } else {
            ToastUtil.showToast("未获取到主人您的信息哦~");
        }
    }
}
