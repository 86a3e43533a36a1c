/*
 * Defines a callback channel that a service can use to send a message id, optionally with a
 * string, back to a client. The client subclasses Stub and passes it as the IMSGHandler argument
 * of the ILotteryInfoFacade calls. The service side then calls it through a Proxy, and the Stub's
 * onTransact decodes each transaction into sendEmptyMessge or sendMessage. The two sides match on
 * the shared descriptor, the two transaction codes and the argument order.
 */
package com.hz.lottery.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMSGHandler extends IInterface {
    void sendEmptyMessge(int msgid) throws RemoteException;

    void sendMessage(int msgid, String object)
            throws RemoteException;

    public static abstract class Stub extends Binder implements
            IMSGHandler {
        private static final String DESCRIPTOR = "com.hz.lottery.service.IMSGHandler";
        /**
         * Both ends must agree on these two codes. onTransact dispatches on them and each Proxy
         * method sends one of them.
         */
        static final int TRANSACTION_sendEmptyMessge = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Lets queryLocalInterface return this object when the handler is used in its own
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, which is how a missing handler reaches the facade's
         * implementation. A binder from the same process yields the Stub itself, and any other
         * binder is wrapped in a Proxy.
         */
        public static IMSGHandler asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IMSGHandler) {
                return (IMSGHandler) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_sendEmptyMessge: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int read here is the message id written by Proxy.sendEmptyMessge.
                    int result = data.readInt();
                    this.sendEmptyMessge(result);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the id first and then the string, matching the writeInt followed by
                    // writeString in Proxy.sendMessage. The string may be null.
                    this.sendMessage(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }

                // Answers a descriptor query without checking the interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Used by the service to call the client. Both calls are two-way transactions with flags
         * 0, so the calling thread waits until the client's handler returns.
         */
        private static class Proxy implements IMSGHandler {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void sendEmptyMessge(int msgid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(msgid);
                    mRemote.transact(TRANSACTION_sendEmptyMessge, _data,
                            _reply, 0);
                    // Nothing is returned, but this rethrows any exception the client's handler
                    // raised.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendMessage(int msgid, String object)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(msgid);
                    // writeString accepts null, so a message can be sent without text.
                    _data.writeString(object);
                    mRemote.transact(TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
