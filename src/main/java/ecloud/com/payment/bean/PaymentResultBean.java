/*
 * Declares no members of its own and carries only what BaseBean provides.
 */
package ecloud.com.payment.bean;

import ecloud.com.base.bean.BaseBean;

public class PaymentResultBean extends BaseBean {
}
