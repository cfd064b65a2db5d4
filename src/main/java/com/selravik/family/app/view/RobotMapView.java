/*
 * Draws a map bitmap fitted inside the view, with a label at each patrol point and a rotated
 * robot-location icon on top, and lets the user pan with one finger and pinch-zoom with two.
 * setBitmapRobotMap and onMeasure both lead to initBitmap, which computes a fit-center scale and
 * offset; these become the live transform and also the target that reset returns to. On each down
 * event onTouchEvent saves the current transform and finger positions, and each move derives new
 * values from that saved start, so small errors do not build up. onDraw stores each label's
 * rectangle on its bean in map coordinates, and ACTION_UP maps these rectangles back to view space
 * to hit-test taps, so taps only find labels after at least one draw.
 */
package com.selravik.family.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.selravik.family.app.R;
import com.selravik.family.app.rongyun.bean.RobotPointBean;

import java.util.ArrayList;
import java.util.HashMap;

public class RobotMapView extends View {

    private static final String TAG = RobotMapView.class.getSimpleName();
    private Paint paint;
    private Paint paintTitleBg;
    /**
     * Read as plain integers with defaults 32 and 10; because labels are drawn after the canvas is
     * scaled, both are in map-bitmap pixels and grow or shrink with the zoom.
     */
    private int textSize;
    private int textPadding;
    //标题类型
    private int titleType;
    /**
     * A titleType of 1 draws each point's place name; any other value, including the default 0,
     * draws the point's 1-based position in the list.
     */
    private final static int TYPE_NAME = 1;

    /**
     * Fit-to-view transform computed by initBitmap; reset copies these back into the live and
     * start values.
     */
    private float initScale;
    private float initTranslateX;
    private float initTranslateY;
    /**
     * Replaced as a whole by setPatrolPoints; onDraw writes a label rectangle into each bean,
     * which ACTION_UP then reads.
     */
    private ArrayList<RobotPointBean> patrolPoints = new ArrayList<>();
    /**
     * When null, no location icon is drawn.
     */
    private RobotPointBean robotLocationPoint;
    private int radius = 6;

    public RobotMapView(Context context) {
        this(context, null);
    }

    /**
     * 是否请求父布局不拦截触摸事件
     */
    private boolean requestIntercept = false;

