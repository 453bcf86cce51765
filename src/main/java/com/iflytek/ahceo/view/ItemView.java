/*
 * A settings-style row inflated from view_itemview, with a left icon, a title, a right icon and a
 * thin rule. Attributes from the sliding_item styleable supply the initial title text and icons.
 * After construction, the public setters change one part of the row at a time, chosen by
 * ChildType, and a setter ignores any ChildType it has no case for. setItemHeight,
 * setHrBottomHeight and setHrBottom2Top convert dp to pixels through getPixels. setIconWidthHeight
 * writes its values unchanged into the icons' layout params.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;

public class ItemView extends RelativeLayout {

    private View mItemView;

    //左图
    private ImageView iconLeft;
    // 中间标题
    private TextView title;
    // 底部下划线
    private View hrBottom = null;
    //右图
    private ImageView iconRight;
    private LinearLayout liLeft = null;

    /**
     * item的几个组件控件的类型
     */
    public enum ChildType {
        /**
         * Selects which child a setter acts on. Not every setter handles every value.
         */
        leftImg, rightImg, title, hrBottom;
    }


    public ItemView(Context context) {
        // Passes null attributes, so no attribute overrides the layout's text or icons.
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with attachToRoot true returns the root, so mItemView is this ItemView, and
        // setItemHeight resizes the whole row.
        mItemView = LayoutInflater.from(context).inflate(R.layout.view_itemview, this, true);
        iconLeft = (ImageView) findViewById(R.id.itemview_imgLeft);
        liLeft = (LinearLayout) findViewById(R.id.itemview_liLeft);
        iconRight = (ImageView) findViewById(R.id.itemview_imgRight);
        title = (TextView) findViewById(R.id.itemview_tvTitle);

        hrBottom = findViewById(R.id.itemView_hrBottom);

        // The TypedArray is read by initStyleAble and must be recycled after that, which the next
        // two lines do in that order.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.sliding_item);
        initStyleAble(ta);
        ta.recycle();
    }

    private void initStyleAble(TypedArray ta) {
        initText(ta);
        initIcon(ta);
    }

    /**
     * 初始化title的文本
     */
    private void initText(TypedArray ta) {
        // A missing attribute leaves the layout's text.
        CharSequence text = ta.getText(R.styleable.sliding_item_showText);
        if (text != null && title != null) {

            title.setText(text);

        }
    }

    /**
     * 初始化左右的图标
     */
    private void initIcon(TypedArray ta) {
        // Each icon keeps the layout's image unless its attribute is present.
        Drawable leftIcon = ta.getDrawable(R.styleable.sliding_item_srcLeft);
        Drawable rightIcon = ta.getDrawable(R.styleable.sliding_item_srcRight);
        if (leftIcon != null && iconLeft != null) {
            iconLeft.setImageDrawable(leftIcon);
        }
        if (rightIcon != null && iconRight != null) {

            iconRight.setImageDrawable(rightIcon);

        }
    }

    /**
     * 设置itemView的高度
     *
     * @param height dp值
     */
    public void setItemHeight(int height) {
        ViewGroup.LayoutParams params = mItemView.getLayoutParams();
        // height is in dp. A value of 48 becomes 96 pixels at density 2.0.
        params.height = getPixels(height);
        mItemView.setLayoutParams(params);
    }

    public void setHrBottomHeight(int height){
        int pixels = getPixels(height);
        // Changes the rule's existing params object in place. Like setItemHeight, the height is
        // given in dp.
        ViewGroup.LayoutParams layoutParams = hrBottom.getLayoutParams();
        layoutParams.height=pixels;
    }
    /**
     * 设置文本大小
     *
     * @param type 哪个view的文本大小
     * @param size 文本大小
     */
    public void setTextSize(ChildType type, int size) {
        switch (type) {
            case title:
                // The single-argument setTextSize reads size as scaled pixels (sp).
                title.setTextSize(size);
                break;

            default:
                break;
        }
    }

    /**
     * 设置文本颜色
     *
     * @param type  哪个view的文本颜色
     * @param color 文本颜色color值
     */
    public void setTextColor(ChildType type, int color) {
        switch (type) {
            case title:
                // color is a color resource id, not a color value, and is resolved through
                // getResources().
                title.setTextColor(getResources().getColor(color));
                break;

            default:
                break;
        }
    }

    /**
     * 设置背景色
     *
     * @param type  背景修改的view
     * @param color 背景
     */
    public void setTextBackGround(ChildType type, int color) {
        switch (type) {
            case title:
                // Like setTextColor, this takes a color resource id.
                title.setBackgroundColor(getResources().getColor(color));
                break;
            default:
                break;
        }
    }

    /**
     * 设置图片的长宽
     *
     * @param width  View宽
     * @param height View高
     */
    public void setIconWidthHeight(ChildType type, int width, int height) {
        switch (type) {
            case leftImg:
                // width and height are raw pixels, not dp, and are written into the icon's
                // existing params.
                iconLeft.getLayoutParams().width = width;
                iconLeft.getLayoutParams().height = height;
                break;
            case rightImg:
                iconRight.getLayoutParams().width = width;
                iconRight.getLayoutParams().height = height;
                break;
            default:
                break;
        }
    }

    /**
     * 设置hr底部背景色
     */
    public void setHrBottomBacground(int colorID) {
        hrBottom.setBackgroundColor(getResources().getColor(colorID));
    }

    /**
     * 设置hr到顶部
     */
    public void setHrBottom2Top() {
        // Replaces the rule's params with a full-width rule 1 dp tall pinned to the parent's top.
        // Any height set earlier by setHrBottomHeight is replaced.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getPixels(1));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        hrBottom.setLayoutParams(params);
    }

    /**
     * 设置Child的可视化
     *
     * @param visibility View的可视化状态
     */
    public void setChildVisibility(ChildType type, int visibility) {
        switch (type) {
            case leftImg:
                iconLeft.setVisibility(visibility);
                break;
            case rightImg:
                iconRight.setVisibility(visibility);
                break;
            case title:
                title.setVisibility(visibility);
                break;
            case hrBottom:
                hrBottom.setVisibility(visibility);
                break;
            default:
                break;
        }
    }

    //	调用方法把int值转转为px
    private int getPixels(int value) {
        // Converts dp to pixels and truncates the result. At density 1.5, 1 dp is 1.5 pixels,
        // which becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
