/*
 * Declares a cross-process API for reading lottery number records and paper lottery messages, plus
 * one call that stores a number record. Stub is the service-side base class and Proxy is the
 * client-side wrapper. Both sides share the descriptor string and the transaction codes. Each
 * Proxy method writes its arguments into a Parcel in a fixed order, and Stub.onTransact must read
 * them back in exactly that order before calling the real implementation. The results come back as
 * typed lists. Several calls also carry an IMSGHandler binder so that the service can call back
 * into the caller while it works.
 */
package com.hz.lottery.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.common.bean.PaperLotteryMsg;

import java.util.List;

/**
 * Every method throws RemoteException because the call may cross a process boundary through
 * Binder.
 */
public interface ILotteryInfoFacade extends IInterface {
    /**
     * The handler is sent as a strong binder. A non-null handler arrives on the service side as a
     * callable IMSGHandler, and a null handler arrives as null.
     */
    List<Lotterynumbers> updateNumbersListFromNetwork(int offset, IMSGHandler msgHandler)
            throws RemoteException;

    List<Lotterynumbers> getNumbersFromDb(int offset) throws RemoteException;

    List<Lotterynumbers> getNumbersFromDbWithCount(int offset, int count)
            throws RemoteException;

    List<Lotterynumbers> getNumbersFromDbAfterSerial(int offset, String serial)
            throws RemoteException;

    List<Lotterynumbers> getMoreNumbersBefore(int pagingSize,
                                              IMSGHandler msgHandlerInter, String serial) throws RemoteException;

    List<PaperLotteryMsg> getPaperLotteryMsgs(IMSGHandler msgHandler,
                                              int pagingSize, String category) throws RemoteException;

    List<PaperLotteryMsg> updatePaperLotteryMsgsAfter(IMSGHandler msgHandler,
                                                      String serialno, int pagingSize, String category)
            throws RemoteException;

    List<PaperLotteryMsg> getMorePaperLotteryMsgsBefore(
            IMSGHandler msgHandler, String serialno, int pagingSize, String category)
            throws RemoteException;

    /**
     * Unlike the other calls, this one sends a whole Lotterynumbers object behind a presence flag
     * and returns nothing, so null is an allowed argument.
     */
    void storeNumbersFromNofication(Lotterynumbers lotterynumbers) throws RemoteException;

    /**
     * A service subclasses this and implements the interface methods. Binder then delivers each
     * incoming call to onTransact, which decodes the call and invokes them.
     */
    public static abstract class Stub extends Binder implements
            ILotteryInfoFacade {
        /**
         * Proxy writes this string as the interface token and onTransact checks it with
         * enforceInterface, so both ends must use the same value.
         */
        private static final String DESCRIPTOR = "com.hz.lottery.service.ILotteryInfoFacade";
        /**
         * Codes are numbered upward from FIRST_CALL_TRANSACTION. Each Proxy method sends one code
         * and onTransact switches on it, so both ends must agree on every number.
         */
        static final int TRANSACTION_updateNumbersListFromNetwork = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getNumbersFromDb = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getNumbersFromDbWithCount = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getNumbersFromDbAfterSerial = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getMoreNumbersBefore = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getPaperLotteryMsgs = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_updatePaperLotteryMsgsAfter = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getMorePaperLotteryMsgsBefore = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_storeNumbersFromNofication = (IBinder.FIRST_CALL_TRANSACTION + 8);

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Chooses how the caller talks to the service. A null binder gives null. A binder owned by
         * this process returns the Stub itself, so calls are plain Java calls with no parceling.
         * Any other binder is wrapped in a Proxy that sends each call as a transaction.
         */
        public static ILotteryInfoFacade asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ILotteryInfoFacade) {
                return (ILotteryInfoFacade) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so it returns itself.
            return this;
        }

