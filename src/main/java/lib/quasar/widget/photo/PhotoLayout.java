/*
 * Full-screen image viewer shown in a Dialog that the Builder creates and dismisses. The Builder
 * holds the configuration and passes itself to the layout. The layout builds a ViewPager of
 * PhotoView pages, a page indicator and a bottom button bar. Each page fits its image after
 * rotation, then adds the user's pinch or double-tap zoom and drag. The per-image angles kept in
 * rotations are reused when a page is recreated, and for save and download. Gestures and button
 * presses are reported to the OnPhotoChangeListener. The opening and closing animations scale the
 * whole viewer from or to the matching thumbnail view when it is on screen.
 */
package lib.quasar.widget.photo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import lib.quasar.util.DimenUtil;
import lib.quasar.util.LogUtil;
import lib.quasar.util.ToastUtil;
import lib.quasar.widget.R;

/**
 * 图片查看器：全屏左右翻看一组图片（原图地址，先显示缩略图控件上的图或缩略图地址），
 * 双击/双指缩放、放大后拖动，单击关闭；底部按钮可删除、旋转、保存（把旋转后的图写成文件交给
 * onSave）、下载到相册，长按也可存到相册。用 {@link Builder} 配置后 show() 打开、dismiss() 关闭。
 */
public final class PhotoLayout extends FrameLayout {

    /**
     * 点一次保存后置为 false，防止连点；调用方处理完 onSave 交来的图片后再置回 true
     */
    public static boolean canClickSave = true;

    /**
     * Shared with the Builder; a single tap closes the viewer through builder.dismiss().
     */
    private final Builder builder;
    private final ViewPager pager;
    private final TextView indicator;
    /**
     * The live pages by position, added in instantiateItem and removed in destroyItem. Pages the
     * ViewPager has not created, or has dropped, look up as null.
     */
    private final SparseArray<PhotoView> pages = new SparseArray<>();
    /**
     * 每张图旋转的角度（0/90/180/270）
     */
    private final int[] rotations;

    /**
     * Package-private; the Builder's show() is what creates the layout.
     */
    PhotoLayout(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        // The page count is fixed here from the size of urlList. Changing that list later does not
        // change the pager.
        final int count = null == builder.urlList ? 0 : builder.urlList.size();
        rotations = new int[count];
        setBackgroundColor(builder.backgroundColor);

        pager = new ViewPager(context);
        pager.setId(R.id.photo_layout_pager);
        pager.setAdapter(new PhotoAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new TextView(context);
        indicator.setId(R.id.photo_layout_indicator);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        final LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        indicatorParams.topMargin = DimenUtil.dp2px(24f);
        addView(indicator, indicatorParams);

        final LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        menu.setGravity(Gravity.CENTER);
        addMenu(menu, R.id.photo_layout_delete, "删除", builder.showDelete, v -> delete());
        addMenu(menu, R.id.photo_layout_rote, "旋转", builder.showRote, v -> rote());
        addMenu(menu, R.id.photo_layout_save, "保存", builder.showSave, v -> save());
        addMenu(menu, R.id.photo_layout_down, "下载", builder.showDown, v -> down());
        final LayoutParams menuParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtil.dp2px(56f), Gravity.BOTTOM);
        addView(menu, menuParams);

        if (count > 0) {
            // Clamps the start page: for example defaultPosition 7 with 3 images opens page index
            // 2. The false argument skips the scroll animation.
            pager.setCurrentItem(Math.max(0, Math.min(count - 1, builder.defaultPosition)), false);
        }
        // Called directly because onPageSelected does not fire when the start page is 0.
        updateIndicator();
    }

