/*
 * Holds two totals, num and sum, plus a list of ChargeStatisticsItemBean rows. Each row gives a
 * date string, a pay count and an amount count. None of the getters masks null, so getNum, getData
 * and getTranDate can return null.
 */
package ecloud.com.pos.bean;

import ecloud.com.base.bean.BaseBean;

import java.util.List;

public class ChargeStatisticsBean extends BaseBean {


    public String num;
    /**
     * sum is an int while num is a String, so callers read the two totals differently.
     */
    public int sum;
    public List<ChargeStatisticsItemBean> data;

    public String getNum() {
        return num;
    }

    public int getSum() {
        return sum;
    }

    public List<ChargeStatisticsItemBean> getData() {
        return data;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public void setData(List<ChargeStatisticsItemBean> data) {
        this.data = data;
    }

    /**
     * One row of the list; its int getters return 0 for values that were never set.
     */
    public static class ChargeStatisticsItemBean extends BaseBean {

        public String tranDate;
        public int payNum;
        public int payAmountNum;

        public String getTranDate() {
            return tranDate;
        }

        public int getPayNum() {
            return payNum;
        }

        public int getPayAmountNum() {
            return payAmountNum;
        }

        public void setTranDate(String tranDate) {
            this.tranDate = tranDate;
        }

        public void setPayNum(int payNum) {
            this.payNum = payNum;
        }

        public void setPayAmountNum(int payAmountNum) {
            this.payAmountNum = payAmountNum;
        }
    }
}
