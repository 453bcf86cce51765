/*
 * Empty-state panel that shows the view_no_study layout. Its image gets a click listener that does
 * nothing.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.ah_ceo.R;

public class NoStudyView extends LinearLayout {

    private ImageView ivStudy;

    public NoStudyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_no_study, this);
        initView(context);
    }

    private void initView(Context context) {
        ivStudy = (ImageView) findViewById(R.id.view_noStdudy_iv);
        // Setting the empty listener makes the image clickable, so a tap on the image is consumed
        // there.
        ivStudy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
