/*
 * A plain container that inflates the new_loading layout into itself and adds no behaviour of its
 * own.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.iflytek.ah_ceo.R;

public class NewLoading extends LinearLayout{

    public NewLoading(Context context,AttributeSet attrs) {
        super(context,attrs);
        inflate(context, R.layout.new_loading,this);
    }

}
