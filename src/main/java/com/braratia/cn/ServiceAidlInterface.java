/*
 * Defines a one-method binder interface that returns a name across processes. Stub is the service
 * side: it answers transaction 1 by calling getName and writing the result. Proxy is the caller
 * side: it writes the same descriptor, sends the transaction and reads the string back. Both sides
 * must agree on the descriptor string and on code 1.
 */
package com.braratia.cn;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ServiceAidlInterface extends IInterface {
	String getName() throws RemoteException;

	/**
	 * Local-side IPC implementation stub class.
	 */
	public static abstract class Stub extends Binder implements
			ServiceAidlInterface {
		public Stub() {
			this.attachInterface(this, "com.braratia.cn.ServiceAidlInterface");

		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {

			switch (code) {

			case 1:

				// Rejects the call when the caller's interface token does not match this
				// descriptor.
				data.enforceInterface("com.braratia.cn.ServiceAidlInterface");

				String result = this.getName();

				// The no-exception marker must come before the value, because Proxy calls
				// readException before readString.
				reply.writeNoException();

				reply.writeString(result);

				return true;

			case INTERFACE_TRANSACTION:

				reply.writeString("com.braratia.cn.ServiceAidlInterface");

				return true;
			}

			return super.onTransact(code, data, reply, flags);
		}

		/** The caller's side: sends transaction 1 over the binder and reads the name back. */
		public static class Proxy implements ServiceAidlInterface {
			private final IBinder remote;

			public Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public String getName() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.braratia.cn.ServiceAidlInterface");
					remote.transact(1, data, reply, 0);
					reply.readException();
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