        /**
         * Decodes one incoming call. Java evaluates arguments left to right, so the read calls
         * inside each method call consume the parcel in the written order, and that order must
         * mirror what Proxy writes. Codes not in the switch fall through to Binder's default
         * handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query without checking the interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_updateNumbersListFromNetwork: {
                    // Rejects a parcel whose interface token does not match DESCRIPTOR before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the int offset first and then the handler binder, matching Proxy's
                    // writeInt followed by writeStrongBinder.
                    List<Lotterynumbers> _result = this
                            .updateNumbersListFromNetwork(data.readInt(),
                                    IMSGHandler.Stub
                                            .asInterface(data.readStrongBinder()));
                    // The status has to be written before the list, because Proxy calls
                    // readException before it reads the result.
                    reply.writeNoException();
                    // A null result list is written as a -1 length, which createTypedArrayList on
                    // the client turns back into null.
                    reply.writeTypedList(_result);
                    return true;
                }

                case TRANSACTION_getNumbersFromDb: {
                    data.enforceInterface(DESCRIPTOR);
                    List<Lotterynumbers> _result = this
                            .getNumbersFromDb(data.readInt());
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }

                case TRANSACTION_getNumbersFromDbWithCount: {
                    data.enforceInterface(DESCRIPTOR);
                    List<Lotterynumbers> _result = this
                            .getNumbersFromDbWithCount(data.readInt(),
                                    data.readInt());
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }

                case TRANSACTION_getNumbersFromDbAfterSerial: {
                    data.enforceInterface(DESCRIPTOR);
                    List<Lotterynumbers> _result = this
                            .getNumbersFromDbAfterSerial(data.readInt(),
                                    data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }

                case TRANSACTION_getMoreNumbersBefore: {
                    data.enforceInterface(DESCRIPTOR);
                    // The order here is int, binder, string, matching Proxy.getMoreNumbersBefore.
                    // This differs from the paper message calls, which send the binder first.
                    List<Lotterynumbers> _result = this.getMoreNumbersBefore(
                            data.readInt(), IMSGHandler.Stub.asInterface(data
                                    .readStrongBinder()), data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }

                case TRANSACTION_getPaperLotteryMsgs: {
                    data.enforceInterface(DESCRIPTOR);
                    // The order here is binder, int, string, matching the writes in
                    // Proxy.getPaperLotteryMsgs.
                    List<PaperLotteryMsg> _result = this.getPaperLotteryMsgs(
                            IMSGHandler.Stub.asInterface(data.readStrongBinder()),
                            data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }

                case TRANSACTION_updatePaperLotteryMsgsAfter: {
                    data.enforceInterface(DESCRIPTOR);
                    // The order here is binder, string, int, string. Swapping the int and a string
                    // read would misparse the parcel.
                    List<PaperLotteryMsg> _result = this
                            .updatePaperLotteryMsgsAfter(IMSGHandler.Stub
                                    .asInterface(data.readStrongBinder()), data
                                    .readString(), data.readInt(),
                                    data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }

                case TRANSACTION_getMorePaperLotteryMsgsBefore: {
                    data.enforceInterface(DESCRIPTOR);
                    // Uses the same binder, string, int, string layout as
                    // updatePaperLotteryMsgsAfter.
                    List<PaperLotteryMsg> _result = this
                            .getMorePaperLotteryMsgsBefore(IMSGHandler.Stub
                                            .asInterface(data.readStrongBinder()),
                                    data.readString(), data.readInt(),
                                    data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_storeNumbersFromNofication: {
                    data.enforceInterface(DESCRIPTOR);
                    Lotterynumbers lotterynumbers;
                    // A flag of 0 means the client passed null. Any other value means a
                    // Lotterynumbers object follows, which CREATOR reads.
                    if (data.readInt() != 0) {
                        lotterynumbers = Lotterynumbers.CREATOR.createFromParcel(data);
                    } else {
                        lotterynumbers = null;
                    }
                    this.storeNumbersFromNofication(lotterynumbers);
                    // The method is void, so only the status is written. The client still calls
                    // readException on it.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILotteryInfoFacade {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this proxy back through asInterface yields
                // another Proxy.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public List<Lotterynumbers> updateNumbersListFromNetwork(int offset,
                                                                     IMSGHandler msgHandler) throws RemoteException {
                // This method is the template for all the calls below. Only the transaction code,
                // the argument writes and the result type change.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Lotterynumbers> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(offset);
                    // A null handler is written as a null binder, and the Stub turns it back into
                    // null.
                    _data.writeStrongBinder((msgHandler != null) ? msgHandler
                            .asBinder() : null);
                    // A flags value of 0 makes a normal two-way call, so this thread waits until
                    // the service's onTransact returns.
                    mRemote.transact(
                            Stub.TRANSACTION_updateNumbersListFromNetwork,
                            _data, _reply, 0);
                    // Rethrows an exception that the service recorded in the reply. It must run
                    // before the result is read because the status comes first in the parcel.
                    _reply.readException();
                    // Builds a new list from the reply, or null if the service returned null.
                    _result = _reply.createTypedArrayList(Lotterynumbers.CREATOR);
                } finally {
                    // Runs even when transact or readException throws, returning both Parcels to
                    // the pool. The result was already copied out, so recycling does not affect
                    // it.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<Lotterynumbers> getNumbersFromDb(int offset)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Lotterynumbers> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(offset);
                    mRemote.transact(Stub.TRANSACTION_getNumbersFromDb, _data,
                            _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(Lotterynumbers.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<Lotterynumbers> getNumbersFromDbWithCount(int offset,
                                                                  int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Lotterynumbers> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(offset);
                    // offset is written before count, which is the order the Stub reads them.
                    _data.writeInt(count);
                    mRemote.transact(
                            Stub.TRANSACTION_getNumbersFromDbWithCount, _data,
                            _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(Lotterynumbers.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<Lotterynumbers> getNumbersFromDbAfterSerial(int offset,
                                                                    String serial) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Lotterynumbers> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(offset);
                    // A null serial is allowed: writeString records it as null and the Stub's
                    // readString returns null.
                    _data.writeString(serial);
                    mRemote.transact(
                            Stub.TRANSACTION_getNumbersFromDbAfterSerial,
                            _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(Lotterynumbers.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<Lotterynumbers> getMoreNumbersBefore(int pagingSize,
                                                             IMSGHandler msgHandlerInter, String serial)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Lotterynumbers> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pagingSize);
                    // The handler goes between the int and the string, matching the read order in
                    // the Stub case for this code.
                    _data.writeStrongBinder((msgHandlerInter != null) ? msgHandlerInter
                            .asBinder() : null);
                    _data.writeString(serial);
                    mRemote.transact(Stub.TRANSACTION_getMoreNumbersBefore,
                            _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(Lotterynumbers.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<PaperLotteryMsg> getPaperLotteryMsgs(
                    IMSGHandler msgHandler, int pagintSize, String category)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<PaperLotteryMsg> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The paper message calls write the handler binder first, ahead of the paging
                    // size and category.
                    _data.writeStrongBinder((msgHandler != null) ? msgHandler
                            .asBinder() : null);
                    _data.writeInt(pagintSize);
                    _data.writeString(category);
                    mRemote.transact(Stub.TRANSACTION_getPaperLotteryMsgs,
                            _data, _reply, 0);
                    _reply.readException();
                    _result = _reply
                            .createTypedArrayList(PaperLotteryMsg.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<PaperLotteryMsg> updatePaperLotteryMsgsAfter(
                    IMSGHandler msgHandler, String serialno, int pagingSize,
                    String category) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<PaperLotteryMsg> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((msgHandler != null) ? msgHandler
                            .asBinder() : null);
                    // The serial number comes right after the binder and before the paging size.
                    // The Stub reads the same binder, string, int, string sequence.
                    _data.writeString(serialno);
                    _data.writeInt(pagingSize);
                    _data.writeString(category);
                    mRemote.transact(
                            Stub.TRANSACTION_updatePaperLotteryMsgsAfter,
                            _data, _reply, 0);
                    _reply.readException();
                    _result = _reply
                            .createTypedArrayList(PaperLotteryMsg.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<PaperLotteryMsg> getMorePaperLotteryMsgsBefore(
                    IMSGHandler msgHandler, String serialno, int pagingSize,
                    String category) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<PaperLotteryMsg> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((msgHandler != null) ? msgHandler
                            .asBinder() : null);
                    // Uses the same argument order as updatePaperLotteryMsgsAfter, with a
                    // different transaction code.
                    _data.writeString(serialno);
                    _data.writeInt(pagingSize);
                    _data.writeString(category);
                    mRemote.transact(
                            Stub.TRANSACTION_getMorePaperLotteryMsgsBefore,
                            _data, _reply, 0);
                    _reply.readException();
                    _result = _reply
                            .createTypedArrayList(PaperLotteryMsg.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void storeNumbersFromNofication(Lotterynumbers lotterynumbers) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the object's fields, or just 0 for null. The Stub
                    // checks this flag before calling CREATOR.
                    if (lotterynumbers != null) {
                        _data.writeInt(1);
                        lotterynumbers.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(
                            Stub.TRANSACTION_storeNumbersFromNofication,
                            _data, _reply, 0);
                    // Nothing is returned, but this still surfaces any exception the service threw
                    // while storing.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
