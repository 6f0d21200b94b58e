package app.presenter;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Request model: sends a screen's requests through its activity and reports to its view.
 */
public class BasePresenter<V> {
    public AppCompatActivity activity;
    public AppCompatActivity context;
    public V view;

    public BasePresenter(AppCompatActivity activity, V view) {
        this.activity = activity;
        this.context = activity;
        this.view = view;
    }
}
