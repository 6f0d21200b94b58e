/*
 * Login home screen view type, adding nothing beyond ResponseListener.
 */
package app.login.view;

import app.contract.ResponseListener;

public interface LoginHomeView extends ResponseListener {
}
