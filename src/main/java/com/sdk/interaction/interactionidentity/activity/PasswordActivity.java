/*
 * Collects a password through a PasswordView and reports its HexUtil.hash value, not the typed
 * text, to the callback taken from AuthLauncher. Finishing input sends the hash with status
 * 0000000 and closes the activity. The cancel image or the back key reports status -1 instead.
 */
package com.sdk.interaction.interactionidentity.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.sdk.interaction.interactionidentity.R;
import com.sdk.interaction.interactionidentity.activity.password.PasswordView;
import com.sdk.interaction.interactionidentity.utils.DisplayUtil;
import com.sdk.interaction.interactionidentity.utils.HexUtil;
import com.sdk.interaction.interactionidentity.utils.StatusBarUtil;
import com.sdk.interaction.interactionidentity.vo.Msg;

import keyboard.OnInputFinishedListener;
import device.auth.AuthLauncher;

public class PasswordActivity extends Activity {
    public PasswordView passwordView;
    /**
     * Taken from AuthLauncher.callback in onCreate and cleared in onDestroy.
     */
    public AuthLauncher.AuthCallback callback;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        callback.onError("-1", "用户取消操作");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_new);

        this.callback = AuthLauncher.callback;
        StatusBarUtil.immerse(this, Color.WHITE);

        this.passwordView = (PasswordView)findViewById(R.id.pwd_view);
        this.passwordView.setOnFinishInput(new OnInputFinishedListener() {
            @Override
            public void onInputFinished(String password) {
                // The password is hashed before it leaves the activity, and the message carries
                // the hash as its text.
                String hash = HexUtil.hash(password);
                Msg msg = new Msg();
                msg.setStatus("0000000");
                msg.setMsg(hash);
                callback.onMsgReceived(msg);
                finish();
            }
        });
        
		
		// Sends the same cancel report as the back key, then closes.
		passwordView.getImgCancel().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onError("-1","用户取消操作");
				finish();
			}  
               });
		
		DisplayUtil.expandTouchArea(passwordView.getImgCancel());
                
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        callback = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
