package com.dallaza.cartoon.activity.basic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of BaseToolbarActivity: sets the layout of getLayoutId(), binds ButterKnife, then lets the
 * subclass set up its toolbar.
 */
public abstract class BaseToolActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initToolbar(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void initToolbar(Bundle bundle) {
    }
}
