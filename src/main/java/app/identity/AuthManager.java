/*
 * Drives an identity SDK through a chain of steps. init shows a loading dialog and calls SDK init.
 * On success it runs queryIdentity, which reads the returned "mode" and the caller-set lastAction,
 * then calls register, update, authenticate or deRegister. Every outcome reaches the AuthCallback
 * with an action code from "10000" to "10006". If init fails the first time, the class requests a
 * new access token through IdentityResultHandler, which stores it and calls init again. Every SDK
 * call reads the token stored under "authenticationToken".
 */
package app.identity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.CommonUtils;
import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.sdk.IUPCallback;
import com.sdk.interaction.interactionidentity.sdk.UPSDKManager;

import ecloud.com.base.BaseApplication;
import ecloud.com.login.bean.AuthenticationInfoBean;

import app.config.FinanceUrls;
import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import app.util.AppUtils;
import app.util.dialog.LoadingDialog;

import app.net.ApiClient;

import java.util.HashMap;

public class AuthManager {
    public String userId;
    /**
     * Action code of the step the caller wants, read only by queryIdentity to choose the follow-up
     * call; null or an unmatched value makes the query itself the reported result ("10001").
     */
    public String lastAction = null;
    public AppCompatActivity activity;
    public LoadingDialog loadingDialog;
    /**
     * Sixteen random alphanumeric characters, regenerated on every init call, including the
     * re-init after a token refresh.
     */
    public String ivParam;
    public AuthCallback callback;
    /**
     * Allows one token refresh per init chain: set before the refresh request, cleared only by
     * retryInit.
     */
    public boolean tokenRefreshed = false;
    /**
     * Raw "encryptAesKey" value from the last successful init response; it is null if the response
     * lacked it.
     */
    public String encryptKey;
    /**
     * Decrypted form of encryptKey; it keeps its previous value when the key is absent or
     * decryption throws.
     */
    public String cardToken;
    /**
     * Written by the success paths of authenticate and register.
     */
    public String queryId;

    public AuthManager(AppCompatActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
        // Created once here and shown only by init; each callback that ends the chain dismisses
        // it.
        this.loadingDialog = new LoadingDialog(activity, "\u8eab\u4efd\u67e5\u8be2\u4e2d");
    }

