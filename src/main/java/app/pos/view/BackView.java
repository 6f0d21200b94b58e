package app.pos.view;

import app.contract.ResponseListener;

/**
 * 返回
 */
public interface BackView extends ResponseListener {

}
