/*
 * Stand-in for Alipay's AIDL interface com.alipay.android.app.IAlixPay, the binder interface of the
 * Alipay secure payment service. Written as aidl generates it, with the calls the pay SDK makes.
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAlixPay extends IInterface
{
	public static abstract class Stub extends Binder implements IAlixPay
	{
		private static final String DESCRIPTOR = "com.alipay.android.app.IAlixPay";

		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IAlixPay asInterface(IBinder obj)
		{
			if(obj == null)
			{
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if(iin != null && iin instanceof IAlixPay)
			{
				return (IAlixPay) iin;
			}
			return new IAlixPay.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch(code)
			{
				case INTERFACE_TRANSACTION:
				{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_Pay:
				{
					data.enforceInterface(DESCRIPTOR);
					String _result = this.Pay(data.readString());
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_registerCallback:
				{
					data.enforceInterface(DESCRIPTOR);
					this.registerCallback(IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_unregisterCallback:
				{
					data.enforceInterface(DESCRIPTOR);
					this.unregisterCallback(IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IAlixPay
		{
			private IBinder mRemote;

			Proxy(IBinder remote)
			{
				mRemote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return mRemote;
			}

			@Override
			public String Pay(String strOrderInfo) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(strOrderInfo);
					mRemote.transact(Stub.TRANSACTION_Pay, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void registerCallback(IRemoteServiceCallback callback) throws RemoteException
			{
				transactCallback(Stub.TRANSACTION_registerCallback, callback);
			}

			@Override
			public void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException
			{
				transactCallback(Stub.TRANSACTION_unregisterCallback, callback);
			}

			private void transactCallback(int code, IRemoteServiceCallback callback) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					mRemote.transact(code, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		static final int TRANSACTION_Pay = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
	}

	public String Pay(String strOrderInfo) throws RemoteException;

	public void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

	public void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;
}