    /**
     * mode goes to the SDK as "mode". Every SDK call reads the token stored under
     * "authenticationToken", or an empty string if none is stored.
     */
    public final void authenticate(String mode) {
        Bundle authenticationParameter = new Bundle();
        authenticationParameter.putString("token", AppUtils.getString("authenticationToken", ""));
        authenticationParameter.putString("userId", this.userId);
        authenticationParameter.putString("mode", mode);
        authenticationParameter.putString("isServerQuery", "1");
        UPSDKManager.authenticate(BaseApplication.context, authenticationParameter, new IUPCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.d((Object) ("\u8eab\u4efd\u8ba4\u8bc1 onSuccess " + response));
                // The response is parsed into a bean; only cardInfo is reported, while queryId is
                // kept on the instance.
                AuthenticationInfoBean infoBean = CommonUtils.fromJson(response, AuthenticationInfoBean.class);
                String cardInfo = infoBean.getCardInfo();
                queryId = infoBean.getQueryId();
                loadingDialog.dismiss();
                if (callback != null) {
                    // "10003" marks authenticate results, matching the lastAction value that makes
                    // queryIdentity call this method.
                    callback.onResult("10003", cardInfo);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                String errInfo = "\u8eab\u4efd\u8ba4\u8bc1 onError " + errorCode + "-" + errorMsg;
                Logger.d((Object) errInfo);
                loadingDialog.dismiss();
                if (callback != null) {
                    callback.onFail("10003", errorCode, errInfo);
                }
            }
        });
    }

    public final void register() {
        Bundle bundle = new Bundle();
        bundle.putString("token", AppUtils.getString("authenticationToken", ""));
        bundle.putString("userId", userId);
        // Unlike authenticate, registration always sends mode "3".
        bundle.putString("mode", "3");
        bundle.putString("isServerQuery", "1");
        UPSDKManager.register(BaseApplication.context, bundle, new IUPCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.d((Object) ("\u8eab\u4efd\u6ce8\u518c onSuccess " + response));
                AuthenticationInfoBean infoBean = CommonUtils.fromJson(response, AuthenticationInfoBean.class);
                String cardInfo = infoBean.getCardInfo();
                queryId = infoBean.getQueryId();
                loadingDialog.dismiss();
                if (callback != null) {
                    callback.onResult("10002", cardInfo);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                String errInfo = "\u8eab\u4efd\u6ce8\u518c onError " + errorCode + "-" + errorMsg;
                Logger.d((Object) errInfo);
                loadingDialog.dismiss();
                // "-1" is not reported to the callback
                if (!"-1".equals(errorCode)) {
                    if (callback != null) {
                        callback.onFail("10002", errorCode, errInfo);
                    }
                }
            }
        });
    }

    public final void update(String command) {
        Bundle bundle = new Bundle();
        bundle.putString("token", AppUtils.getString("authenticationToken", ""));
        bundle.putString("userId", userId);
        bundle.putString("command", command);

        // Command "1" sends no mode, and any other command sends mode "3". For example,
        // queryIdentity passes "1" when lastAction is "10003" and "4" otherwise.
        if ("1".equals(command)) {
        } else
            bundle.putString("mode", "3");

        UPSDKManager.update(BaseApplication.context, bundle, new IUPCallback() {
            @Override
            public void onSuccess(String result) {
                String msg = "\u8eab\u4efd\u66f4\u65b0 onSuccess " + result;
                Logger.d((Object) msg);
                loadingDialog.dismiss();
                if (callback != null) {
                    // The raw SDK result string is reported unparsed, under "10004".
                    callback.onResult("10004", result);
                }
            }

            @Override
            public void onError(String code, String message) {
                String errMsg = "\u8eab\u4efd\u66f4\u65b0 onError " + code + "-" + message;
                Logger.d((Object) errMsg);
                loadingDialog.dismiss();
                if (callback != null) {
                    callback.onFail("10004", code, errMsg);
                }
            }
        });
    }

    public final void deRegister(){
        Bundle bundle =new Bundle();
        // Deregistration sends only the token and userId, with no mode.
        bundle.putString("token",AppUtils.getString("authenticationToken",""));
        bundle.putString("userId",this.userId);
        UPSDKManager.deReg(BaseApplication.context,bundle,new IUPCallback() {
            @Override
            public void onSuccess(String result) {
                String logText = "\u8eab\u4efd\u6ce8\u9500 onSuccess " + result;
                Logger.d((Object) logText);
                loadingDialog.dismiss();
                if (callback != null) {
                    callback.onResult("10005", result);
                }
            }

            @Override
            public void onError(String code, String message) {
                String logText = "\u8eab\u4efd\u6ce8\u9500 onError " + code + "-" + message;
                Logger.d((Object) logText);
                loadingDialog.dismiss();
                if (callback != null) {
                    callback.onFail("10005", code,logText);
                }
            }
        });

    }

    public final void init() {
        // The dialog stays up across init, queryIdentity and the follow-up SDK call, so only
        // callbacks that end the chain dismiss it.
        loadingDialog.show();
        ivParam = CommonUtils.randomAlphanumeric(16);
        Bundle initParam = new Bundle();
        initParam.putString("token", AppUtils.getString("authenticationToken", ""));
        initParam.putString("brhId", "YOUR_BRH_ID");
        initParam.putString("ivParam", ivParam);
        UPSDKManager.init(BaseApplication.context, initParam, new IUPCallback() {
            @Override
            public void onSuccess(String result) {
                String logText = "\u8eab\u4efd\u521d\u59cb\u5316 onSuccess " + result;
                Logger.d((Object) logText);
                if (callback != null) {
                    callback.onResult("10000", result);
                }
                // The query starts before encryptKey and cardToken are assigned below, so the
                // query path cannot rely on them.
                queryIdentity();
                JSONObject rd = JSON.parseObject(result);
                encryptKey = rd.getString("encryptAesKey");
                if (encryptKey != null) {
                    try {
                        // If decryption throws, the dialog is dismissed here, but the query
                        // started above continues.
                        cardToken = AppUtils.decrypt(encryptKey, "YOUR_RSA_PRIVATE_KEY");
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(String code, String message) {


                // After a refresh has already been tried, the SDK message is replaced with fixed
                // text before logging and reporting.
                if (tokenRefreshed) {
                    message = "token\u5237\u65b0\u5931\u8d25";
                }

                String logText = "\u8eab\u4efd\u521d\u59cb\u5316 onError " + code + "-" + message;
                Logger.d((Object) logText);
                loadingDialog.dismiss();
                //重试
                if (!tokenRefreshed) {
                    if(tokenRefreshed) return;

                    // The flag is set before the request, so if the re-run init fails again it
                    // reports "10000" instead of refreshing a second time.
                    tokenRefreshed = true;
                    HashMap requestParams = new HashMap();
                    requestParams.put("appSN", userId);
                    // The handler stores the new token and calls init again only when the response
                    // succeeds and carries data.
                    ApiClient.getInstance(activity).postRequest(FinanceUrls.accessTokenUrl, requestParams, new IdentityResultHandler(AuthManager.this));
                } else {
                    if (callback != null) {
                        callback.onFail("10000", code, logText);
                    }
                }
            }
        });
    }

    //Begin ： 查询身份

    public void queryIdentity() {

        Bundle b = new Bundle();
        b.putString("token", AppUtils.getString("authenticationToken", ""));
        b.putString("userId", this.userId);
        UPSDKManager.getInfo(BaseApplication.context, b, new IUPCallback() {
            @Override
            public void onSuccess(String result) {
                String logText = "\u8eab\u4efd\u67e5\u8be2 onSuccess " + result;
                Logger.d((Object) logText);
                JSONObject jb = JSON.parseObject(result);
                // "-2" leads to register and "-1" leads to update; any other mode dispatches on
                // lastAction. Example: mode "-1" with lastAction "10003" calls update("1"), whose
                // callback then reports "10004".
                String mode = jb.getString("mode");
                if ("-2".equals(mode)) {
                    //没有注册
                    register();
                } else if ("-1".equals(mode)) {
                    //已经注销
                    if ("10003".equals(lastAction)) {
                        update("1");
                    } else {
                        update("4");
                    }

                } else {
                    if ("10002".equals(lastAction)) {
                        loadingDialog.dismiss();
                        if (callback != null) {
                            // When registration was requested but the query shows an existing
                            // identity, "10006" is reported instead of registering again.
                            callback.onResult("10006", result);
                        }
                    } else if ("10004".equals(lastAction)) {
                        update("4");

                    } else if ("10003".equals(lastAction)) {
                        authenticate("1");
                    } else if ("10005".equals(lastAction)) {
                        deRegister();
                    } else {
                        // With no matching lastAction, including null, the query result itself is
                        // reported as "10001".
                        loadingDialog.dismiss();
                        if (callback != null) {
                            callback.onResult("10001", result);
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String message) {

                String logText = "\u8eab\u4efd\u67e5\u8be2 onError " + errorCode + "-" + message;
                Logger.d((Object) logText);
                loadingDialog.dismiss();
                if (callback != null) {
                    callback.onFail("10001", errorCode, logText);
                }
            }
        });

    }
    //****End

    //*****Begin:功能型方法****//

    public void retryInit() {
        // Clearing the flag allows one more token refresh in the new init chain.
        this.tokenRefreshed = false;
        init();
    }

    /**
     * Converts each UTF-16 char of encryptKey to hex with no padding or separator; for example,
     * "A1" gives "4131". A null key gives an empty string.
     */
    public String encodeKeyHex() {
        String chaBase64 = this.encryptKey;
        if (chaBase64 == null)
            return "";
        StringBuilder ct = new StringBuilder();
        for (int i = 0; i < chaBase64.length(); i++) {
            ct.append(Integer.toHexString(chaBase64.charAt(i)));
        }
        return ct.toString();
    }
    //*****end:功能型方法****//

    //*****Begin:类对象*****//
    public interface AuthCallback {
        /**
         * actionCode names the step, from "10000" (init) to "10006". result is either the raw SDK
         * string or, for register and authenticate, the card info.
         */
        void onResult(String actionCode, String result);

        void onFail(String actionCode, String errCode, String errMsg);
    }
    //*****end:类对象****///
}
