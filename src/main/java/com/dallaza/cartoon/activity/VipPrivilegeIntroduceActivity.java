/*
 * Shows one VIP privilege page. onCreate copies leftdays and datexpired from the intent into
 * public fields, then maps fragment_tag to a fragment and a header title and places that fragment
 * in fl_vip_privilege.
 */
package com.dallaza.cartoon.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.fragment.ActivityFragment;
import com.dallaza.cartoon.fragment.DiscountBuyFragment;
import com.dallaza.cartoon.fragment.DressUpFragment;
import com.dallaza.cartoon.fragment.FreeCodeFragment;
import com.dallaza.cartoon.fragment.ReadFreeFragment;
import com.dallaza.cartoon.fragment.VipTagFragment;

/**
 * Introduction of one VIP privilege, chosen by the int extra "fragment_tag" (1 免费阅读, 2 折扣购买,
 * 3 优惠活动, 4 兑换码, 5 专属标签, 6 更多装扮). The fragments read leftdays and datexpired from here.
 */
public class VipPrivilegeIntroduceActivity extends AppCompatActivity {

    /**
     * Public so the hosted fragments can read it from their activity; it is 0 when the extra is
     * missing.
     */
    public int leftdays;
    /**
     * Null when the extra is missing.
     */
    public String datexpired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_privilege);
        findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        leftdays = getIntent().getIntExtra("leftdays", 0);
        datexpired = getIntent().getStringExtra("datexpired");

        // A new fragment is created even on recreation, where it is never committed; the switch
        // still has to run because the header title comes from it.
        Fragment fragment;
        String title;
        // Tag 1, a missing extra, and any unlisted number such as 7 all reach the default branch
        // and show 免费阅读.
        switch (getIntent().getIntExtra("fragment_tag", 1)) {
            case 2:
                fragment = new DiscountBuyFragment();
                title = "折扣购买";
                break;
            case 3:
                fragment = new ActivityFragment();
                title = "优惠活动";
                break;
            case 4:
                fragment = new FreeCodeFragment();
                title = "兑换码";
                break;
            case 5:
                fragment = new VipTagFragment();
                title = "专属标签";
                break;
            case 6:
                fragment = new DressUpFragment();
                title = "更多装扮";
                break;
            default:
                fragment = new ReadFreeFragment();
                title = "免费阅读";
                break;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // After a restart the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // Uses replace rather than add, so the container holds only this one fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_vip_privilege, fragment).commit();
        }
    }
}