    public RobotMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init() because init builds the paint with textSize.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RobotMapView);
        textSize = typedArray.getInteger(R.styleable.RobotMapView_textSize, 32);
        textPadding = typedArray.getInteger(R.styleable.RobotMapView_textPadding, 10);
        titleType = typedArray.getInteger(R.styleable.RobotMapView_titleType, 0);
        requestIntercept = typedArray.getBoolean(R.styleable.RobotMapView_requestIntercept, false);
        typedArray.recycle();
        init(context);
    }
    private float rotateX;
    private float rotateY;
    /**
     * The live transform used by onDraw: a map point (x, y) appears at (x*scale + translateX,
     * y*scale + translateY) in view coordinates.
     */
    private float translateX;
    private float translateY;
    private float scale;
    private Bitmap bitmapRobotMap;
    private Bitmap bitmapLocation;
    private int viewWidth;
    private int viewHeight;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Pinch rotation in degrees, built up in calculationPosition and set back to zero by reset.
     */
    private float rotateDegrees;

    /**
     * 临时的的旋转度数
     */
    private float rotateTempDegrees;
    /**
     * 临时的缩放倍数
     */
    private float scaleTemp;
    /**
     * 临时的x方向移动的距离
     */
    private float translateTempX;
    /**
     * 临时的y方向移动的距离
     */
    private float translateTempY;

    /**
     * 触摸开始，第一根手指的位置
     */
    private PointF startPointer0 = new PointF();
    /**
     * 触摸开始，第二根手指的位置
     */
    private PointF startPointer1 = new PointF();
    /**
     * 触摸结束，第一根手指的位置
     */
    private PointF endPointer0 = new PointF();
    /**
     * 触摸结束，第二根手指的位置
     */
    private PointF endPointer1 = new PointF();

    /**
     * Two ACTION_DOWN events less than this many milliseconds apart count as a double tap, which
     * resets the view.
     */
    private final int MIN_DOWN_TIME = 200;
    private long lastDownTime;
    private OnPointClickListener listener;

    //初始化数据
    private void init(Context context) {
        // Touch handling in onTouchEvent runs only while enabled; setCanScale switches this.
        setEnabled(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paintTitleBg = new Paint(Paint.ANTI_ALIAS_FLAG);

        HashMap<String, Integer> paramOptions = new HashMap<>();
        paramOptions.put("height", 0);
        paramOptions.put("width", 0);
        //加载箭头图片
        bitmapLocation = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_robot_location);
    }


    /**
     * 初始化图片位置
     */
    private void initBitmap() {
        // Callers check first that bitmapRobotMap is not null.
        int width = bitmapRobotMap.getWidth();
        int height = bitmapRobotMap.getHeight();
        Log.d(TAG, "initBitmap: bitmapWidth===" + width + "& bitmapHeight===" + height);
        // The smaller ratio is chosen so the whole bitmap fits, and the spare space on the other
        // axis is split evenly. Example: a 1080x1920 view with a 540x480 map gives sx=2, sy=4, so
        // initScale=2, translateX=0 and translateY=(1920-2*480)/2=480. Before measurement the view
        // size is 0, which gives a scale of 0 until onMeasure runs this again.
        float sx = viewWidth * 1.0f / width;
        float sy = viewHeight * 1.0f / height;
        Log.d(TAG, "initBitmap: sx======" + sx + "& sy======" + sy);


        if (sx < sy) {
            initScale = sx;
            initTranslateX = 0;
            initTranslateY = (viewHeight - sx * height) / 2f;
        } else {
            initScale = sy;
            initTranslateX = (viewWidth - sy * width) / 2f;
            initTranslateY = 0;
        }
        Log.i(TAG, "initBitmap: initScale===" + initScale + "& initTranslateX===" + initTranslateX);

        bitmapWidth = width;
        bitmapHeight = height;
        // Integer division, so an odd width or height loses its half pixel.
        rotateX = width / 2;
        rotateY = height / 2;
        // The chained assignments make the live values and the gesture start values the same, so
        // the next gesture starts from the fitted position.
        scale = scaleTemp = initScale;
        translateX = translateTempX = initTranslateX;
        translateY = translateTempY = initTranslateY;
        Log.i(TAG, "initBitmap: scale===" + scale + "& scaleTemp===" + scaleTemp);
        Log.v(TAG, "initBitmap: width===" + bitmapRobotMap.getWidth() + ", height===" + bitmapRobotMap.getHeight());

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Painted before any transform, so the gray background fills the whole view even when no
        // map is set.
        canvas.drawColor(0x66AAAAAA);
        if (bitmapRobotMap != null) {
            // Translate comes before scale, which gives the mapping view = map*scale + translate;
            // the hit test in ACTION_UP uses the same formula.
            canvas.translate(translateX, translateY);
            Log.d(TAG, "onDraw: translateX===" + translateX + "& translateY===" + translateY);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmapRobotMap, 0, 0, paint);

            for (int i = 0; i < patrolPoints.size(); i++) {
                RobotPointBean pointBean = patrolPoints.get(i);
                // The pixel point is in map-bitmap coordinates because the canvas is already
                // transformed.
                PointF pointF = pointBean.getPixelPointF();
                if (pointBean.getPlaceName().contains("充电点")) {
                    paint.setColor(Color.GREEN);
                } else {
                    paint.setColor(Color.BLUE);
                }
                // Set again on every pass because the marker branch below changes the size to 32,
                // and that size would otherwise carry over to the next label.
                paint.setTextSize(textSize);
                canvas.save();
                canvas.restore();
                Log.i(TAG, "onDraw: pointName===" + pointBean.getPlaceName() + " & pointF.x===" + pointF.x + " & pointF.y===" + pointF.y);
                paint.setColor(Color.WHITE);
                Rect targetRect = new Rect();

                // Points whose name contains this marker are drawn as a fixed-size down-arrow
                // glyph in place of a name or number.
                if (!TextUtils.isEmpty(pointBean.getPlaceName()) && pointBean.getPlaceName().contains("呼救或SOS或位置丢失点")) {
                    paint.setTextSize(32f);
                    paint.getTextBounds("⇓", 0, 1, targetRect);
                } else {
                    if (titleType == TYPE_NAME) {
                        paint.getTextBounds(pointBean.getPlaceName(), 0, pointBean.getPlaceName().length(), targetRect);
                    } else {
                        paint.getTextBounds(String.valueOf(i + 1), 0, String.valueOf(i + 1).length(), targetRect);
                    }
                }
                int targetRectWidth = targetRect.width();
                int targetRectHeight = targetRect.height();
                // targetRect.top is negative (above the baseline), so its absolute value is the
                // ascent. Adding it to the text's top edge gives the baseline that centers the
                // text on the point. Example: height 24 and top -22 put the top edge at y-12 and
                // the baseline at y+10.
                float offset = Math.abs(targetRect.top);
                paintTitleBg.setStyle(Paint.Style.FILL);
                //绘制站点名称背景色
                if (pointBean.getPlaceName().contains("充电点")) {
                    paintTitleBg.setColor(Color.parseColor("#AA66BB6A"));
                    //救援点背景色
                } else if (pointBean.getPlaceName().contains("呼救或SOS或位置丢失点")) {
                    //半透明红背景
                    paintTitleBg.setColor(Color.parseColor("#AAFF0000"));
                } else {
                    //半透明黑背景
                    paintTitleBg.setColor(Color.parseColor("#33000000"));
                }
                paintTitleBg.setAntiAlias(true);
                // Pill around the text, with 2*textPadding on each side and textPadding above and
                // below. Example: textPadding 10 and text 40x24 at (100,200) give left 60, right
                // 140, top 178, bottom 222.
                RectF pointBgRectF = new RectF(pointF.x - 2 * textPadding - targetRectWidth / 2, pointF.y - textPadding - targetRectHeight / 2, pointF.x + 2 * textPadding + targetRectWidth / 2, pointF.y + textPadding + targetRectHeight / 2);
                // Saved on the bean in map coordinates for the tap hit test in onTouchEvent.
                pointBean.setPointBgRectF(pointBgRectF);
                // A corner radius far larger than half the height rounds both ends fully, giving a
                // pill shape.
                canvas.drawRoundRect(pointBgRectF, 500, 500, paintTitleBg);

                if (pointBean.getPlaceName().contains("呼救或SOS或位置丢失点")) {
                    // The arrow glyph is moved a further textPadding/2 to the left of center.
                    canvas.drawText("⇓", pointF.x - targetRectWidth / 2 - textPadding / 2, pointF.y - targetRectHeight / 2 + offset, paint);
                } else {

                    if (titleType == TYPE_NAME) {
                        // Placed so the measured text box is centered on the point.
                        canvas.drawText(pointBean.getPlaceName(), pointF.x - targetRectWidth / 2, pointF.y - targetRectHeight / 2 + offset, paint);
                    } else {
                        canvas.drawText(String.valueOf(i + 1), pointF.x - targetRectWidth / 2, pointF.y - targetRectHeight / 2 + offset, paint);
                    }
                }
            }

            // Drawn after the labels, so the icon appears on top of them.
            if (robotLocationPoint != null) {
                //  绘制当前方向箭头
                PointF pointF = robotLocationPoint.getPixelPointF();
                Log.v(TAG, "onDraw: pointF======" + pointF);
                //  宽
                int w = bitmapLocation.getWidth();
                //  高
                int h = bitmapLocation.getHeight();
                Log.i(TAG, "onDraw: arrowBitmap " + " w======" + w + " & h======" + h);
                canvas.save();
                // Rotates about the robot's point by the bean's angle in degrees. save/restore
                // keeps this rotation to the icon alone.
                canvas.rotate(robotLocationPoint.getAngle(), pointF.x, pointF.y);
                canvas.drawBitmap(bitmapLocation, pointF.x - w / 2, pointF.y - h / 2, paint);
                //   把画布的状态重置掉，然后就不会影响再次绘制了
                canvas.restore();
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The fit is computed again only when the measured size actually changes and a map exists.
        // Doing this replaces the live transform, so any pan or zoom is lost.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        boolean isChanged = false;
        if (viewWidth != width) {
            viewWidth = width;
            isChanged = true;
        }
        if (viewHeight != height) {
            viewHeight = height;
            isChanged = true;
        }
        Log.i(TAG, "onMeasure：viewWidth===" + width + ", viewHeight===" + height);
        if (isChanged && bitmapRobotMap != null) {
            initBitmap();
        }
    }

    public Bitmap getBitmapRobotMap() {
        if (bitmapRobotMap != null) {
            return bitmapRobotMap;
        }
        return null;
    }

    public void setBitmapRobotMap(Bitmap bitmapRobotMap) {
        // Compared by reference, so passing the same instance again does nothing.
        if (this.bitmapRobotMap != bitmapRobotMap) {
            this.bitmapRobotMap = bitmapRobotMap;
            Log.i(TAG, "setBitmapRobotMap: viewWidth===" + viewWidth + ", viewHeight===" + viewHeight);
            if (bitmapRobotMap != null) {
                initBitmap();
                // Applies the freshly computed fit to the live transform and redraws.
                reset();
                Log.i(TAG, "setBitmapRobotMap: width---" + this.bitmapRobotMap.getWidth() + ", height---" + this.bitmapRobotMap.getHeight());
            } else {
                // With no map, reset keeps the previous fit values and onDraw paints only the
                // background.
                reset();
            }
        }
    }

    /**
     * True while a finger is down or moving on the view; cleared on ACTION_UP and ACTION_CANCEL.
     */
    public boolean isMapImgTouched = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent: event.getX()===" + event.getX() + "& event.getY()===" + event.getY());
        // When disabled, nothing here runs: no pan, no zoom and no point clicks.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        // The grandparent is used, so the view must sit under a parent that itself has a parent.
        ViewParent parent = getParent().getParent();
        int action = event.getActionMasked();
        int index = event.getActionIndex();
        int count = event.getPointerCount();

        Log.w(TAG, "onTouchEvent: action===" + action + ",index===" + index + ",pointerCount===" + count);
        switch (action) {
            //第一根手指按下屏幕
            case MotionEvent.ACTION_DOWN:
                Log.i(TAG, "第一个手指按下");
                startSinglePointer(event, 0);
                long downTime = System.currentTimeMillis();
                if (downTime - lastDownTime < MIN_DOWN_TIME) {
                    //  双击事件（连续两次 DOWN 间隔短）
                    reset();
                }
                lastDownTime = downTime;
                // A NestedScrollView grandparent is always asked not to intercept; any other
                // grandparent is asked only when the requestIntercept attribute is true.
                if (parent instanceof NestedScrollView) {
                    NestedScrollView scrollView = (NestedScrollView) parent;
                    scrollView.requestDisallowInterceptTouchEvent(true);
                } else {
                    if (requestIntercept) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                isMapImgTouched = true;
                break;
            //第二，三...根手指按下屏幕
            case MotionEvent.ACTION_POINTER_DOWN:
                Log.i(TAG, "第" + (index + 1) + "个手指按下");
                // Only the second finger starts a pinch; a third or later finger is ignored, and
                // moves read pointers 0 and 1.
                if (index == 1) {
                    startMultiplePointer(event);
                }
                break;
            //手指在屏幕上移动
            case MotionEvent.ACTION_MOVE:
                // Pinching changes only scale and rotation and keeps translateX/Y, so the map
                // scales about its current drawing origin and not about the fingers.
                if (count > 1) {
                    //两指触屏缩放操作
                    calculationMultiplePointer(event);
                } else {
                    //单指拖动
                    calculationSinglePointer(event);
                }

                if (parent instanceof NestedScrollView) {
                    NestedScrollView scrollView = (NestedScrollView) parent;
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                isMapImgTouched = true;
                break;
            //手指离开屏幕
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "最后一个手指抬起");
                // The first label whose stored rectangle, mapped to view space, contains the lift
                // point receives the click, so where labels overlap the earlier list entry wins.
                // No movement check is made, so a drag that ends over a label also counts as a
                // click.
                for (RobotPointBean pointBean : patrolPoints) {
                    Log.i(TAG, "onTouchEvent: pointName====" + pointBean.getPlaceName());
                    int left = (int) (pointBean.getPointBgRectF().left * scale + translateX);
                    int right = (int) (pointBean.getPointBgRectF().right * scale + translateX);
                    int top = (int) (pointBean.getPointBgRectF().top * scale + translateY);
                    int bottom = (int) (pointBean.getPointBgRectF().bottom * scale + translateY);

                    // The comparisons are strict, so a lift exactly on an edge does not count.
                    if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                        Log.i(TAG, "onTouchEvent: =======onPointClick======");
                        if (listener != null) {
                            listener.onPointClick(pointBean);
                        }
                        break;
                    }
                }
                if (parent instanceof NestedScrollView) {
                    NestedScrollView scrollView = (NestedScrollView) parent;
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }
                isMapImgTouched = false;
                break;
            //第二，三...根手指离开屏幕
            case MotionEvent.ACTION_POINTER_UP:
                Log.i(TAG, "第" + (index + 1) + "个手指抬起");
                // A count of 2 means one finger will remain; pan restarts from that finger's
                // current position and the current translation, so the map does not jump.
                if (count == 2) {
                    int i = index == 1 ? 0 : 1;
                    startSinglePointer(event, i);
                }
                break;
            // A cancel releases the scroll parent and clears the touch flag, but does not fire a
            // click.
            case MotionEvent.ACTION_CANCEL:
                if (parent instanceof NestedScrollView) {
                    NestedScrollView scrollView = (NestedScrollView) parent;
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }
                isMapImgTouched = false;
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;

    }

    /**
     * 重置
     */
    public void reset() {
        // Both the live transform and the gesture start values return to the fitted position, and
        // rotation returns to zero.
        scaleTemp = 0;
        translateTempX = initTranslateX;
        translateTempY = initTranslateY;
        rotateTempDegrees = 0;
        scale = initScale;
        translateX = initTranslateX;
        translateY = initTranslateY;
        rotateDegrees = 0;
        invalidate();
    }

    /**
     * 有两根手指按下时，获取第一根手指和第二根手指的按下位置，以及手势旋转和缩放的值
     *
     * @param event 参数
     */
    private void startMultiplePointer(MotionEvent event) {
        // Later move events compute rotation and scale relative to these saved values and finger
        // positions.
        rotateTempDegrees = rotateDegrees;
        scaleTemp = scale;
        startPointer0.x = event.getX(0);
        startPointer0.y = event.getY(0);
        startPointer1.x = event.getX(1);
        startPointer1.y = event.getY(1);
    }

    /**
     * 只有一根手指按下时，获取该手指的按下位置，以及图片x方向和y方向移动的值
     *
     * @param event 参数
     */
    private void startSinglePointer(MotionEvent event, int index) {
        // Saving the current translation makes each drag add to where the map already is.
        translateTempX = translateX;
        translateTempY = translateY;
        startPointer0.x = event.getX(index);
        startPointer0.y = event.getY(index);
    }

    /**
     * 有两根手指按下屏幕时，计算手势旋转的角度和缩放的倍数
     *
     * @param event 参数
     */
    private void calculationMultiplePointer(MotionEvent event) {
        Log.d(TAG, "calculationMultiplePointer: event======" + event);
        endPointer0.x = event.getX(0);
        endPointer0.y = event.getY(0);
        endPointer1.x = event.getX(1);
        endPointer1.y = event.getY(1);
        calculationPosition();
        invalidate();
    }

    /**
     * 只有一根手指按下屏幕时，计算图片在x方向和y方向移动的距离
     *
     * @param event 参数
     */
    private void calculationSinglePointer(MotionEvent event) {
        // getX() with no index reads pointer 0.
        endPointer0.x = event.getX();
        endPointer0.y = event.getY();
        // Example: with translateTempX 0, a start x of 100 and a current x of 150, translateX
        // becomes 50.
        translateX = translateTempX + endPointer0.x - startPointer0.x;
        translateY = translateTempY + endPointer0.y - startPointer0.y;
        invalidate();
    }

    /**
     * The new scale is the start scale times the ratio of finger distances, limited to the range
     * [initScale, 3*initScale]. Example: initScale 2 with finger distance going from 100 to 200
     * gives s=4, which is kept; a distance of 400 gives s=8, which is limited to 6.
     */
    public void calculationPosition() {
        float offsetDegrees = angle(startPointer0, startPointer1, endPointer0, endPointer1);
        rotateDegrees = rotateTempDegrees + offsetDegrees;
        float offsetScale = scale(startPointer0, startPointer1, endPointer0, endPointer1);
        float s = scaleTemp * offsetScale;
        float minScale = initScale / 1f;
        float maxScale = initScale * 3f;
        if (s < minScale) {
            scale = minScale;
        }
        else if (s > maxScale) {
            scale = maxScale;
        }
        else {
            scale = s;
        }
        Log.i(TAG, "calculationPosition: scale======" + s);
    }

    /**
     * 计算图片旋转的角度
     *
     * @param m0 m0
     * @param m1 m1
     * @param n0 n0
     * @param n1 n1
     * @return 返回一个角度
     */
    private static float angle(PointF m0, PointF m1, PointF n0, PointF n1) {
        PointF v0 = new PointF();
        v0.x = m0.x - m1.x;
        v0.y = m0.y - m1.y;
        PointF v1 = new PointF();
        v1.x = n0.x - n1.x;
        v1.y = n0.y - n1.y;
        // The atan2 values are subtracted without wrapping, so turning from 170° to -170° gives
        // -340 and not 20.
        float radians = (float) (Math.atan2(v1.y, v1.x) - Math.atan2(v0.y, v0.x));
        return (float) Math.toDegrees(radians);
    }

    /**
     * 计算图片缩放的倍数
     *
     * @param m0 m0
     * @param m1 m1
     * @param n0 n0
     * @param n1 n1
     * @return 返回一个缩放倍数
     */
    private static float scale(PointF m0, PointF m1, PointF n0, PointF n1) {
        PointF v0 = new PointF();
        v0.x = m0.x - m1.x;
        v0.y = m0.y - m1.y;
        PointF v1 = new PointF();
        v1.x = n0.x - n1.x;
        v1.y = n0.y - n1.y;
        // Ratio of the current finger distance to the starting distance; fingers moving from 100
        // px apart to 50 px apart give 0.5.
        return (float) Math.sqrt((v1.x * v1.x + v1.y * v1.y) / (v0.x * v0.x + v0.y * v0.y));
    }

    /**
     * Treats A and B as segments start + t*(end - start). When they cross at t values in [0,1], it
     * stores the crossing point minus the translation in rotateX/Y and returns true.
     */
    private boolean intersection(double startxA, double startyA, double endxA, double endyA, double startxB, double startyB, double endxB, double endyB) {

        double dxA = endxA - startxA;
        double dxB = startxB - endxB;
        double dyA = endyA - startyA;
        double dyB = startyB - endyB;
        double dx2xA2 = startxB - startxA;
        double dy2yA2 = startyB - startyA;
        //分母，接近0时即平行或者叠加
        double denominator = dxA * dyB - dxB * dyA;

        // A near-zero determinant means the segments are parallel or on the same line, so false is
        // returned.
        if (Math.abs(denominator) < 0.000001) {
            //无交点，平行或者叠加
            return false;
        }
        //交叉相乘法，求出ta，tb
        double ta = (dyB * dx2xA2 - dxB * dy2yA2) / denominator;
        double tb = (-dyA * dx2xA2 + dy2yA2 * dxA) / denominator;
        //  ta、tb均在[0,1]区间时线段相交
        if (!(0.0d > ta) && !(ta > 1.0d) && !(0.0d > tb) && !(tb > 1.0d)) {
            rotateX = (float) (startxA + ta * dxA) - translateX;
            rotateY = (float) (startyA + ta * dyA) - translateY;
            return true;
        } else {
            return false;
        }
    }

    public void setPatrolPoints(ArrayList<RobotPointBean> patrolPoints) {
        // The caller's list is kept by reference, and onDraw writes label rectangles into its
        // beans.
        this.patrolPoints = patrolPoints;
        invalidate();
    }

    /**
     * Disabling stops all touch handling, point clicks included.
     */
    public void setCanScale(boolean enabled) {
        setEnabled(enabled);
    }

    public void setRobotLocationPoint(RobotPointBean robotLocationPoint) {
        this.robotLocationPoint = robotLocationPoint;
        invalidate();
    }

    /**
     * Called from ACTION_UP with the first point whose label contains the lift position.
     */
    public interface OnPointClickListener {
        void onPointClick(RobotPointBean pointBean);
    }

    /**
     * Passing null stops click callbacks.
     */
    public void setOnPointClickListener(OnPointClickListener listener) {
        this.listener = listener;
    }

}
