package app.presenter.callback;

/**
 * The same contract as ChainedResultCallback, under the name some views use.
 */
public interface ResultCallback extends ChainedResultCallback {
}
