/*
 * Shows each received message as a dialog with a single confirm button on the held activity; the
 * message object must be a String.
 */
package app.pos.binding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import app.util.dialog.DialogHelper;

import com.orhanobut.logger.Logger;


/**
 * 在主线程以对话框显示收到的消息
 */
public class PosHandler extends Handler {
	public AppCompatActivity activity;

	public PosHandler(AppCompatActivity activity) {
		// Binding to the main looper means messages posted from any thread are handled on the UI
		// thread, where the dialog can be built.
		super(Looper.getMainLooper());

		Logger.d("PosHandler - " + Thread.currentThread().getName());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
		DialogHelper dialog = builder.dialog;
		dialog.message = content;
		dialog.positiveText = "确定";
		builder.create().show();
	}

}
