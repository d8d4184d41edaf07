/*
 * Describes one home-screen column: id, column name, type, goods type and its child items. Column
 * name, type and child list can be replaced, while id and goodsType keep the values they arrived
 * with.
 */
package com.elratra.road.network.response;

import java.util.List;

public class RespHomeCategoryItem {
    private String id;
    private String columnName;
    private String type;
    private String goodsType;
    private List<RespHomeItem> childList;

    public String getId() {
        return id;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public List<RespHomeItem> getChildList() {
        return childList;
    }

    /**
     * Keeps the passed list by reference, so later changes to it show through getChildList.
     */
    public void setChildList(List<RespHomeItem> childList) {
        this.childList = childList;
    }
}
