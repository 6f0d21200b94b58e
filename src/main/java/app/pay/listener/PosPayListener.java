/*
 * Marker interface with no members; DirectPayPresenter implements it.
 */
package app.pay.listener;

public interface PosPayListener {

}
