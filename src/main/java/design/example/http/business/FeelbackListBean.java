/*
 * Wraps one page of FeelbackBean records with paging counts and query flags, and only stores
 * values. Its fields mirror BasePageBean but use primitive int and boolean, so an absent count
 * reads as 0 and an absent flag as false rather than null.
 */
package design.example.http.business;

import java.util.List;

public class FeelbackListBean {
    /**
     * countId and maxLimit are typed Object, so callers must cast what they read.
     */
    private Object countId;
    private int current;
    private Object maxLimit;
    private boolean optimizeCountSql;
    private boolean searchCount;
    private int pages;
    private int total;
    private int size;
    /**
     * orders is a wildcard list, so its elements read back as Object.
     */
    private List<?> orders;
    private List<FeelbackBean> records;

    public Object getCountId() {
        return countId;
    }

    public int getCurrent() {
        return current;
    }

    public Object getMaxLimit() {
        return maxLimit;
    }

    public List<?> getOrders() {
        return orders;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Returns the stored list itself, which is null until setRecords runs.
     */
    public List<FeelbackBean> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    /**
     * The boolean flags use is-prefix getters, isOptimizeCountSql and isSearchCount, unlike the
     * get-prefix getters of BasePageBean.
     */
    public boolean isOptimizeCountSql() {
        return optimizeCountSql;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setCountId(Object countId) {
        this.countId = countId;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setMaxLimit(Object maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setOptimizeCountSql(boolean optimizeCountSql) {
        this.optimizeCountSql = optimizeCountSql;
    }

    public void setOrders(List<?> orders) {
        this.orders = orders;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setRecords(List<FeelbackBean> records) {
        this.records = records;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Holds one record with String contact, createTime, id, remake and userId and an int type.
     * createTime stays text, and equals is not overridden, so records compare by identity.
     */
    public static class FeelbackBean {
        private String contact;
        private String createTime;
        private String id;
        private String remake;
        private int type;
        private String userId;

        public String getContact() {
            return contact;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getRemake() {
            return remake;
        }

        /**
         * type is an int with no range check, and it is 0 when unset.
         */
        public int getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRemake(String remake) {
            this.remake = remake;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
