package lib.quasar.recycler.model;

/**
 * 分组列表的数据模型：标题行与内容行共用一个列表
 */
public interface SectionModel {

    /**
     * 分组标题
     */
    String getSection();

    /**
     * true为标题行
     */
    boolean isSection();
}
