/*
 * Binder interface for querying a device id from a service. The Stub's Proxy turns each call into
 * a transaction on the remote binder. It writes the interface token, sends the call's code,
 * rethrows any exception carried in the reply, reads the result, and recycles both parcels in
 * finally.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends Binder implements IDeviceIdService {
		private static final String DESCRIPTOR = "org.repackage.com.zui.deviceidservice.IDeviceidInterface";
		public static final int base = 0;

		/** Forwards the calls to a remote binder. */
		public static final class Proxy implements IDeviceIdService {
			/**
			 * Used for every call and returned by asBinder, so it has to be set before either
			 * method runs.
			 */
			public IBinder remote;

			@Override
			public String getDeviceId() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);

					remote.transact(Stub.base + 1, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public boolean isSupported() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);

					remote.transact(Stub.base + 3, _data, _reply, 0);
					_reply.readException();
					// The service sends the boolean as an int, and any nonzero value means true.
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}

	String getDeviceId() throws RemoteException;

	boolean isSupported() throws RemoteException;
}
