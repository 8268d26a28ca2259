package lib.quasar.widget.photo;

/**
 * Only onDelete must be implemented; every other callback does nothing by default, so a subclass
 * overrides just the events it handles.
 */
public abstract class OnPhotoChangeListener {

    /**
     * 删除图片
     *
     * @param position 图片位置
     */
    protected abstract void onDelete(int position);

    /**
     * 单击图片
     */
    protected void onSingleTap(int position, String src) {
    }


    /**
     * 双击图片
     */
    protected void onDoubleTap(int position, String src) {
    }

    /**
     * 长按图片
     */
    protected void onLongPress(int position, String src) {
    }

    /**
     * 滑动图片
     *
     * @param velocityX 在X轴上的移动速度
     * @param velocityY 在Y轴上的移动速度
     */
    protected void onFling(float velocityX, float velocityY) {
    }

    /**
     * 拖拽图片
     *
     * @param dx 移动距离
     * @param dy 移动距离
     */
    protected void onDrag(float dx, float dy) {
    }

    /**
     * 缩放图片
     *
     * @param scaleFactor 缩放倍数
     */
    protected void onScale(float scaleFactor) {
    }

    /**
     * 旋转图片
     *
     * @param degree     旋转角度
     * @param px         旋转中心点x坐标
     * @param py         旋转中心点y坐标
     */
    protected void onRotate(float degree, float px, float py) {
    }


    /**
     * 保存图片
     *
     * @param path       图片路径
     * @param outWidth   图片宽度
     * @param outHeight  图片高度
     * @param sizeSource 大小
     */
    protected void onSave(String path, int outWidth, int outHeight, long sizeSource, int position) {
    }

}
