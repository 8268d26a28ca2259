/*
 * A plain object with no greenDAO annotations, so it never becomes a table. Its text fields
 * default to empty strings and selected to false, so an item built by the no-arg constructor, or
 * parsed from json that lacks a key, reads as an unselected reason with no date.
 */
package lib.quasar.db.table;

/**
 * 终止随访原因，列表来自 assets/fellowupstoptype.json（Gson 解析，不进库）；
 * 选中的原因连同 stop_date 以 json 发给服务器，存在患者关系的 relation_message 里
 */
public class FollowUpInfo {
    //原因名称
    private String name = "";
    //原因说明，列表里显示的文字
    private String description = "";
    //终止随访日期，yyyy-MM-dd
    private String stop_date = "";
    //是否选中
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStop_date() {
        return stop_date;
    }

    public void setStop_date(String stop_date) {
        this.stop_date = stop_date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
