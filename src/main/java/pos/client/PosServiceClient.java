/*
 * Client for a bound POS service reached over Android IPC. Each public operation stores the
 * caller's ResultCallback. If connected, it encrypts the Bundle with buildParams and calls the
 * service at once; otherwise it hands a matching *Task listener to bind. bind connects on a worker
 * thread that waits on lock until serviceConnection sets connectDone; the listener's onConnected
 * then runs init with a *Callback whose onSuccess sends the deferred operation. pendingCallbacks
 * holds one entry per outstanding operation key, and connected, service, callback,
 * connectionListener and result are mutable state shared across these paths.
 */
package pos.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import pos.ipc.ServiceCallback;
import pos.ipc.UnionPosService;
import pos.util.KeyDigest;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class PosServiceClient {
	/**
	 * Static handshake flag. bind's worker sets it false before binding, then waits on lock until
	 * onServiceConnected or onServiceDisconnected sets it true and calls notifyAll.
	 */
	public static boolean connectDone;
	public static PosServiceClient instance = null;
	/**
	 * Static, so every instance shares it, and each constructor call reassigns it. bind, unbind
	 * and generateKey all read it.
	 */
	public static Context context;
	public static String deviceInfo = "868144039472334";
	/**
	 * Monitor for the connect and disconnect handshake and for unbind; bind's worker also waits on
	 * it for connectDone.
	 */
	public static Object lock = new Object();
	/**
	 * Read only by generateKey. It hashes this string instead of the app's own package name when
	 * that package equals the service's fixed package name and this string is non-empty.
	 */
	public String servicePackage = "";

	/**
	 * POS服务
	 */
	public UnionPosService service = null;
	/**
	 * 连接回调，用于异步回调服务连接结果(onConnected|onDisconnected)
	 */
	public ConnectionListener connectionListener;
	/**
	 * 服务是否已连接：onServiceConnected置true，onServiceDisconnected/binderDied置false
	 */
	public Boolean connected = false;
	/**
	 * 注册到服务的回调
	 */
	public ServiceCallback serviceCallback = new ServiceCallbackImpl(this);
	/**
	 * 业务回调结果参数，用于其他Task调用的时候，返回result值
	 */
	public int result = -1;
	/**
	 * 业务回调function参数，用于其他用户入口调用时，传递输入的回调类,例如：getInfo,qPbocConsume
	 */
	public ResultCallback callback;

	public List<String> cardInfoParts;

	/**
	 * Maps an operation key to the caller's callback: 31100 init, 31200 bindOwner, 31300
	 * unbindDevice, 31400 bindOperation, 31600 getInfo, 331300 addOperator, 32110 qPbocConsume,
	 * 32120 buildQrCode. While a key is present, a new request for it returns -2. Entries are
	 * removed on a failed call and all are cleared by unbind.
	 */
	public ConcurrentHashMap<Integer, ResultCallback> pendingCallbacks;
	/**
	 * Reset to false before every request. onServiceDisconnected reports an error to a waiting
	 * caller only while it is still false.
	 */
	public Boolean isResult = false;

	/**
	 * Lazily creates one shared client using double-checked locking on the class. The first call's
	 * Context is kept; later calls return the same instance whatever Context they pass.
	 */
	public static PosServiceClient getInstance(Context context) {
		if (instance == null) {
			synchronized (PosServiceClient.class) {
				if (instance == null) {
					instance = new PosServiceClient(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Writes the static context, so constructing directly instead of through getInstance replaces
	 * the Context every instance uses.
	 */
	public PosServiceClient(Context context) {
		cardInfoParts = new ArrayList<String>();
		pendingCallbacks = new ConcurrentHashMap<Integer, ResultCallback>();
		this.context = context;
	}

	/**
	 * 注册到服务的回调，ServiceCallback.Stub通过getClient找到所属的客户端
	 */
	public static class ServiceCallbackImpl extends ServiceCallback.Stub {
		public final PosServiceClient client;

		public ServiceCallbackImpl(PosServiceClient client) {
			this.client = client;
		}

		public PosServiceClient getClient() {
			return client;
		}
	}

	/**
	 * 解绑服务：注销回调，断开连接，未完成的调用一并清除
	 */
	public void unbind() {
		// Holding lock keeps this from interleaving with the connection callbacks. Unregister and
		// unlink failures are only logged, so the unbind below still runs.
		synchronized (lock) {
			try {
				if (null != service) {
					service.unregisterCallback(serviceCallback);
					service.asBinder().unlinkToDeath(deathRecipient, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// unbindService is tried only when something looks bound. The IllegalArgumentException
			// Android throws for a connection that is not registered is caught.
			if (connected || null != service) {
				try {
					context.unbindService(serviceConnection);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			service = null;
			connected = false;
			// Outstanding callbacks are dropped here without an onError.
			pendingCallbacks.clear();
		}
	}

	/**
	 * 接口方法回调
	 */
	public interface ResultCallback {

		/**
		 * Caller-facing callbacks; the *Callback classes implement them to chain an operation
		 * after init.
		 */
		void onError(String code, String message);

		void onResult(String data);

		void onSuccess(Bundle data);

	}

	/**
	 * 绑定连接回调
	 */
	public interface ConnectionListener {
		/**
		 * 绑定上
		 */
		void onConnected();

		/**
		 * 未绑定上
		 */
		void onDisconnected();
	}

	/**
	 * Android's binding callbacks. Each takes lock, updates service, sets connectDone and wakes
	 * bind's worker, then decides whether connectionListener, callback or neither learns the
	 * outcome.
	 */
	public ServiceConnection serviceConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName name, IBinder service) {
			PosUtil.logLong("UPPosAddon", "====" + "onServiceConnected" + "====");

			connected = true;

			PosServiceClient client = PosServiceClient.this;

			// This waits until bind's worker reaches lock.wait(), which releases the monitor. Only
			// then are the death link and the service callback set up.
			synchronized (lock) {
				client.service = UnionPosService.Stub.asInterface(service);

				try {
					client.service.asBinder().linkToDeath(deathRecipient, 0);

					client.service.registerCallback(client.serviceCallback);

					// getStatus is skipped when Build.BRAND equals one fixed brand string. For
					// other brands, a RemoteException here also lands in the handler below.
					if (!(Build.BRAND.equals("HUAWEI"))) {
						client.service.getStatus();
					}
				} catch (RemoteException e) {
					e.printStackTrace();

					// A direct caller (callback set, no listener) gets onError, or a bind listener
					// with no caller callback gets onDisconnected. When both are set, neither is
					// told here, and the listener still gets onConnected below.
					if (null == client.connectionListener && null != client.callback) {
						client.callback.onError("CA00C1", "");
						client.callback = null;
						PosUtil.logLong("UPPosAddon", "---调用业务接口,已处理[未连接上]---");
					}

					if (null != client.connectionListener && null == client.callback) {
						client.connectionListener.onDisconnected();
						client.connectionListener = null;
						PosUtil.logLong("UPPosAddon", "---主动调用绑定，已处理[未连接上]---");
					}
				}

				// Wakes bind's worker, which leaves its wait loop because connectDone is now true.
				connectDone = true;
				lock.notifyAll();

				// A listener still set here gets onConnected and is cleared. For a *Task listener
				// this runs client.init on this thread while lock is held.
				if (null != client.connectionListener && null != client.callback) {
					// 已连接上
					client.connectionListener.onConnected();
					client.connectionListener = null;
					PosUtil.logLong("UPPosAddon", "---重新绑定成功，已处理[已连接上]---");
				}
				if (null != client.connectionListener && null == client.callback) {
					// 已连接上
					client.connectionListener.onConnected();
					client.connectionListener = null;
					PosUtil.logLong("UPPosAddon", "---主动调用绑定，已处理[已连接上]---");
				}
				// The last two branches only log.
				if (null == client.connectionListener && null == client.callback) {
					PosUtil.logLong("UPPosAddon", "---null == mUPPosConnectionListener && null == iupCallback---");
				}
				if (null == client.connectionListener && null != client.callback) {
					PosUtil.logLong("UPPosAddon", "---null == mUPPosConnectionListener && null != iupCallback---");
				}
			}
		}

		// Nulls service and wakes bind's worker. Later operations then find connected false and
		// bind again.
		public void onServiceDisconnected(ComponentName name) {
			PosUtil.logLong("UPPosAddon", "====" + "onServiceDisConnected" + "====");
			connected = false;
			PosServiceClient client = PosServiceClient.this;
			synchronized (lock) {
				client.service = null;

				connectDone = true;
				lock.notifyAll();

				if (null != client.connectionListener && null != client.callback) {
					PosUtil.logLong("UPPosAddon", "---null != mUPPosConnectionListener && null != iupCallback---");
				}
				if (null == client.connectionListener && null == client.callback) {
					PosUtil.logLong("UPPosAddon", "---null == mUPPosConnectionListener && null == iupCallback---");
				}

				PosUtil.logLong("UPPosAddon", "====" + "onServiceDisConnected" + "===" + "isResult=" + client.isResult);
				// A direct caller (callback set, no listener) gets onError only while isResult is
				// false. When listener and callback are both set, neither is notified.
				if (!client.isResult) {
					if (null == client.connectionListener && null != client.callback) {
						client.callback.onError("CA00C1", "");
						client.callback = null;
						PosUtil.logLong("UPPosAddon", "---业务正在执行，控件断开---");
					}
				}

				// A bind listener with no caller callback gets onDisconnected and is cleared.
				if (null != client.connectionListener && null == client.callback) {
					client.connectionListener.onDisconnected();
					client.connectionListener = null;
					PosUtil.logLong("UPPosAddon", "---主动绑定，未绑定上---");
				}
			}
		}
	};

	/**
	 * Clears service and connected when the remote binder dies. Unlike onServiceDisconnected, it
	 * takes no lock, leaves connectDone alone and notifies no callback.
	 */
	public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
		/**
		 * binder is died, this is called on client.
		 */
		public void binderDied() {
			Log.e("UPPosAddon", "binderDied " + "");

			PosServiceClient client = PosServiceClient.this;
			client.service.asBinder().unlinkToDeath(client.deathRecipient, 0);
			client.service = null;

			client.connected = false;
		}
	};

	/**
	 * Pattern shared by the public operations. First store callback, then either defer through
	 * bind with a task (init, then the operation) or, when connected, register the key and call
	 * the service with encrypted params. The returned int is the result field. On the deferred
	 * path it is whatever an earlier call left (-1 at first), because the task runs only after the
	 * connection arrives.
	 */
	public int bindOperation(final Bundle params, final ResultCallback callback) {
		PosUtil.logLong("UPPosAddon", "====" + "opBinding" + "====");
		this.callback = callback;

		if (!connected) {
			bind(new OpBindingTask(this, callback, params));
		} else {
			isResult = false;
			try {
				if (null != service) {
					// Returning -2 leaves the earlier entry in place, and this callback hears
					// nothing.
					if (pendingCallbacks.containsKey(31400)) {
						return -2;
					}
					pendingCallbacks.put(31400, callback);
					result = service.bindOperation(buildParams(params));
				} else {
					callback.onError("CA00C1", "");
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				// Dropping the entry lets the next request for this key through instead of getting
				// -2.
				pendingCallbacks.remove(31400);
				callback.onError("CA00C1", "");
			}
		}
		PosUtil.logLong("UPPosAddon", "rect:" + result);
		return result;
	}

	/**
	 * 用于第一次连接及重新连接 初始化
	 */
	public int init(final ResultCallback callback) {
		// Same flow as bindOperation, with key 31100 and a parameterless service.init(). The *Task
		// classes call this from onConnected, so this.callback becomes their *Callback, which
		// forwards to the caller.
		PosUtil.logLong("UPPosAddon", "====" + "init" + "====");
		this.callback = callback;

		if (!connected) {
			bind(new InitTask(this, callback));
		} else {
			isResult = false;
			try {
				if (null != service) {
					if (pendingCallbacks.containsKey(31100)) {
						return -2;
					}
					pendingCallbacks.put(31100, callback);
					result = service.init();
				} else {
					callback.onError("CA00C1", "");
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				pendingCallbacks.remove(31100);
				callback.onError("CA00C1", "");
			}
		}
		PosUtil.logLong("UPPosAddon", "rect:" + result);
		return result;
	}

	/**
	 * 绑定服务，连接结果通过listener回调
	 * @param listener
	 */
	public void bind(final ConnectionListener listener) {
		// The listener is stored before connecting so serviceConnection can reach it. If the
		// service is connected with a live binder, the listener is told at once on the calling
		// thread.
		connectionListener = listener;
		if (null != service
				&& service.asBinder().isBinderAlive()
				&& connected) {
			if (null != listener) {
				listener.onConnected();
			}
		} else {
			// Binding runs on a new thread that holds lock from bindService until wait(). The
			// connection callbacks therefore cannot run their locked part before the wait begins.
			new Thread(new Runnable() {
				public void run() {
					// Called for its side effect of refreshing deviceInfo. The returned key is
					// discarded, since buildParams derives its own.
					generateKey();
					connectDone = false;
					synchronized (lock) {
						PosUtil.logLong("UPPosAddon", "====bind start====");
						PosUtil.logLong("UPPosAddon", "====jar version===" + getVersion());
						Intent intent = new Intent("com.unionpay.mobilepos.UPPosService.START");
						intent.setPackage(context.getPackageName());
						intent.setComponent(new ComponentName(
								"com.unionpay.mobileposservice",
								"com.unionpay.mobilepos.UPPosService"));

						List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentServices(intent, 0);
						ComponentName componentName = null;
						// If exactly one installed service answers the intent, its package and
						// class make the intent explicit. With none or several matches, the fixed
						// component set above is kept.
						if (pkgAppsList != null && pkgAppsList.size() == 1) {
							ServiceInfo serviceInfo = pkgAppsList.get(0).serviceInfo;
							String packageName = serviceInfo.packageName;
							String className = serviceInfo.name;
							componentName = new ComponentName(packageName, className);
						}

						Intent implicitIntent = intent;
						if (componentName != null) {
							// Create a new intent. Use the old one for extras and such reuse
							Intent explicitIntent = new Intent(intent);
							// Set the component to be explicit
							explicitIntent.setComponent(componentName);
							implicitIntent = explicitIntent;
						}
						Intent implicitIntent2 = new Intent(implicitIntent);

						try {
							boolean ret = context.bindService(implicitIntent2, serviceConnection, Context.BIND_AUTO_CREATE);
							PosUtil.logLong("UPPosAddon", "====bindService ret=" + ret);
							if (!ret) {
								service = null;
								// connect fail, directly callback; no connection will come, so don't wait for one
								listener.onDisconnected();
								return;
							}
						} catch (Exception e) {
							// Any exception from bindService, such as a SecurityException, is
							// handled like a false return.
							e.printStackTrace();
							service = null;
							listener.onDisconnected();
							return;
						}

						// The loop re-checks connectDone after each wakeup. An interrupt ends the
						// wait without a connection result.
						while (!connectDone) {
							// wait service connected and exec callback
							PosUtil.logLong("UPPosAddon", "====lock wait begin====");
							try {
								lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
								break;
							}
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Same flow as bindOperation, with key 31300 and service.unbindDevice.
	 */
	public int unbindDevice(final Bundle params, final ResultCallback callback) {
		PosUtil.logLong("UPPosAddon", "====" + "deviceUnbind" + "====");
		this.callback = callback;
		if (!connected) {
			bind(new DeviceUnbindTask(this, callback, params));
		} else {
			isResult = false;
			try {
				if (null != service) {
					if (pendingCallbacks.containsKey(31300)) {
						return -2;
					}
					pendingCallbacks.put(31300, callback);
					result = service.unbindDevice(buildParams(params));
				} else {
					callback.onError("CA00C1", "");
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				pendingCallbacks.remove(31300);
				callback.onError("CA00C1", "");
			}
		}
		PosUtil.logLong("UPPosAddon", "rect:" + result);
		return result;
	}

	/**
	 * Same flow as bindOperation, with key 31600 and service.getInfo.
	 */
	public int getInfo(final Bundle params, final ResultCallback callback) {
		PosUtil.logLong("UPPosAddon", "====" + "getInfo" + "====");
		this.callback = callback;
		if (!connected) {
			bind(new GetInfoTask(this, callback, params));
		} else {
			isResult = false;
			try {
				if (null != service) {
					if (pendingCallbacks.containsKey(31600)) {
						return -2;
					}
					pendingCallbacks.put(31600, callback);
					result = service.getInfo(buildParams(params));
				} else {
					callback.onError("CA00C1", "");
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				pendingCallbacks.remove(31600);
				callback.onError("CA00C1", "");
			}
		}
		PosUtil.logLong("UPPosAddon", "rect:" + result);
		return result;
	}

	/**
	 * Same flow as bindOperation, with key 31200 and service.bindOwner.
	 */
	public int bindOwner(final Bundle params, final ResultCallback callback) {
		PosUtil.logLong("UPPosAddon", "====" + "ownerBinding" + "====");
		this.callback = callback;
		if (!connected) {
			bind(new OwnerBindingTask(this, callback, params));
		} else {
			isResult = false;
			try {
				if (null != service) {
					if (pendingCallbacks.containsKey(31200)) {
						return -2;
					}
					pendingCallbacks.put(31200, callback);
					result = service.bindOwner(buildParams(params));
				} else {
					callback.onError("CA00C1", "");
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				pendingCallbacks.remove(31200);
				callback.onError("CA00C1", "");
			}
		}

		PosUtil.logLong("UPPosAddon", "rect:" + result);
		return result;
	}

	/**
	 * Same flow as bindOperation, with key 331300 and service.addOperator.
	 */
	public int addOperator(final Bundle params, final ResultCallback callback) {
		PosUtil.logLong("UPPosAddon", "====" + "operatorAdd" + "====");
		this.callback = callback;

		if (!connected) {
			bind(new OperatorAddTask(this, callback, params));
		} else {
			isResult = false;
			try {
				if (null != service) {
					if (pendingCallbacks.containsKey(331300)) {
						return -2;
					}
					pendingCallbacks.put(331300, callback);
					result = service.addOperator(buildParams(params));
				} else {
					callback.onError("CA00C1", "");
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				pendingCallbacks.remove(331300);
				callback.onError("CA00C1", "");
			}
		}
		PosUtil.logLong("UPPosAddon", "rect:" + result);
		return result;
	}

	/**
	 * Same flow as bindOperation, with key 32120 and service.buildQrCode.
	 */
	public int buildQrCode(final Bundle params, final ResultCallback callback) {
		PosUtil.logLong("UPPosAddon", "====" + "qrCodeBuilder" + "====");
		this.callback = callback;
		if (!connected) {
			bind(new QrCodeTask(this, callback, params));
		} else {
			isResult = false;
			try {
			    if (null != service) {
                    if (pendingCallbacks.containsKey(32120)) {
                        return -2;
                    }
                    pendingCallbacks.put(32120, callback);
                    result = service.buildQrCode(buildParams(params));
                }else{
                    callback.onError("CA00C1", "");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                pendingCallbacks.remove(32120);
                callback.onError("CA00C1", "");
            }
        }
        PosUtil.logLong("UPPosAddon", "rect:" + result);
        return result;
    }

	/**
	 * Same flow with key 32110, except the catch takes any Exception. Both failure paths also
	 * clear this.callback, as the *Callback classes do.
	 */
	public int qPbocConsume(final Bundle params, final ResultCallback callback) {
	    PosUtil.logLong("UPPosAddon", "====" + "qPbocConsume" + "====");
		this.callback = callback;
		if (!connected) {
			bind(new QPbocConsumeTask(this, callback, params));
		} else {
			isResult = false;
			PosUtil.logLong("UPPosAddon", "====" + "qPbocConsume" + "===" + "isResult=" + isResult + "");
			try {
			    if (null != service) {
                    if (pendingCallbacks.containsKey(32110)) {
                        return -2;
                    }
                    pendingCallbacks.put(32110, callback);
                    result = service.qPbocConsume(buildParams(params));
                }else{
                    callback.onError("CA00C1", "");
                	PosServiceClient.this.callback = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                pendingCallbacks.remove(32110);
                callback.onError("CA00C1", "");
            	PosServiceClient.this.callback = null;
            }
        }
        PosUtil.logLong("UPPosAddon", "rect:" + result);
        return result;
    }

    /**
     * 生成密钥
     * @return
     */
    public final String generateKey() {
        // Builds a 48-hex-digit key by XORing two digests byte by byte: one of a package name and
        // one of a device string made from Build field lengths. deviceInfo is overwritten as a
        // side effect.
        PosUtil.logLong("UPPosAddon", "====" + "initKey" + "====");
        String queryPkgNameStr = context.getPackageName();
        // The match is case-insensitive. servicePackage replaces the app's package only when both
        // conditions hold.
        if (queryPkgNameStr.equalsIgnoreCase("com.unionpay.mobileposservice") && !TextUtils.isEmpty(servicePackage)) {
            queryPkgNameStr = servicePackage;
        }
        String xorData = "";

        // 设备标识：各设备属性长度的个位数依次拼接
        StringBuilder sb = new StringBuilder("");
        // For example, a BRAND of length 7 adds "7" and one of length 12 adds "2". The twelve
        // fields give a 12-digit string.
        sb.append(Build.BOARD.length() % 10);
        sb.append(Build.BRAND.length() % 10);
        sb.append(Build.DEVICE.length() % 10);
        sb.append(Build.DISPLAY.length() % 10);
        sb.append(Build.HOST.length() % 10);
        sb.append(Build.ID.length() % 10);
        sb.append(Build.MANUFACTURER.length() % 10);
        sb.append(Build.MODEL.length() % 10);
        sb.append(Build.PRODUCT.length() % 10);
        sb.append(Build.TAGS.length() % 10);
        sb.append(Build.TYPE.length() % 10);
        deviceInfo = sb.append(
                (Build.USER.length() % 10)).toString();

        String pkgHexStr = KeyDigest.sha256Hex(queryPkgNameStr);
        String luidHexStr = KeyDigest.sha256Hex(deviceInfo);

        byte[] pkgStrBytes = PosUtil.hexToBytes(pkgHexStr);
        byte[] luidStrBytes = PosUtil.hexToBytes(luidHexStr);
        // The loop runs once per byte of the package digest, which is half its hex length.
        int len = pkgHexStr.length() / 2;
        for (int i = 0; i < len; i++) {
            // XOR of two signed bytes stays within -128..127. For example, 0x12 ^ 0x34 = 0x26, and
            // a result of -3 still has low byte 0xFD.
            int xor = pkgStrBytes[i] ^ luidStrBytes[i];
            byte[] intBytes = new byte[4];
            intBytes[0] = (byte) (xor & 0xFF);
            intBytes[1] = (byte) ((xor >> 8) & 0xFF);
            intBytes[2] = (byte) ((xor >> 16) & 0xFF);
            intBytes[3] = (byte) (xor >>> 24);
            // Only the first two hex characters are kept. They come from intBytes[0], the low 8
            // bits of xor, so each step appends one byte.
            String xorHex = PosUtil.bytesToHex(intBytes).substring(0, 2);
            xorData = xorData.concat(xorHex);
        }

        // Forty-eight hex digits make the 24 bytes that DESedeKeySpec reads as its key.
        return xorData.substring(0, 48);
    }

    /**
     * 3DES in ECB mode with PKCS5 padding, so encrypted output is the input rounded up to the next
     * multiple of 8 bytes. For example, 7 bytes become 8 and 8 bytes become 16. Setup failures
     * propagate as checked exceptions.
     */
    public final byte[] tripleDes(byte[] key, byte[] codes, boolean isEncrypt)
            throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // DESedeKeySpec uses the first 24 bytes of key and throws InvalidKeyException if fewer are
        // given.
        DESedeKeySpec dks = new DESedeKeySpec(key);
        // 生成密钥
        SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = skf.generateSecret(dks);

        // 加密或解密
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                secretKey);
        return cipher.doFinal(codes);
    }

    /**
     * Encodes a Bundle as key=value pairs joined by &, then encrypts that text with tripleDes
     * under a freshly generated key and returns the ciphertext as hex. Every service call with
     * params in this document goes through here.
     */
    public final String buildParams(Bundle data) {
        String key = generateKey();
        String string = "";
        // An empty Bundle yields an empty string, which is returned as "" without encryption.
        if (0 == data.size()) {
            // 0个
            string = "";
        } else {
            // 如果不是0个
            for (String k : data.keySet()) {
                // Values become text through string concatenation, and pairs follow keySet order,
                // which Bundle does not fix. For example, {a=1, b=x} can give a=1&b=x.
                string = string.concat(k + "=" + data.get(k)) + "&";
            }
            // Drops the trailing & that the loop leaves.
            string = string.substring(0, string.length() - 1);
        }

        if (TextUtils.isEmpty(string)) {
            return "";
        }
        
        byte[] arrByte = null;
        try {
            // getBytes() uses the platform default charset. An exception here is only logged.
            arrByte = tripleDes(PosUtil.hexToBytes(key), string.getBytes(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return PosUtil.bytesToHex(arrByte);
    }

    /**
     * Logged by bind before each binding attempt.
     */
    public String getVersion(){
        return "0.31.0";
    }
}
