package com.braratia.cn;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ServiceAidlInterface extends IInterface {
	String getName();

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

			// Transaction 1 takes no arguments. The descriptor check must match the string passed
			// to attachInterface. The exception status is written before the result, so the caller
			// reads it first.
			case 1:

				data.enforceInterface("com.braratia.cn.ServiceAidlInterface");

				String result = this.getName();

				reply.writeNoException();

				reply.writeString(result);

				return true;

			case INTERFACE_TRANSACTION:

				reply.writeString("com.braratia.cn.ServiceAidlInterface");

				return true;
			}

			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
