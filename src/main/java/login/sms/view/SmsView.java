/*
 * A subtype of ChainedResultCallback with no added methods, giving SmsPresenter a view type of its
 * own.
 */
package login.sms.view;

import app.presenter.callback.ChainedResultCallback;

public interface SmsView extends ChainedResultCallback {
    // 继承所有基础方法，无需额外声明
}
