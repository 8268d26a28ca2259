/*
 * Contract for any item that exposes a full-size image URL and a smaller thumbnail URL.
 */
package lib.quasar.widget.photo;

/**
 * 图片数据模型：原图地址与缩略图地址
 */
public interface PhotoModel {

    String getUrl();

    String getUrlLittle();
}
