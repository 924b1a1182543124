package com.dorvefen.reader.data.entity.order;

/**
 * One order-type filter entry: its label, its order_type (1 外卖, 2 自取, 3 堂食) and whether it is
 * marked as chosen.
 */
public class SortTypeEntity {

    public String sort;
    private int sort_id;
    private boolean choose;

    public SortTypeEntity(String sort, int sort_id, boolean choose) {
        this.sort = sort;
        this.sort_id = sort_id;
        this.choose = choose;
    }

    public String getSort() {
        return sort;
    }

    public int getSort_id() {
        return sort_id;
    }

    public boolean isChoose() {
        return choose;
    }
}
