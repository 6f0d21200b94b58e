/*
 * View contract for the personal center, which receives the parsed profile bean.
 */
package app.pos.view;

import ecloud.com.pos.bean.PersonalCenterBean;

import app.contract.ResponseListener;

/** 个人中心 */
public interface PersonalCenterView extends ResponseListener {
    void showPersonalCenter(PersonalCenterBean model);
}
