/*
 * Declares the POS service's remote operations and the client side that calls them over Binder.
 * Stub.asInterface turns a service IBinder into either the local object, when one is attached in
 * this process, or a Proxy. Each Proxy method writes the interface token and any string argument
 * into a Parcel, then makes a blocking transact under that method's fixed code. It then rethrows
 * any exception the service reported and reads an int result where one is declared.
 * registerCallback and unregisterCallback pass a ServiceCallback's binder so the service can call
 * back into it.
 */
package pos.ipc;

import android.os.IInterface;

public interface UnionPosService extends android.os.IInterface {
	int init() throws android.os.RemoteException;
	int getInfo(java.lang.String params) throws android.os.RemoteException;
	void registerCallback(pos.ipc.ServiceCallback callback) throws android.os.RemoteException;
	int getStatus() throws android.os.RemoteException;
	int addOperator(java.lang.String params) throws android.os.RemoteException;
	void unregisterCallback(pos.ipc.ServiceCallback callback) throws android.os.RemoteException;
	int bindOperation(java.lang.String params) throws android.os.RemoteException;
	int bindOwner(java.lang.String params) throws android.os.RemoteException;
	int unbindDevice(java.lang.String params) throws android.os.RemoteException;
	int qPbocConsume(java.lang.String params) throws android.os.RemoteException;
	int buildQrCode(java.lang.String params) throws android.os.RemoteException;

	public static abstract class Stub extends android.os.Binder implements
			pos.ipc.UnionPosService {
		/**
		 * A null binder gives null. queryLocalInterface returns an object only when one in this
		 * process was attached under this descriptor; otherwise every call goes through a Proxy.
		 */
		public static pos.ipc.UnionPosService asInterface(android.os.IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface iInterface = binder
					.queryLocalInterface("com.unionpay.mobilepos.UnionPosService");
			if (iInterface != null
					&& iInterface instanceof pos.ipc.UnionPosService) {
				return (pos.ipc.UnionPosService) iInterface;
			}
			return new Proxy(binder);
		}

		public static class Proxy implements pos.ipc.UnionPosService {
			/**
			 * This is the service binder that every transact goes through.
			 */
			public android.os.IBinder remote;

			/**
			 * Code 4, with no argument. Flags 0 make transact wait for the service's reply. In
			 * finally, both Parcels are recycled on every path, including when an exception
			 * propagates.
			 */
			public int init() throws android.os.RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				// res is returned only after readInt succeeds; if transact or readException
				// throws, the exception propagates instead.
				int res = 0;
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					remote.transact(4, data, reply, 0);
					// This must come before readInt, because the reply starts with the exception
					// header that writeNoException or a failure wrote.
					reply.readException();
					res = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return res;
			}

			/**
			 * Code 9. The string follows the token, and a null params is written as a null string.
			 */
			public int getInfo(java.lang.String params)
					throws android.os.RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				int res = 0;
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					data.writeString(params);
					remote.transact(9, data, reply, 0);
					reply.readException();
					res = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return res;
			}

			/**
			 * Code 1. A null callback is sent as a null binder, and nothing follows readException
			 * because the call returns void.
			 */
			public void registerCallback(pos.ipc.ServiceCallback callback)
					throws android.os.RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					data.writeStrongBinder(callback != null ? callback
							.asBinder() : null);
					remote.transact(1, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}

			}

			/**
			 * Returns the wrapped service binder rather than the proxy itself.
			 */
			@Override
			public android.os.IBinder asBinder() {
				return remote;
			}

			/**
			 * Code 80, with no argument, in the same shape as init.
			 */
			public int getStatus() throws android.os.RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				int res = 0;
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					remote.transact(80, data, reply, 0);
					reply.readException();
					res = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return res;
			}

			/**
			 * Code 33, in the same shape as getInfo.
			 */
			public int addOperator(java.lang.String params)
					throws android.os.RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				int res = 0;
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					data.writeString(params);
					remote.transact(33, data, reply, 0);
					reply.readException();
					res = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return res;
			}

			/**
			 * Code 2, with the callback's binder written the same way as in registerCallback.
			 */
			public void unregisterCallback(
					pos.ipc.ServiceCallback callback)
					throws android.os.RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					data.writeStrongBinder(callback != null ? callback
							.asBinder() : null);
					remote.transact(2, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}

			}

			/**
			 * bindOperation, bindOwner, unbindDevice, qPbocConsume and buildQrCode share getInfo's
			 * shape and differ only in code: 7, 5, 6, 11 and 16 respectively.
			 */
			public int bindOperation(java.lang.String params)
					throws android.os.RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				int res = 0;
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					data.writeString(params);
					remote.transact(7, data, reply, 0);
					reply.readException();
					res = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return res;
			}

			public int bindOwner(java.lang.String params)
					throws android.os.RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				int res = 0;
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					data.writeString(params);
					remote.transact(5, data, reply, 0);
					reply.readException();
					res = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return res;
			}

			public int unbindDevice(java.lang.String params)
					throws android.os.RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				int res = 0;
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					data.writeString(params);
					remote.transact(6, data, reply, 0);
					reply.readException();
					res = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return res;
			}

			public int qPbocConsume(java.lang.String params)
					throws android.os.RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				int res = 0;
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					data.writeString(params);
					remote.transact(11, data, reply, 0);
					reply.readException();
					res = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return res;
			}

			public int buildQrCode(java.lang.String params)
					throws android.os.RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				int res = 0;
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					data.writeString(params);
					remote.transact(16, data, reply, 0);
					reply.readException();
					res = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return res;
			}

			/**
			 * The binder is stored unchecked; asInterface has already returned null for a null
			 * binder before reaching this constructor.
			 */
			public Proxy(android.os.IBinder binder) {
				remote = binder;
			}
		}

	}
}
