/*
 * Receives Binder transactions from the POS service and routes each one to the ResultCallback that
 * the owning PosServiceClient keeps under the transaction's call type. Progress is forwarded
 * without removing the callback. Results and errors set client.isResult, remove the matching
 * callback and then fire it. The exception is a partial card-info result, which accumulates in
 * client.cardInfoParts until the final part arrives.
 */
package pos.ipc;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import common.text.util.KeyAliasUtil;
import pos.client.PosServiceClient;
import pos.client.PosServiceClient.ResultCallback;
import pos.client.PosServiceClient.ServiceCallbackImpl;
import pos.client.PosUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service calls back into this interface. Codes 1 (progress), 2 (result) and 3 (error) each
 * carry a call type, which selects the matching ResultCallback in client.pendingCallbacks.
 */
public interface ServiceCallback extends android.os.IInterface {
	public static abstract class Stub extends android.os.Binder implements
			ServiceCallback {
		/**
		 * Codes 1 to 3 cast this to ServiceCallbackImpl to reach the client, so only that subclass
		 * can handle them.
		 */
		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
				int flags) throws android.os.RemoteException {
			switch (code) {
			// Answers the interface query with the same descriptor that enforceInterface checks
			// below.
			case INTERFACE_TRANSACTION: {
				reply.writeString("com.unionpay.mobilepos.UnionPosServiceCallback");
				return true;
			}
			case 1: {
				data.enforceInterface("com.unionpay.mobilepos.UnionPosServiceCallback");
				int type = data.readInt();
				String progress = data.readString();
				PosServiceClient client = ((ServiceCallbackImpl) this).getClient();
				PosUtil.logLong("UPPosAddon", "onProgress");
				PosUtil.logLong("UPPosAddon", "---onProgress  isResult=" + client.isResult);
				// onResult is called while the callback stays in pendingCallbacks, so a later
				// result or error can still reach it.
				for (Map.Entry<Integer, ResultCallback> entry : client.pendingCallbacks.entrySet()) {
					if (entry.getKey().intValue() == type) {
						entry.getValue().onResult(progress);
					}
				}
				reply.writeNoException();
				return true;
			}
			case 2: {
				data.enforceInterface("com.unionpay.mobilepos.UnionPosServiceCallback");
				int type = data.readInt();
				String result = data.readString();
				PosServiceClient client = ((ServiceCallbackImpl) this).getClient();
				PosUtil.logLong("UPPosAddon", "====onResult====" + type);
				// This is set before any matching callback runs, whether decoding later succeeds
				// or not.
				client.isResult = Boolean.TRUE;
				PosUtil.logLong("UPPosAddon",
						KeyAliasUtil.newBuilder("---onResult  isResult=").append(client.isResult).toString());
				// The Bundle stays empty when result is empty or decoding throws, so the callback
				// then receives an empty Bundle.
				Bundle bundle = new Bundle();
				for (Map.Entry<Integer, ResultCallback> entry : client.pendingCallbacks.entrySet()) {
					if (entry.getKey().intValue() == type) {
						if (!TextUtils.isEmpty(result)) {
							String key = client.generateKey();
							try {
								// every call type except 335500 delivers hex data that goes through the client's cipher
								if (type != 335500) {
									// Both the key from generateKey and the result are hex. The
									// decrypted bytes become a String in the platform default
									// charset and are then read as key=value pairs.
									byte[] plain = client.tripleDes(PosUtil.hexToBytes(key), PosUtil.hexToBytes(result), false);
									bundle = PosUtil.parseQuery(new String(plain));
								} else {
									bundle = PosUtil.parseQuery(result);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (type == 331400) {
							// A missing "result" entry yields "404", which has no "isEnd" and so
							// takes the plain success path below.
							String value = bundle.getString("result", "404");
							// card info may come in several parts; collect them until isEnd is "done"
							if (value.contains("isEnd")) {
								String isEnd = null;
								try {
									isEnd = new JSONObject(value).getString("isEnd");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// A missing or unparseable isEnd leaves it null, which is handled
								// as one more part rather than the end.
								if ("done".equals(isEnd)) {
									try {
										String cardInfo = new JSONObject(value).getString("cardInfo");
										client.cardInfoParts.add(cardInfo);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									List parts = client.cardInfoParts;
									StringBuffer buffer = new StringBuffer();
									for (int i = 0; i < parts.size(); i++) {
										// Parts are trimmed and joined in arrival order, so " AB "
										// followed by "CD" gives "ABCD".
										buffer.append(parts.get(i).toString().trim());
									}
									String allCardInfo = buffer.substring(0, buffer.length());
									Bundle cardBundle = new Bundle();
									String similarity;
									try {
										similarity = new JSONObject(value).getString("similarity");
									} catch (JSONException e) {
										e.printStackTrace();
										// A missing similarity is delivered as an empty string
										// rather than failing the result.
										similarity = "";
									}
									cardBundle.putString("similarity", similarity);
									cardBundle.putString("cardInfo", allCardInfo);
									// The callback is removed before onSuccess so it is not
									// matched again. The parts are cleared afterwards for the next
									// card read.
									client.pendingCallbacks.remove(entry.getKey());
									entry.getValue().onSuccess(cardBundle);
									PosUtil.logLong("UPPosAddon", "====onResult  onSuccess  ==callType:" + type);
									client.cardInfoParts.clear();
									continue;
								}
								// A non-final part is stored and the callback is left pending. A
								// part without cardInfo is dropped.
								try {
									String cardInfo = new JSONObject(value).getString("cardInfo");
									client.cardInfoParts.add(cardInfo);
									continue;
								} catch (JSONException e) {
									e.printStackTrace();
									continue;
								}
							}
							client.pendingCallbacks.remove(entry.getKey());
							entry.getValue().onSuccess(bundle);
						} else {
							client.pendingCallbacks.remove(entry.getKey());
							entry.getValue().onSuccess(bundle);
						}
						PosUtil.logLong("UPPosAddon", "====onResult  onSuccess  ==callType:" + type);
					}
				}
				reply.writeNoException();
				return true;
			}
			case 3: {
				data.enforceInterface("com.unionpay.mobilepos.UnionPosServiceCallback");
				int type = data.readInt();
				String errorCode = data.readString();
				String message = data.readString();
				PosServiceClient client = ((ServiceCallbackImpl) this).getClient();
				Log.d("UPPosAddon", "=====onError=====   errorCode:" + errorCode);
				client.isResult = Boolean.TRUE;
				PosUtil.logLong("UPPosAddon",
						KeyAliasUtil.newBuilder("---onError  isResult=").append(client.isResult).toString());
				for (Map.Entry<Integer, ResultCallback> entry : client.pendingCallbacks.entrySet()) {
					if (entry.getKey().intValue() == type) {
						// Each matching callback is removed and then receives the error code and
						// message as read from the Parcel.
						client.pendingCallbacks.remove(entry.getKey());
						entry.getValue().onError(errorCode, new String(message));
					}
				}
				reply.writeNoException();
				return true;
			}
			}
			// Any other code falls back to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Attaching under the descriptor lets a same-process queryLocalInterface return this
		 * object instead of a proxy.
		 */
		public Stub() {
			attachInterface(this, "com.unionpay.mobilepos.UnionPosServiceCallback");
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}
	}
}
