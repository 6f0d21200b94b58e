/*
 * Holds one on-screen input entry: hint, label, value and an extra text field, with getters that
 * turn null into an empty string so values can be shown directly.
 */
package ecloud.com.yunpayment.bean;

import ecloud.com.base.bean.BaseBean;

/**
 * 界面数据实体
 */

public class CreateOrderBean extends BaseBean{
	public String compHint;
	public String compLabel;
	public String compValue;
	public String filed;

	public String getCompHint() {
		return compHint == null ? "" : compHint;
	}

	public void setCompHint(String compHint) {
		this.compHint = compHint;
	}

	public String getCompLabel() {
		return compLabel == null ? "" : compLabel;
	}

	public void setCompLabel(String compLabel) {
		this.compLabel = compLabel;
	}

	/**
	 * Returns "" when unset, so an empty value and no value read alike.
	 */
	public String getCompValue() {
		return compValue == null ? "" : compValue;
	}

	public void setCompValue(String compValue) {
		this.compValue = compValue;
	}

	public String getFiled() {
		return filed == null ? "" : filed;
	}

	public void setFiled(String filed) {
		this.filed = filed;
	}
}
