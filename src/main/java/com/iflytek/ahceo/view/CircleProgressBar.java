/*
 * Draws the image clipped to a circle. When a border width is set, it also draws a full ring in
 * the inner color, with an arc on top that shows the progress percentage, starting at twelve
 * o'clock and running clockwise. Images from any of the three setters are turned into a bitmap.
 * setup rebuilds the shader, paints and radii whenever the image, size or border width changes.
 * Calls made before the constructor has read its attributes are deferred through mSetupPending.
 * When a second image attribute is given, each click swaps between the two images and flips the
 * check state, and touches within 300 ms of the last click are dropped.
 */
package com.iflytek.ahceo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.iflytek.ah_ceo.R;

public class CircleProgressBar extends ImageView {

    /**
     * BTN_SWITCH is chosen when the two_src attribute names a drawable; BTN_NORMAL leaves the
     * image unchanged on click.
     */
    public enum ButtonType{
        BTN_NORMAL,BTN_SWITCH
    }
    
    private ButtonType buttonType = ButtonType.BTN_NORMAL;
    private Drawable normalDrawable;
    private Drawable checkedDrawable;
    /**
     * Only center crop is accepted; updateShaderMatrix scales the bitmap to cover the image area
     * itself.
     */
    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * Side in pixels of the bitmap made for drawables that have no intrinsic size.
     */
    private static final int COLORDRAWABLE_DIMENSION = 1;

    private static final int DEFAULT_BORDER_WIDTH = 0;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    private static final int DEFAULT_INNER_BORDER_COLOR=Color.GREEN;
    /**
     * Percent of a full turn covered by the progress arc.
     */
    private static final int DEFAULT_BORDER_PROGRESS = 75;

    private final RectF mDrawableRect = new RectF();
    private final RectF mBorderRect = new RectF();

    private final Matrix mShaderMatrix = new Matrix();
    private final Paint mBitmapPaint = new Paint();
    private final Paint mBorderPaint = new Paint();
    private final Paint mBorderOuterPaint = new Paint();
    private int mBorderColor = DEFAULT_BORDER_COLOR;
    //进度条宽度
    private int mBorderWidth = DEFAULT_BORDER_WIDTH;
    //进度百分比
    private int mBorderProgress = DEFAULT_BORDER_PROGRESS;
    private int mBorderOuterWidth = DEFAULT_BORDER_WIDTH;
    
    
    /**
     * Reused bounds for the arcs, created at the end of the constructor; the draw helpers change
     * it in place.
     */
    RectF mOval = null;
    
    
    private Bitmap mBitmap;
    private BitmapShader mBitmapShader;
    private int mBitmapWidth;
    private int mBitmapHeight;
    private float mDrawableRadius;
    private float mBorderRadius;
    private float mBorderOuterRadius;

    /**
     * False until the constructor has read its attributes. Until then setup only sets
     * mSetupPending, and the constructor replays it.
     */
    private boolean mReady;
    private boolean mSetupPending;
    
    private final Paint mInnerBorderPaint= new Paint();
    private boolean isDrawedInner=false;
    
    private int mInnerBorderColor = DEFAULT_INNER_BORDER_COLOR;
    
    private boolean check = false;
    
    /**
     * Minimum gap in milliseconds between a click and the next accepted touch.
     */
    private int mInterval =  300;
    
    /**
     * Time of the last click, set in performClick and compared in onTouchEvent.
     */
    private long mUpMills = 0;

    /**
     * 设置进度（百分比）
     * 
     * @param progress
     */
    public void setProgress(int progress) {
        // The value is used as a percentage of a full turn, so 50 draws half a ring; nothing here
        // clamps it.
        mBorderProgress = progress;
        invalidate();
    }

    /**
     * A view built in code takes the same setup as one inflated without attributes.
     */
    public CircleProgressBar(Context context) {
        this(context, null);
    }
    
