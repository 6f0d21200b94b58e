/*
 * Groups a polling query's result: a nested BillQueryResultModelBean, an integer businessFlow, an
 * item code and qryAcqSsn. Its plain getters and setters store and return values unchanged.
 */
package ecloud.com.yunpayment.bean;

import ecloud.com.base.bean.BaseBean;

public class YunPollingQueryBean extends BaseBean {

    public BillQueryResultModelBean billQueryResultModel;
    public int businessFlow;
    public String itemCode;
    public String qryAcqSsn;

    /**
     * Returns the nested bean itself, which is null until set, so callers must check it before
     * reading its fields.
     */
    public BillQueryResultModelBean getBillQueryResultModel() {
        return billQueryResultModel;
    }

    public int getBusinessFlow() {
        return businessFlow;
    }

    public String getItemCode() {
        return itemCode;
    }

    /**
     * Has no "" default, unlike getQueryAcqSsn in YunOrderCreateNeedBean, so an unset value comes
     * back null.
     */
    public String getQryAcqSsn() {
        return qryAcqSsn;
    }

    public void setBillQueryResultModel(BillQueryResultModelBean billQueryResultModel) {
        this.billQueryResultModel = billQueryResultModel;
    }

    public void setBusinessFlow(int businessFlow) {
        this.businessFlow = businessFlow;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setQryAcqSsn(String qryAcqSsn) {
        this.qryAcqSsn = qryAcqSsn;
    }
}
