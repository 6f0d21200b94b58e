package app.util;

import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.utils.HexUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.config.UserUrls;
import ecloud.com.base.bean.RespCipherBean;
import ecloud.com.base.bean.RespClearBean;

/**
 * Signs gateway requests and reads gateway replies.
 * A request carries {@code timestamp} and {@code sign}: the hex SHA-256 of its other parameters
 * as {@code k=v} pairs sorted by name and joined with '&'. A reply is a RespClearBean in JSON, or,
 * for the two login URLs, a RespCipherBean whose cipherModel (flag "1") holds that JSON as base64
 * AES/ECB/PKCS5 under the request's random sA1 key (kept as pref "u_a").
 */
public class SignatureHelper {
    private static final SignatureHelper instance = new SignatureHelper();

    public static SignatureHelper getInstance() {
        return instance;
    }

    public HashMap<String, String> signParams(String url, HashMap<String, String> params) {
        HashMap<String, String> signed = new HashMap<>(params);
        signed.put("timestamp", String.valueOf(System.currentTimeMillis()));
        signed.put("sign", sign(signed));
        return signed;
    }

    public static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(e.getKey())) continue;
            if (text.length() > 0) text.append('&');
            text.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return HexUtil.hash(text.toString());
    }

    public RespClearBean decodeResponse(AppCompatActivity activity, String url, String body) {
        try {
            JSONObject json = JSON.parseObject(body);
            if (json == null) return null;
            if (json.containsKey("cipherModel")) {
                RespCipherBean.CipherModelBean cipher = json.toJavaObject(RespCipherBean.class).getCipherModel();
                if ("1".equals(cipher.getFlag()) && (UserUrls.loginUrl.equals(url) || UserUrls.loginCodeUrl.equals(url))) {
                    Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AppUtils.getString("u_a", "").getBytes(StandardCharsets.UTF_8), "AES"));
                    String plain = new String(aes.doFinal(Base64.decode(cipher.getParamModel(), Base64.NO_WRAP)), StandardCharsets.UTF_8);
                    return JSON.parseObject(plain, RespClearBean.class);
                }
                return null;
            }
            return json.toJavaObject(RespClearBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
