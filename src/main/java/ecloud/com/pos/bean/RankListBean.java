package ecloud.com.pos.bean;

import java.util.List;

/**
 * Does not extend BaseBean, unlike the other page beans here. Otherwise it has the same count,
 * pageNum and list shape.
 */
public class RankListBean {

    public int count;
    public int pageNum;
    public List<RecordsBean> records;

    public int getCount() {
        return count;
    }

    public int getPageNum() {
        return pageNum;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean {

        public String name;
        /**
         * int fields, so unset values read as 0.
         */
        public int payAmountNum;
        public int payNum;
        public String phone;
        /**
         * Typed Object, so callers must check the runtime type before use.
         */
        public Object tranDate;
        public String uuid;

        public String getName() {
            return name;
        }

        public int getPayAmountNum() {
            return payAmountNum;
        }

        public int getPayNum() {
            return payNum;
        }

        /**
         * Only phone maps null to "". name and uuid can return null.
         */
        public String getPhone() {
            return phone == null ? "" : phone;
        }

        public Object getTranDate() {
            return tranDate;
        }

        public String getUuid() {
            return uuid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPayAmountNum(int payAmountNum) {
            this.payAmountNum = payAmountNum;
        }

        public void setPayNum(int payNum) {
            this.payNum = payNum;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setTranDate(Object tranDate) {
            this.tranDate = tranDate;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