	public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Calls the base setter directly because this class's setScaleType only validates and does
        // not forward.
        super.setScaleType(SCALE_TYPE);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CircleProgressBar, defStyle, 0);

        // A missing attribute yields id 0, which getResourceImage turns into null.
        normalDrawable = getResourceImage(a.getResourceId(R.styleable.CircleProgressBar_one_src, 0));
        checkedDrawable=getResourceImage(a.getResourceId(R.styleable.CircleProgressBar_two_src, 0));
        if(checkedDrawable != null){
            buttonType = ButtonType.BTN_SWITCH;
        }
        // setImageDrawable runs setup, but mReady is still false here, so it only marks setup as
        // pending. The block below replays it after the border attributes are read.
        setImageDrawable(normalDrawable);
        
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleProgressBar_border_width, DEFAULT_BORDER_WIDTH);
        mBorderColor = a.getColor(R.styleable.CircleProgressBar_border_color, DEFAULT_BORDER_COLOR);
        mInnerBorderColor = a.getColor(R.styleable.CircleProgressBar_inner_border_color, DEFAULT_INNER_BORDER_COLOR);
        mBorderProgress = a.getInteger(R.styleable.CircleProgressBar_border_progress, DEFAULT_BORDER_PROGRESS);
        a.recycle();

        mReady = true;

        if (mSetupPending) {
            setup();
            mSetupPending = false;
        }
        mOval = new RectF();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private Drawable getResourceImage(int id){
        // Id 0 stands for an absent attribute and gives no drawable.
        return id == 0?null:getContext().getResources().getDrawable(id);
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Setting center crop again does nothing; any other type throws.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format(
                    "ScaleType %s not supported.", scaleType));
        }
    }

    /**
     * 绘制内层进度条
     * 
     * @param canvas
     */
    private void drawableInnerBorder(Canvas canvas) {
         // The ring is a square of side twice mBorderRadius, centered in the view. The stroke is
         // centered on this path, so half of it lies on each side.
         mOval.left = getWidth() / 2 - mBorderRadius;
         mOval.top = getHeight() / 2 - mBorderRadius;
         mOval.right = getWidth() / 2 + mBorderRadius;
         mOval.bottom = getHeight() / 2 + mBorderRadius;
         canvas.drawArc(mOval, -90, 360, false, mInnerBorderPaint);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        // The circle is filled through the bitmap shader, so the image shows clipped to a disc of
        // radius mDrawableRadius.
        canvas.drawCircle(getWidth()/2, getHeight() / 2, mDrawableRadius,
                mBitmapPaint);
        // Width 0 draws only the image. The inner ring is painted first so the progress arc covers
        // it.
        if (mBorderWidth != 0) {
            drawableInnerBorder(canvas);
            drawableBorder(canvas);
        }
            
            
        
    }

    /**
     * 画进度条
     * @param canvas
     */
    private void drawableBorder(Canvas canvas) {
        mOval.left = getWidth() / 2 - mBorderRadius;
        mOval.top = getHeight() / 2 - mBorderRadius;
        mOval.right = getWidth() / 2 + mBorderRadius;
        mOval.bottom = getHeight() / 2 + mBorderRadius;
        // The sweep is progress/100 × 360 degrees, so 75 gives 270 degrees, ending at nine
        // o'clock.
        canvas.drawArc(mOval, -90, 360 * (mBorderProgress/100f), false, mBorderPaint);
    }

    private void drawableOuterBorder(Canvas canvas) {
        mOval.left = getWidth() / 2 - mBorderOuterRadius;
        mOval.top = getHeight() / 2 - mBorderOuterRadius;
        mOval.right = getWidth() / 2 + mBorderOuterRadius;
        mOval.bottom = getHeight() / 2 + mBorderOuterRadius;
        canvas.drawArc(mOval, -90, 360, false, mBorderOuterPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes every radius and the shader scale, so everything is rebuilt.
        setup();
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setBorderColor(int borderColor) {
        // Only the paint color depends on this value, so the paint is updated directly without
        // setup.
        if (borderColor == mBorderColor) {
            return;
        }

        mBorderColor = borderColor;
        mBorderPaint.setColor(mBorderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return mBorderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == mBorderWidth) {
            return;
        }

        mBorderWidth = borderWidth;
        // Stroke widths, both radii and the shader offset all depend on the width, so setup runs
        // again.
        setup();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // mBitmap must follow each image change because setup builds the shader from it, not from
        // getDrawable.
        mBitmap = bm;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mBitmap = getBitmapFromDrawable(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        mBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // A BitmapDrawable's own bitmap is used without redrawing.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
                    || drawable.getIntrinsicHeight() <= 0) {
                // A color, or a drawable without a size such as a plain shape, becomes a 1×1
                // bitmap, which the CLAMP shader stretches over the circle.
                bitmap = Bitmap.createBitmap(COLORDRAWABLE_DIMENSION,
                        COLORDRAWABLE_DIMENSION, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            // Draws the drawable scaled to fill the whole new bitmap.
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            // On out of memory no bitmap is made, and setup then returns without rebuilding the
            // shader.
            return null;
        }
    }

	private void setup() {
        // True only while the constructor is still running, before mReady is set.
        if (!mReady) {
            mSetupPending = true;
            return;
        }

        // With no bitmap nothing is rebuilt; onDraw also skips drawing when there is no drawable.
        if (mBitmap == null) {
            return;
        }
        mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapPaint.setShader(mBitmapShader);
        mBitmapPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setAntiAlias(true);
        
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setAntiAlias(true);
        
        mInnerBorderPaint.setStyle(Paint.Style.STROKE);
        mInnerBorderPaint.setStrokeWidth(mBorderWidth);
        mInnerBorderPaint.setColor(mInnerBorderColor);
        mInnerBorderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mInnerBorderPaint.setAntiAlias(true);

        mBitmapHeight = mBitmap.getHeight();
        mBitmapWidth = mBitmap.getWidth();

        mBorderRect.set(0, 0, getWidth(), getHeight());
        // The ring radius keeps the whole stroke inside the view. For a 200×200 view with width 10
        // the radius is (200-10)/2 = 95, so the stroke spans 90 to 100 from the center.
        mBorderRadius = Math.min((mBorderRect.height() - mBorderWidth) / 2,
                (mBorderRect.width() - mBorderWidth) / 2);

        // The image area is inset by the full border width on every side. In the same example the
        // disc radius is (200-20)/2 = 90, meeting the stroke's inner edge.
        mDrawableRect.set(mBorderWidth, mBorderWidth, mBorderRect.width()
                - mBorderWidth, mBorderRect.height() - mBorderWidth);

        mDrawableRadius = Math.min(mDrawableRect.height() / 2,mDrawableRect.width() / 2);

        mBorderOuterWidth = (int) (Math.sqrt((getWidth() / 2)
                * (getWidth() / 2) + (getHeight() / 2) * (getHeight() / 2))
                - mBorderRadius - mBorderWidth / 2);

        mBorderOuterRadius = mBorderRadius + mBorderWidth / 2
                + mBorderOuterWidth / 2;
        mBorderOuterPaint.setStyle(Paint.Style.STROKE);
        mBorderOuterPaint.setStrokeWidth(mBorderOuterWidth + 1);

        mBorderOuterPaint.setColor(Color.RED);

        mBorderOuterPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mBorderOuterPaint.setAntiAlias(true);
        
        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        mShaderMatrix.set(null);

        // Cross products compare aspect ratios without dividing. A bitmap that is wider in
        // proportion is scaled to the rect's height and centered horizontally; otherwise it is
        // scaled to the width and centered vertically. Example: a 400×200 bitmap in a 180×180 rect
        // gives scale 0.9, width 360 and dx = (180-360)/2 = -90.
        if (mBitmapWidth * mDrawableRect.height() > mDrawableRect.width()
                * mBitmapHeight) {
            scale = mDrawableRect.height() / mBitmapHeight;
            dx = (mDrawableRect.width() - mBitmapWidth * scale) * 0.5f;
        } else {
            scale = mDrawableRect.width() / mBitmapWidth;
            dy = (mDrawableRect.height() - mBitmapHeight * scale) * 0.5f;
        }

        mShaderMatrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels and shifted by the border width, because the image
        // area starts at (mBorderWidth, mBorderWidth).
        mShaderMatrix.postTranslate((int) (dx + 0.5f) + mBorderWidth,
                (int) (dy + 0.5f) + mBorderWidth);

        mBitmapShader.setLocalMatrix(mShaderMatrix);
    }
    
    public boolean getCheckStatus(){
        return check;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击间隔内忽略触摸事件
        if (System.currentTimeMillis() - mUpMills < mInterval) {
            // Returning false for the down event means the rest of that gesture is not delivered
            // to this view.
            return false;
        }
        
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // In switch mode each click toggles between the two drawables. setImageDrawable reruns
        // setup, so the shader follows the new image.
        switch (buttonType) {
            case BTN_SWITCH:
                if(!check){
                    setImageDrawable(checkedDrawable);
                    check = true;
                }else{
                    setImageDrawable(normalDrawable);
                    check = false;
                }
                break;
            case BTN_NORMAL:
                break;
        }
        // performClick does not call the base class, so the listener is invoked only here, once
        // per click.
        if (mClickListener != null) {
           mClickListener.onClick(CircleProgressBar.this);
        }
        // The interval is measured from the end of the click, after the listener has run.
        mUpMills = System.currentTimeMillis();
        return true;
    }
    
    /**
     * Kept separately because performClick calls this reference instead of the base class
     * listener.
     */
    private OnClickListener mClickListener = null;

    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
        // The base setter is still called because it also makes the view clickable, so touches
        // reach performClick.
        super.setOnClickListener(l);
    }
    
    
    
}
