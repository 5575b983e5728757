/*
 * Defines a four-method remote interface over Android Binder, along with both of its ends. Proxy
 * sits on the client side: it writes the interface descriptor and any argument into a Parcel,
 * calls transact with a numeric code and reads the reply. Stub sits on the service side: it checks
 * the descriptor, runs the matching call on the binder, then writes a no-exception marker and any
 * result. The two sides agree only through the codes and the order of Parcel writes and reads, so
 * any change to one side must be made to the other.
 */
package dralerex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.ep.eventreporter.impl.eventmgr.EventManagerService;

public interface EventManagerInterface extends IInterface {
    void flush() throws RemoteException;

    int getStatus() throws RemoteException;

    String getTag() throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    /**
     * Service-side end. Every handled code casts this to EventManagerService.EventManagerBinder,
     * so a Stub only works when that type is what extends it. Codes 4 and 6 have no method in the
     * interface and act on the binder's service directly.
     */
    abstract class Stub extends Binder implements EventManagerInterface {
        public static final int DEFAULT_FLAGS;

        static {
            DEFAULT_FLAGS = 0;
        }

        /**
         * Client-side end wrapping the remote IBinder. It uses code 1 for getTag, 2 for getStatus,
         * 3 for setEnabled and 5 for flush.
         */
        public static class Proxy implements EventManagerInterface {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public String getTag() throws RemoteException {
                String readString;
                // Each call uses two parcels, one for the request and one for the reply. Both are
                // recycled in the finally block, so they return to the pool even when transact or
                // readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.tencent.ep.eventreporter.impl.IEventManager");
                    // Flags 0 makes this a blocking two-way call, so the reply parcel is already
                    // filled when transact returns.
                    this.remote.transact(1, obtain, obtain2, 0);
                    // Rethrows locally any exception the service wrote into the reply. It must
                    // come before reading the result, to match the writeNoException that the Stub
                    // writes first.
                    obtain2.readException();
                    readString = obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
                return readString;
            }

            @Override
            public int getStatus() throws RemoteException {
                int readInt;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.tencent.ep.eventreporter.impl.IEventManager");
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    readInt = obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
                return readInt;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void flush() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.tencent.ep.eventreporter.impl.IEventManager");
                    this.remote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setEnabled(boolean enabled) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.tencent.ep.eventreporter.impl.IEventManager");
                    // The boolean travels as an int: 1 for true and 0 for false. The Stub reads
                    // any non-zero value back as true.
                    obtain.writeInt(enabled ? 1 : 0);
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int status;
            // Every case except the descriptor query first calls enforceInterface, which rejects a
            // request carrying a different descriptor token. Each case then writes
            // writeNoException before any result, so the Proxy's readException and its reads line
            // up.
            switch (code) {
                case 1:
                    data.enforceInterface("com.tencent.ep.eventreporter.impl.IEventManager");
                    String tag = ((EventManagerService.EventManagerBinder) this).getTag();
                    reply.writeNoException();
                    reply.writeString(tag);
                    return true;
                case 2:
                    data.enforceInterface("com.tencent.ep.eventreporter.impl.IEventManager");
                    status = ((EventManagerService.EventManagerBinder) this).getStatus();
                    reply.writeNoException();
                    reply.writeInt(status);
                    return true;
                case 3:
                    data.enforceInterface("com.tencent.ep.eventreporter.impl.IEventManager");
                    boolean enabled = false;
                    if (data.readInt() != 0) {
                        enabled = true;
                    }
                    ((EventManagerService.EventManagerBinder) this).setEnabled(enabled);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.tencent.ep.eventreporter.impl.IEventManager");
                    EventManagerService.EventManagerBinder binder = (EventManagerService.EventManagerBinder) this;
                    // Runs scheduleReportTasks while holding the binder's monitor, so it cannot
                    // overlap other code synchronized on the same binder.
                    synchronized (binder) {
                        binder.service.scheduleReportTasks();
                    }
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.tencent.ep.eventreporter.impl.IEventManager");
                    ((EventManagerService.EventManagerBinder) this).flush();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.tencent.ep.eventreporter.impl.IEventManager");
                    EventManagerService service = ((EventManagerService.EventManagerBinder) this).service;
                    // Queues the service's check task on its handler instead of running it on the
                    // binder thread. The reply is sent before that task runs.
                    service.handler.post(service.checkReportTask);
                    reply.writeNoException();
                    return true;
                // Binder.INTERFACE_TRANSACTION: answers with the interface descriptor.
                case 1598968902:
                    reply.writeString("com.tencent.ep.eventreporter.impl.IEventManager");
                    return true;
                default:
                    // Any unhandled code falls back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface with that
            // descriptor returns this object in the same process instead of a Proxy.
            attachInterface(this, "com.tencent.ep.eventreporter.impl.IEventManager");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