    private void addMenu(LinearLayout menu, int id, String text, boolean show, OnClickListener listener) {
        final TextView item = new TextView(getContext());
        item.setId(id);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setGravity(Gravity.CENTER);
        item.setVisibility(show ? VISIBLE : GONE);
        item.setOnClickListener(listener);
        // Equal weights split the bar evenly among the visible buttons; GONE buttons take no
        // share.
        menu.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateIndicator() {
        // Page index 1 of 5 shows "2/5". The indicator is hidden when there is only one image.
        indicator.setText((pager.getCurrentItem() + 1) + "/" + rotations.length);
        indicator.setVisibility(rotations.length > 1 ? VISIBLE : GONE);
    }

    private String urlOf(List<? extends PhotoModel> list, int position, boolean little) {
        // Returns null for a missing list, an out-of-range position or a null entry. little
        // chooses getUrlLittle over getUrl.
        if (null == list || position < 0 || position >= list.size() || null == list.get(position)) return null;
        return little ? list.get(position).getUrlLittle() : list.get(position).getUrl();
    }

    private ImageView thumbOf(int position) {
        final List<ImageView> views = builder.viewList;
        // Null when no thumbnail views were given or the list is shorter than the image list.
        if (null == views || position < 0 || position >= views.size()) return null;
        return views.get(position);
    }

    /*****************************************************按钮***************************************************************/

    private void delete() {
        if (null != builder.listener) {
            // Removes nothing itself; it only reports the current index.
            builder.listener.onDelete(pager.getCurrentItem());
        }
    }

    private void rote() {
        final int position = pager.getCurrentItem();
        if (position >= rotations.length) return;
        // Cycles 0 → 90 → 180 → 270 → 0.
        rotations[position] = (rotations[position] + 90) % 360;
        final PhotoView page = pages.get(position);
        if (null != page) {
            // setRotate also drops the page's zoom and pan. The angle stays stored even when the
            // page is not live.
            page.setRotate(rotations[position]);
            if (null != builder.listener) {
                // Reports the new angle and the centre of the page in pixels.
                builder.listener.onRotate(rotations[position], page.getWidth() * 0.5f, page.getHeight() * 0.5f);
            }
        }
    }

    /**
     * 把当前图按旋转角度写成 jpg，交给 onSave；写失败时放开保存按钮
     */
    private void save() {
        if (!canClickSave || null == builder.listener) return;
        // Set before any work. It is set back to true here only on failure; after onSave, it stays
        // false until the caller resets it.
        canClickSave = false;
        final int position = pager.getCurrentItem();
        final Bitmap bitmap = currentBitmap();
        if (null == bitmap) {
            canClickSave = true;
            ToastUtil.showToast("图片还未加载完成");
            return;
        }
        // Falls back to the internal cache directory when the external one is unavailable.
        File dir = getContext().getExternalCacheDir();
        if (null == dir) dir = getContext().getCacheDir();
        final File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the rotated copy from currentBitmap at JPEG quality 100, so the file matches
            // the on-screen orientation but not the zoom.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            LogUtil.e("PhotoLayout", e.getMessage(), e);
            canClickSave = true;
            ToastUtil.showToast("保存失败");
            return;
        }
        if (null != builder.listener) {
            // Passes the file path, the pixel size after rotation, the file's byte length and the
            // page index.
            builder.listener.onSave(file.getAbsolutePath(), bitmap.getWidth(), bitmap.getHeight(), file.length(), position);
        }
    }

