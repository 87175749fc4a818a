package cybemex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Client side of the indoor-building interface. Each call is packed into a parcel for the remote
 * binder, with the transaction code that IndoorBuildingDelegateStub dispatches on.
 */
class IndoorBuildingDelegateProxy implements IndoorBuildingDelegate {
    private IBinder remote;

    IndoorBuildingDelegateProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * Sends the call with the interface token and an optional binder argument, and returns the
     * reply after any exception sent by the stub has been rethrown. The caller recycles the reply.
     */
    private Parcel call(int code, boolean withArgument, IBinder argument) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
            if (withArgument)
                _data.writeStrongBinder(argument);
            this.remote.transact(code, _data, _reply, 0);
            _reply.readException();
            return _reply;
        } catch (RemoteException | RuntimeException e) {
            _reply.recycle();
            throw e;
        } finally {
            _data.recycle();
        }
    }

    private int callInt(int code, boolean withArgument, IBinder argument) throws RemoteException {
        Parcel _reply = call(code, withArgument, argument);
        try {
            return _reply.readInt();
        } finally {
            _reply.recycle();
        }
    }

    @Override
    public int getActiveLevelIndex() throws RemoteException {
        return callInt(1, false, null);
    }

    @Override
    public int getDefaultLevelIndex() throws RemoteException {
        return callInt(2, false, null);
    }

    @Override
    public List getLevels() throws RemoteException {
        Parcel _reply = call(3, false, null);
        try {
            return _reply.createBinderArrayList();
        } finally {
            _reply.recycle();
        }
    }

    @Override
    public boolean isUnderground() throws RemoteException {
        return callInt(4, false, null) != 0;
    }

    @Override
    public boolean equalsRemote(IndoorBuildingDelegate other) throws RemoteException {
        return callInt(5, true, other != null ? other.asBinder() : null) != 0;
    }

    @Override
    public int hashCodeRemote() throws RemoteException {
        return callInt(6, false, null);
    }
}
