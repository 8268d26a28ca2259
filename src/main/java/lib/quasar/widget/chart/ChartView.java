/*
 * Draws a scrollable, zoomable health chart over a list of entries, and hands the actual painting
 * to an IDraw chosen from the model code. Callers pass data through notifyDataSetChanged or
 * addData, which store the list and recompute the visible window from dotBegin up to dotEnd so
 * that it ends at the last entry. Every touch event goes to a gesture detector and to a scale
 * detector. Horizontal drags shift the window one entry at a time, pinches widen or narrow it by
 * one entry, and a long press records a point that onDraw passes to the drawer. The drawer is
 * built and sized in onSizeChanged, so nothing is drawn before the first layout.
 */
package lib.quasar.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.quasar.widget.R;
import lib.quasar.widget.chart.draw.DrawAssay;
import lib.quasar.widget.chart.draw.DrawBMI;
import lib.quasar.widget.chart.draw.DrawBloodpressure;
import lib.quasar.widget.chart.draw.DrawBloodsugar;
import lib.quasar.widget.chart.draw.DrawHeartrate;
import lib.quasar.widget.chart.draw.DrawHeight;
import lib.quasar.widget.chart.draw.DrawNull;
import lib.quasar.widget.chart.draw.DrawOther;
import lib.quasar.widget.chart.draw.DrawSleep;
import lib.quasar.widget.chart.draw.DrawSports;
import lib.quasar.widget.chart.draw.DrawTemperature;
import lib.quasar.widget.chart.draw.DrawTraffic;
import lib.quasar.widget.chart.draw.DrawUrinevolume;
import lib.quasar.widget.chart.draw.DrawWeight;
import lib.quasar.widget.chart.draw.IDraw;
import lib.quasar.widget.chart.entry.Entry;

/**
 * 自定义图表
 */
public final class ChartView extends View{

    /** 默认模式 */
    public static int DRAW_NULL         = 0;
    /** 体温 */
    public static int DRAW_TEMPERATURE  = 1;
    /** 血压 */
    public static int DRAW_BLOODPRESSURE= 2;
    /** 尿量 */
    public static int DRAW_URINEVOLUME  = 3;
    /** 血糖 */
    public static int DRAW_BLOODGLUCOSE = 4;
    /** 心率 */
    public static int DRAW_HEARTRATE    = 5;
    /** 化验 */
    public static int DRAW_INSPECTION   = 6;
    /** 其它 */
    public static int DRAW_OTHER        = 7;
    /** 身高 */
    public static int DRAW_HEIGHT       = 8;
    /** 体重 */
    public static int DRAW_WEIGHT       = 9;
    /** BMI */
    public static int DRAW_BMI          = 10;
    /** 睡眠时长 */
    public static int DRAW_SLEEP       = 11;
    /** 运动时长 */
    public static int DRAW_SPORT       = 12;
    /** 步数 */
    public static int DRAW_TRAFFIC       = 13;

    /**
     * Chart kind code, one of the DRAW_ constants; it is read from the cv_model attribute and used
     * in onSizeChanged to pick the drawer.
     */
    private int model;
    private String dosName = "";
    /**
     * Both bounds start at -1.0 and are only stored and returned in this class.
     */
    private double standardMax = -1.0;
    private double standardMin = -1.0;

    /**
     * Loading hint read from resources when the view is built; notifyDataSetChanged puts mHintText
     * back to it.
     */
    private final String mHintLoad = this.getResources().getString(R.string.chart_load);
    private String mHintText = mHintLoad;
    /** 长按触摸点坐标 */
    private final float[] mTouch = new float[]{-1,-1};
    /**
     * Stays null until the first onSizeChanged, and onDraw checks for that.
     */
    private IDraw mDraw;
    /** 数据 */
    private List<? extends Entry> mEntryList;
    /** Y方向等分数 */
    private int segmentY;
    /** 最大显示数量 */
    private int maxCount;
    /** 最小显示数量 */
    private int minCount;
    /** 默认显示数量 */
    private int dotCount;
    /** 当前显示数据开始位置 */
    private int dotBegin;
    /** 当前显示数据结束位置 */
    private int dotEnd;
    /** 震动Service */
    private final Vibrator mVibrator;

    public String getDosName() {
        return dosName;
    }

    public void setDosName(String dosName) {
        this.dosName = dosName;
    }

    public double getStandardMax() {
        return standardMax;
    }

    public void setStandardMax(double standardMax) {
        this.standardMax = standardMax;
    }

