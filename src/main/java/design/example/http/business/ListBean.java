/*
 * Holds one page of query results. The page's items are in records, typed by T, and beside them
 * sit paging figures such as current, size, pages and total, plus flags and an orders list. All
 * numeric and flag fields are wrapper types, so a value that is missing stays null. Unboxing one
 * into int or boolean, for example int t = getTotal(), throws NullPointerException.
 */
package design.example.http.business;

import java.util.List;

public class ListBean<T> {

    /**
     * Typed as Object, so it accepts any value and callers must cast or check its type before
     * using it.
     */
    private Object countId;
    private Integer current;
    private Object maxLimit;
    private Boolean optimizeCountSql;
    /**
     * The wildcard type lets any list be set here, but code reading it can only treat the elements
     * as Object.
     */
    private List<?> orders;
    private Integer pages;
    /**
     * The only field tied to T: for a ListBean of NoticeBean, this list holds NoticeBean items.
     */
    private List<T> records;
    private Boolean searchCount;
    private Integer size;
    private Integer total;

    public Object getCountId() {
        return countId;
    }

    public Integer getCurrent() {
        return current;
    }

    public Object getMaxLimit() {
        return maxLimit;
    }

    public Boolean getOptimizeCountSql() {
        return optimizeCountSql;
    }

    public List<?> getOrders() {
        return orders;
    }

    public Integer getPages() {
        return pages;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean's
     * records.
     */
    public List<T> getRecords() {
        return records;
    }

    public Boolean getSearchCount() {
        return searchCount;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getTotal() {
        return total;
    }

    public void setCountId(Object countId) {
        this.countId = countId;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public void setMaxLimit(Object maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setOptimizeCountSql(Boolean optimizeCountSql) {
        this.optimizeCountSql = optimizeCountSql;
    }

    public void setOrders(List<?> orders) {
        this.orders = orders;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public void setSearchCount(Boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
