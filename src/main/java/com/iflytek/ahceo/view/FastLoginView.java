/*
 * Inflates the quick-login layout into itself and opens ActivityLogin when its text is tapped,
 * using the context passed to the constructor.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.app.ActivityLogin;

/**
 * 快速登录
 */
public class FastLoginView extends LinearLayout {

    private TextView tvFastLogin;

    public FastLoginView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attaching the layout to this view must happen before initView looks up the text view, or
        // that lookup would find nothing.
        inflate(context, R.layout.include_view_fast_login,this);
        initView(context);
    }

    private void initView(final Context context) {
        tvFastLogin = (TextView) findViewById(R.id.view_fastlogin_tv);

        tvFastLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the login screen from the constructor's context.
                Intent intent = new Intent(context, ActivityLogin.class);
                context.startActivity(intent);
            }
        });
    }
}