    public double getStandardMin() {
        return standardMin;
    }

    public void setStandardMin(double standardMin) {
        this.standardMin = standardMin;
    }

    public ChartView(Context context){
        this(context,null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets defaults of 7 visible entries, limits of 7 to 10 and five Y segments, then overrides
     * the model from the cv_model attribute. Any failure while reading attributes is printed and
     * the default model is kept, and the TypedArray is recycled either way.
     */
    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        dotCount = 7;
        maxCount = 10;
        minCount = 7;
        segmentY = 5;
        model    = DRAW_NULL;

        this.mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        TypedArray typedArray = null;
        try{
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ChartView);
            model = typedArray.getInt(R.styleable.ChartView_cv_model, DRAW_NULL);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(null != typedArray){
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);

        // The content box is the view minus its padding; the centre values are measured from the
        // content's own left and top, not from the view's origin.
        final int contentLeft   = this.getPaddingLeft();
        final int contentTop    = this.getPaddingTop();
        final int contentRight  = w - this.getPaddingRight();
        final int contentBottom = h - this.getPaddingBottom();
        final float contentWidth    = contentRight - contentLeft;
        final float contentHeight   = contentBottom - contentTop;
        final float contentCenterX  = contentWidth / 2.0f;
        final float contentCenterY  = contentHeight / 2.0f;

        // Margins are scaled by density, so at density 2.0 the 40dp left margin becomes 80px.
        final float marginLeft   = dp2px(40);
        final float marginRight  = dp2px(20);
        final float marginTop    = dp2px(20);
        final float marginBottom = dp2px(40);

        final float paddingLeft   = dp2px(0);
        final float paddingRight  = dp2px(0);
        final float paddingTop    = dp2px(0);
        final float paddingBottom = dp2px(0);

        // The drawer is created here and nowhere else, once per size change; codes without a match
        // fall back to DrawNull.
        if (model == DRAW_INSPECTION) {
            mDraw = new DrawAssay();
        } else if (model == DRAW_TEMPERATURE) {
            mDraw = new DrawTemperature();
        } else if (model == DRAW_BLOODPRESSURE) {
            mDraw = new DrawBloodpressure();
        } else if (model == DRAW_URINEVOLUME) {
            mDraw = new DrawUrinevolume();
        } else if (model == DRAW_HEARTRATE) {
            mDraw = new DrawHeartrate();
        } else if (model == DRAW_BLOODGLUCOSE) {
            mDraw = new DrawBloodsugar();
        } else if (model == DRAW_OTHER) {
            mDraw = new DrawOther();
        } else if (model == DRAW_HEIGHT) {
            mDraw = new DrawHeight();
        } else if (model == DRAW_WEIGHT) {
            mDraw = new DrawWeight();
        } else if (model == DRAW_BMI) {
            mDraw = new DrawBMI();
        } else if (model == DRAW_SLEEP) {
            mDraw = new DrawSleep();
        } else if (model == DRAW_SPORT) {
            mDraw = new DrawSports();
        } else if (model == DRAW_TRAFFIC) {
            mDraw = new DrawTraffic();
        } else {
            mDraw = new DrawNull();
        }
        // Passes all the geometry and the model so the drawer can lay out before the next onDraw.
        mDraw.onDrawInit(contentLeft, contentTop, contentRight, contentBottom, marginLeft, marginTop, marginRight, marginBottom, paddingLeft, paddingTop, paddingRight, paddingBottom, contentWidth, contentHeight, contentCenterX, contentCenterY, model);

        if (this.isInEditMode()) {
        }
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if(null==mDraw){
            return;
        }
        // Missing or empty data shows the hint text; otherwise the drawer gets the long-press
        // point, which is -1,-1 when no press is active.
        if (null == mEntryList || mEntryList.size() == 0) {
            mDraw.onDrawNull(getContext().getApplicationContext(), this, canvas, mHintText,model);
        }else{
            mDraw.onDrawData(getContext().getApplicationContext(), this, canvas, mTouch[0], mTouch[1],model);
        }
    }

    /**
     * Drag distance in pixels gathered since the last shift; drags in both directions add to the
     * same total.
     */
    private float distanceXCount = 0;
    private final GestureDetector mSimpleOnGestureListener = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public void onLongPress(MotionEvent e) {
            // Vibrates for 25 ms, stores the press point and stops the parent from intercepting,
            // so later moves stay with this view.
            mVibrator.vibrate(25);
            mTouch[0] = e.getX();
            mTouch[1] = e.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
            postInvalidate();
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Only one-finger drags pan; movement with more fingers is left to the scale detector.
            if (e1.getPointerCount() != 1) return false;
            if (e2.getPointerCount() != 1) return false;

            // distanceX is positive when the finger moves left. Once more than 200px has built up
            // and canMoveToRight() is false, meaning the window does not yet end at the last
            // entry, it shifts one entry towards the end. Example: three drags of 80px total 240,
            // which gives one shift, and the total resets to 0.
            if (distanceX > 0) {
                distanceXCount += distanceX;
                if (distanceXCount > 200 && !canMoveToRight()) {
                    moveRight();
                    distanceXCount = 0;
                    postInvalidate();
                }
            }

            // A rightward drag shifts the window one entry towards the start, but only while
            // canMoveToLeft() is false, that is while dotBegin is above 0.
            if (distanceX < 0) {
                distanceXCount += -distanceX;
                if (distanceXCount > 200 && !canMoveToLeft()) {
                    moveLeft();
                    distanceXCount = 0;
                    postInvalidate();
                }
            }
            return false;
        }
    });

    /**
     * Running sum of scale factors across scale events; both pinch directions share it, and it
     * resets after each change.
     */
    private float scaleFactorCount = 0;
    private final ScaleGestureDetector mSimpleOnScaleGestureListener = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener(){
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if(isEmpty()){
                return true;
            }
            final float scaleFactor = detector.getScaleFactor();

            // 缩小
            if (scaleFactor < 1) {
                // Pinching in shows one more entry. Each event adds its factor, which is close to
                // 1, so about eleven events pass before the sum exceeds 10: at 0.95 per event,
                // eleven events give 10.45. At the limit the sum is simply reset.
                if(isMax()){
                    scaleFactorCount = 0;
                }else{
                    scaleFactorCount += scaleFactor;
                    if(scaleFactorCount > 10){
                        addDot();
                        scaleFactorCount = 0;
                        mVibrator.vibrate(10);
                        postInvalidate();
                    }else{
                        return true;
                    }
                }
            }

            // 放大
            if (scaleFactor > 1) {
                // Pinching out shows one fewer entry, with the same threshold of 10, unless
                // isMin() reports the lower limit.
                if(isMin()){
                    scaleFactorCount = 0;
                }else{
                    scaleFactorCount += scaleFactor;
                    if(scaleFactorCount > 10){
                        delDot();
                        scaleFactorCount = 0;
                        mVibrator.vibrate(10);
                        postInvalidate();
                    }else{
                        return true;
                    }
                }
            }
            return true;
        }
    });

    @Override
    public boolean onTouchEvent(MotionEvent e){
        // Both detectors see every event first. UP or CANCEL clears the long-press point and
        // returns false; every other action returns true so the view keeps receiving the gesture.
        mSimpleOnGestureListener.onTouchEvent(e);
        mSimpleOnScaleGestureListener.onTouchEvent(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouch[0] = -1;
                mTouch[1] = -1;
                postInvalidate();
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
            case MotionEvent.ACTION_MOVE:
                // Moves update the marker only while a long press is active, that is while the
                // point is not -1.
                if (mTouch[0] != -1 && mTouch[1] != -1) {
                    mTouch[0] = e.getX();
                    mTouch[1] = e.getY();
                    postInvalidate();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the data when the view leaves its window.
        resetData();
        super.onDetachedFromWindow();
    }

    /**
     * 设置空提示文字
     * @param hintText 提示文字
     */
    public void setHintText(String hintText){
        this.mHintText = hintText;
        postInvalidate();
    }

    /**
     *设置类型
     * @param model
     */
    public void setModel(int model) {
        // Stores the code only; mDraw keeps its current drawer until onSizeChanged runs again.
        this.model = model;
    }

    public int getModel() {
        return model;
    }

    /**
     * 设置空数据
     */
    public void clearList(){
        // Clears the data without recomputing dotBegin and dotEnd and without redrawing.
        this.mEntryList = null;
    }

    /**
     * 判断数据是否为空
     * @return true:空; false:不为空
     */
    public boolean isEmpty(){
        return (null == mEntryList || mEntryList.size() == 0);
    }

    /**
     * Anchors the window at the tail of the list. Example: 20 entries with dotCount 7 give
     * dotBegin 13 and dotEnd 20; 5 entries give 0 and 5; empty data gives 0 and 0.
     */
    public void resteBoundaryValue(){
        if(isEmpty()){
            dotBegin = 0;
            dotEnd   = 0;
        }else if(mEntryList.size() <= dotCount){
            dotBegin = 0;
            dotEnd	 = mEntryList.size();
        }else{
            dotEnd   = mEntryList.size();
            dotBegin = dotEnd - dotCount;
        }
    }


    public List<? extends Entry> getEntryList() {
        return mEntryList;
    }

    /**
     * 重置数据
     */
    public void resetData(){
        // With no data there is nothing to reset, so the boundary values are left as they are.
        if(null == mEntryList || mEntryList.isEmpty()){
            return;
        }
        mEntryList = null;
        resteBoundaryValue();
    }

    /**
     * 添加数据
     * @param list 数据
     */
    public void addData(List<? extends Entry> list){
        // Keeps the caller's list reference as given and recomputes the window, but does not
        // redraw.
        this.mEntryList = list;
        resteBoundaryValue();
    }

    /**
     * 设置当前数据显示个数
     * @param dotCount 显示个数
     */
    public void setDotCount(int dotCount){
        // The window is not recomputed here; the new count applies at the next resteBoundaryValue
        // call.
        this.dotCount = dotCount;
    }

    /**
     * 获取结束额数据位置
     * @return 位置int
     */
    public int getDotEnd(){
        return dotEnd;
    }

    /**
     * 获取当前显示数据个数
     * @return 个数
     */
    public int getDotCountReal(){
        // Number of entries currently visible, e.g. 7 for the window from 13 to 20.
        return dotEnd - dotBegin;
    }

    public boolean canMoveToLeft() {
        // True when the window already starts at the first entry.
        return dotBegin == 0;
    }

    public boolean canMoveToRight() {
        // True when nothing is left to shift towards the end: the data is empty, every entry
        // already fits, or the window ends at the last entry.
        if(isEmpty()){
            return true;
        }
        if(mEntryList.size() <= dotCount){
            return true;
        }
        if (dotEnd == mEntryList.size()) {
            return true;
        }
        return false;
    }

    /**
     * 获取数据开始位置
     * @return 位置
     */
    public int getDotBegin(){
        return dotBegin;
    }

    /**
     * 获取最大显示点
     * @return 个数
     */
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * 获取等分个数
     * @return 个数
     */
    public int getSegmentY() {
        return segmentY;
    }

    /**
     * Widens the window by one and anchors it at the tail again, so any earlier panning is lost.
     */
    public void addDot(){
        dotCount++;
        resteBoundaryValue();
    }

    /**
     * dotCount has no bounds here; onScale checks isMin and isMax before calling this.
     */
    public void delDot(){
        dotCount--;
        resteBoundaryValue();
    }

    /**
     * Shifts with no bounds check; onScroll checks canMoveToLeft and canMoveToRight first.
     */
    public void moveLeft(){
        dotBegin--;
        dotEnd--;
    }

    public void moveRight(){
        dotBegin++;
        dotEnd++;
    }

    /**
     * 是否达到最大显示量
     * @return true:是; false:否
     */
    public boolean isMax(){
        // Upper zoom limit: the data is empty, every entry fits in dotCount, or the window is
        // exactly maxCount wide.
        if(isEmpty()){
            return true;
        }

        //全部加载,无需放大
        if(mEntryList.size() <= dotCount){
            return true;
        }

        final int dotSize = dotEnd - dotBegin;
        if(maxCount == dotSize){
            return true;
        }

        return false;
    }

    public boolean isMin(){
        // Lower zoom limit: the window is exactly minCount wide, or the list holds at most
        // minCount entries.
        boolean max = (minCount == dotEnd - dotBegin);
        boolean listLow= mEntryList != null && mEntryList.size() <= minCount;
        if(max || listLow){
            return true;
        }
        return false;
    }

    public int getDotCountDefault() {
        return dotCount;
    }

    private float dp2px(float dp) {
        // Multiplies by display density, so 20dp becomes 60px at density 3.0.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (dp * scale);
    }

    public void notifyDataSetChanged(List<? extends Entry> mEntryData) {
        // Null input is ignored, and the current data and hint stay as they are.
        if(mEntryData==null)
            return;
        mHintText=mHintLoad;
        // Copies and reverses the input, so the first window shows the input's first entries. With
        // 20 entries, reversed indices 13 to 19 hold input items 6 down to 0.
        ArrayList<Entry> entryList=new ArrayList<>();
        entryList.addAll(mEntryData);
        Collections.reverse(entryList);
        addData(entryList);
        postInvalidate();
    }
}