    private void down() {
        final Bitmap bitmap = currentBitmap();
        if (null == bitmap) {
            ToastUtil.showToast("图片还未加载完成");
            return;
        }
        String uri = null;
        try {
            // Inserts into the shared media store. A null or empty result, or an exception, leads
            // to the failure toast.
            uri = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap,
                    "photo_" + System.currentTimeMillis(), null);
        } catch (Exception e) {
            LogUtil.e("PhotoLayout", e.getMessage(), e);
        }
        ToastUtil.showToast(TextUtils.isEmpty(uri) ? "保存失败" : "图片已保存到相册");
    }

    /**
     * 当前页显示的图，按旋转角度转好；还没有图时为 null
     */
    private Bitmap currentBitmap() {
        final int position = pager.getCurrentItem();
        final PhotoView page = pages.get(position);
        final Drawable drawable = null == page ? null : page.getDrawable();
        if (null == drawable) return null;
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) return null;
        final int rotate = position < rotations.length ? rotations[position] : 0;
        // At 90 or 270 degrees the output swaps width and height; for example a 400×300 image
        // turned 90 gives a 300×400 bitmap.
        final boolean swap = rotate % 180 != 0;
        final Bitmap out = Bitmap.createBitmap(swap ? height : width, swap ? width : height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(out);
        // White fill, so transparent areas come out white in the JPEG.
        canvas.drawColor(Color.WHITE);
        // Moves the origin to the output centre, rotates, then shifts back by half the source
        // size. The source is thus drawn rotated about its own centre and fills the output
        // exactly.
        canvas.translate(out.getWidth() * 0.5f, out.getHeight() * 0.5f);
        canvas.rotate(rotate);
        canvas.translate(-width * 0.5f, -height * 0.5f);
        if (drawable instanceof BitmapDrawable && null != ((BitmapDrawable) drawable).getBitmap()) {
            // A bitmap drawable is drawn straight into the intrinsic-size rectangle.
            canvas.drawBitmap(((BitmapDrawable) drawable).getBitmap(), null, new RectF(0, 0, width, height), null);
        } else {
            // Other drawables are drawn through a fresh mutable copy when possible, so setting
            // bounds here does not disturb the one on screen.
            final Drawable copy = null == drawable.getConstantState() ? drawable : drawable.getConstantState().newDrawable().mutate();
            copy.setBounds(0, 0, width, height);
            copy.draw(canvas);
        }
        return out;
    }

    /*****************************************************进出动画***************************************************************/

    /**
     * 把整个查看器缩放平移到缩略图控件所在的位置；控件不在屏幕上时返回 false
     */
    private boolean moveToThumb(int position) {
        final ImageView thumb = thumbOf(position);
        // Also fails before layout, when either view still has zero width, or when the thumbnail
        // is hidden.
        if (null == thumb || thumb.getWidth() == 0 || getWidth() == 0 || !thumb.isShown()) return false;
        final int[] thumbLocation = new int[2];
        final int[] selfLocation = new int[2];
        thumb.getLocationOnScreen(thumbLocation);
        getLocationOnScreen(selfLocation);
        // The pivot sits at the top-left corner, so the translation is just the thumbnail's screen
        // offset. For example, a 1080-wide viewer over a 270-wide thumbnail gets scaleX 0.25.
        setPivotX(0);
        setPivotY(0);
        setTranslationX(thumbLocation[0] - selfLocation[0]);
        setTranslationY(thumbLocation[1] - selfLocation[1]);
        setScaleX(thumb.getWidth() / (float) getWidth());
        setScaleY(thumb.getHeight() / (float) getHeight());
        return true;
    }

    void playOpen() {
        if (!builder.openTransAnim) return;
        // Waits for the first pre-draw, when the size and screen position are known, and removes
        // itself so it runs only once.
        getViewTreeObserver().addOnPreDrawListener(new android.view.ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                // If the thumbnail cannot be matched, the viewer simply appears full size.
                if (moveToThumb(pager.getCurrentItem())) {
                    setAlpha(0.3f);
                    animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).alpha(1f).setDuration(250).start();
                }
                return true;
            }
        });
    }

    void playClose(final Runnable end) {
        // Saves the current translation before moveToThumb overwrites it, so the animation starts
        // from where the view is now.
        final float x = getTranslationX();
        final float y = getTranslationY();
        if (!builder.openTransAnim || !moveToThumb(pager.getCurrentItem())) {
            // With no animation enabled or no visible thumbnail, the end action runs at once.
            end.run();
            return;
        }
        // Reads the targets that moveToThumb just set, restores the starting state, then animates
        // toward those targets. end runs when the animation finishes.
        final float toX = getTranslationX();
        final float toY = getTranslationY();
        final float toScaleX = getScaleX();
        final float toScaleY = getScaleY();
        setTranslationX(x);
        setTranslationY(y);
        setScaleX(1f);
        setScaleY(1f);
        animate().translationX(toX).translationY(toY).scaleX(toScaleX).scaleY(toScaleY).alpha(0.3f)
                .setDuration(250).withEndAction(end).start();
    }

    /*****************************************************翻页***************************************************************/

    private final class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Fixed at construction, one page per entry of urlList.
            return rotations.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is its own view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final PhotoView page = new PhotoView(container.getContext(), position);
            // Applies the stored angle, so a page recreated after being swiped far away keeps its
            // rotation.
            page.setRotate(rotations[position]);
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pages.put(position, page);
            load(page, position);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            // Keeps the map to live pages only, so rotate and save find null for pages that were
            // dropped.
            pages.remove(position);
        }
    }

    /**
     * 先显示缩略图控件上的图（没有时用默认图），再加载缩略图地址和原图地址
     */
    private void load(PhotoView page, int position) {
        final ImageView thumb = thumbOf(position);
        final Drawable thumbDrawable = null == thumb ? null : thumb.getDrawable();
        RequestOptions options = new RequestOptions();
        // The thumbnail's image becomes the placeholder through a new instance from its constant
        // state, so the page does not share drawable state with the thumbnail view.
        if (null != thumbDrawable && null != thumbDrawable.getConstantState()) {
            options = options.placeholder(thumbDrawable.getConstantState().newDrawable());
        } else if (builder.defaultResource != 0) {
            options = options.placeholder(builder.defaultResource);
        }
        if (builder.defaultResource != 0) {
            options = options.error(builder.defaultResource);
        }
        final String url = urlOf(builder.urlList, position, false);
        final String little = urlOf(builder.littleUrlList, position, true);
        // Glide loads the original. A distinct thumbnail address is loaded alongside it and shown
        // until the original arrives.
        RequestBuilder<Drawable> request = Glide.with(getContext()).load(url).apply(options);
        if (!TextUtils.isEmpty(little) && !little.equals(url)) {
            request = request.thumbnail(Glide.with(getContext()).load(little));
        }
        // Each drawable Glide delivers (placeholder, thumbnail, original, error) goes through
        // PhotoView.setImageDrawable, which refits the matrix.
        request.into(page);
    }

    /**
     * 一页图片：按旋转角度整图居中显示，可缩放、拖动
     */
    private final class PhotoView extends ImageView {
        private final int position;
        /**
         * baseMatrix fits the rotated image into the view. userMatrix holds zoom and pan in view
         * pixels. drawMatrix is their product, the one actually applied.
         */
        private final Matrix baseMatrix = new Matrix();
        private final Matrix userMatrix = new Matrix();
        private final Matrix drawMatrix = new Matrix();
        private final GestureDetector gesture;
        private final ScaleGestureDetector scaleGesture;
        private int rotate = 0;

        PhotoView(Context context, int position) {
            super(context);
            this.position = position;
            // MATRIX scale type makes ImageView honour setImageMatrix.
            setScaleType(ScaleType.MATRIX);
            gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Claiming the down event lets the detector see the rest of the gesture.
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (null != builder.listener) builder.listener.onSingleTap(position, urlOf(builder.urlList, position, false));
                    builder.dismiss();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (null != builder.listener) builder.listener.onDoubleTap(position, urlOf(builder.urlList, position, false));
                    // Anything above 1.01 counts as zoomed, to allow for float error. A double tap
                    // either resets to fit or zooms 2× around the tap point.
                    if (userScale() > 1.01f) {
                        userMatrix.reset();
                    } else {
                        userMatrix.postScale(2f, 2f, e.getX(), e.getY());
                    }
                    updateMatrix();
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (null != builder.listener) builder.listener.onLongPress(position, urlOf(builder.urlList, position, false));
                    if (builder.longPressSave) down();
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // At fit scale the scroll is not consumed and no drag is reported.
                    if (userScale() <= 1.01f) return false;
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    updateMatrix();
                    if (null != builder.listener) builder.listener.onDrag(-distanceX, -distanceY);
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (null != builder.listener) builder.listener.onFling(velocityX, velocityY);
                    // Only reports the fling; it never consumes it.
                    return false;
                }
            });
            scaleGesture = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float factor = detector.getScaleFactor();
                    // 放大倍数限制在 1 到 4 倍之间
                    final float target = Math.max(1f, Math.min(4f, userScale() * factor));
                    // The factor is recomputed from the clamped target. For example, at 3.5× a
                    // pinch factor of 1.5 would reach 5.25×; the target is clamped to 4, so the
                    // factor becomes 4 / 3.5 ≈ 1.14.
                    factor = target / userScale();
                    userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    updateMatrix();
                    // Reports the factor actually applied after clamping.
                    if (null != builder.listener) builder.listener.onScale(factor);
                    return true;
                }
            });
        }

        void setRotate(int rotate) {
            // A new angle discards the user's zoom and pan along with the old orientation.
            this.rotate = rotate;
            userMatrix.reset();
            updateMatrix();
        }

        private float userScale() {
            final float[] values = new float[9];
            userMatrix.getValues(values);
            // userMatrix only ever gets uniform scales and translations, so its X scale is the
            // zoom level.
            return values[Matrix.MSCALE_X];
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            // Refits each time a new drawable arrives, since its intrinsic size can differ.
            updateMatrix();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            updateMatrix();
        }

        /**
         * 旋转后整图缩放到控件内居中，再叠加用户的缩放平移；放大后图不留出黑边，未放满的方向居中
         */
        private void updateMatrix() {
            final Drawable drawable = getDrawable();
            final int width = getWidth();
            final int height = getHeight();
            // Nothing is computed until the view is laid out and holds a drawable.
            if (null == drawable || width == 0 || height == 0 || null == userMatrix) return;
            final int dw = drawable.getIntrinsicWidth();
            final int dh = drawable.getIntrinsicHeight();
            if (dw <= 0 || dh <= 0) return;

            final RectF rect = new RectF(0, 0, dw, dh);
            // Rotates about the image centre, then measures the rotated bounds; for example,
            // 400×300 at 90 degrees gives a 300×400 rectangle.
            baseMatrix.setRotate(rotate, dw * 0.5f, dh * 0.5f);
            baseMatrix.mapRect(rect);
            // The smaller ratio fits the whole image. For example, 300×400 in a 1080×1920 view
            // gives min(3.6, 4.8) = 3.6.
            final float scale = Math.min(width / rect.width(), height / rect.height());
            baseMatrix.postTranslate(-rect.left, -rect.top);
            baseMatrix.postScale(scale, scale);
            // After moving the rotated bounds to the origin and scaling, the leftover space is
            // split evenly. 3.6 × 300×400 is 1080×1440, leaving 240 px above and below.
            baseMatrix.postTranslate((width - rect.width() * scale) * 0.5f, (height - rect.height() * scale) * 0.5f);

            drawMatrix.set(baseMatrix);
            // The user's zoom and pan are applied after the fit, in view pixels.
            drawMatrix.postConcat(userMatrix);
            final RectF shown = new RectF(0, 0, dw, dh);
            drawMatrix.mapRect(shown);
            float dx = 0;
            float dy = 0;
            // On each axis: if the image is no larger than the view, centre it. Otherwise pull
            // back any edge that has left a gap; for example, a wider image with left at 50 is
            // shifted by −50.
            if (shown.width() <= width) dx = (width - shown.width()) * 0.5f - shown.left;
            else if (shown.left > 0) dx = -shown.left;
            else if (shown.right < width) dx = width - shown.right;
            if (shown.height() <= height) dy = (height - shown.height()) * 0.5f - shown.top;
            else if (shown.top > 0) dy = -shown.top;
            else if (shown.bottom < height) dy = height - shown.bottom;
            // The correction is folded into userMatrix as well, so the next gesture starts from
            // the corrected position.
            userMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
            setImageMatrix(drawMatrix);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // 放大或双指时自己处理拖动，不让翻页抢走
            if (null != getParent() && (userScale() > 1.01f || event.getPointerCount() > 1)) {
                // Stops the ViewPager from taking over the gesture as a page swipe.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            scaleGesture.onTouchEvent(event);
            gesture.onTouchEvent(event);
            // Returns true for every event so both detectors receive the whole gesture.
            return true;
        }
    }

    /*****************************************************配置***************************************************************/

    public static final class Builder {
        private final Context context;
        private int defaultPosition = 0;
        private boolean longPressSave = false;
        private boolean openTransAnim = false;
        private int backgroundColor = Color.BLACK;
        private int defaultResource = 0;
        private List<ImageView> viewList;
        private List<? extends PhotoModel> urlList;
        private List<? extends PhotoModel> littleUrlList;
        private boolean showDelete = true;
        private boolean showRote = true;
        private boolean showSave = true;
        private boolean showDown = false;
        private OnPhotoChangeListener listener;
        /**
         * Non-null while the viewer is open; show() will not open a second one.
         */
        private Dialog dialog;
        private PhotoLayout layout;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 打开时显示第几张
         */
        public Builder setPhotoDefaultPosition(int position) {
            this.defaultPosition = position;
            return this;
        }

        /**
         * 长按是否存到相册
         */
        public Builder setPhotoLongPressSave(boolean save) {
            this.longPressSave = save;
            return this;
        }

        /**
         * 打开、关闭时是否从缩略图控件的位置放大、缩回
         */
        public Builder setPhotoOpenTransAnim(boolean anim) {
            this.openTransAnim = anim;
            return this;
        }

        public Builder setPhotoBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        /**
         * 没有缩略图可先显示、或加载失败时显示的图
         */
        public Builder setPhotoDefaultResource(int resource) {
            this.defaultResource = resource;
            return this;
        }

        /**
         * 页面上的缩略图控件，与图片一一对应
         */
        public Builder setPhotoViewList(List<ImageView> list) {
            this.viewList = list;
            return this;
        }

        /**
         * 原图，取 getUrl()
         */
        public Builder setPhotoUrlList(List<? extends PhotoModel> list) {
            this.urlList = list;
            return this;
        }

        /**
         * 缩略图，取 getUrlLittle()
         */
        public Builder setPhotoLittleUrlList(List<? extends PhotoModel> list) {
            this.littleUrlList = list;
            return this;
        }

        public Builder setShowDelete(boolean show) {
            this.showDelete = show;
            return this;
        }

        public Builder setShowRote(boolean show) {
            this.showRote = show;
            return this;
        }

        public Builder setShowSave(boolean show) {
            this.showSave = show;
            return this;
        }

        public Builder setShowDown(boolean show) {
            this.showDown = show;
            return this;
        }

        public Builder setOnPhotoChangeListener(OnPhotoChangeListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 全屏打开查看器；没有图片时不打开
         */
        public void show() {
            // Does nothing when there are no images or the viewer is already open.
            if (null == urlList || urlList.isEmpty() || null != dialog) return;
            layout = new PhotoLayout(context, this);
            dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(layout);
            // Cleared on any dismiss, including the back key, so show() can open again.
            dialog.setOnDismissListener(d -> {
                dialog = null;
                layout = null;
            });
            dialog.show();
            // The opening animation waits for the first pre-draw after the dialog appears.
            layout.playOpen();
        }

        public void dismiss() {
            if (null == dialog) return;
            // The dialog is captured for the delayed end action, which dismisses it only if it is
            // still showing, for example not already closed by the back key during the animation.
            final Dialog current = dialog;
            layout.playClose(() -> {
                if (current.isShowing()) current.dismiss();
            });
        }
    }
}
