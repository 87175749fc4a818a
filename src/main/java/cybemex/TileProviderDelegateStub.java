/*
 * Acts as the server side of the tile provider Binder interface. A subclass implements getTile,
 * and onTransact decodes transaction 1, calls getTile and writes the result. asInterface returns
 * the local stub for a binder in the same process and wraps any other binder in
 * TileProviderDelegateProxy.
 */
package cybemex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

public abstract class TileProviderDelegateStub extends Binder implements TileProviderDelegate {
    public TileProviderDelegateStub() {
        // Registers this stub as its own local interface, which asInterface hands back.
        attachInterface(this, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    }

    /**
     * A null binder gives null.
     */
    public static TileProviderDelegate asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
        if (iin != null && iin instanceof TileProviderDelegate) {
            return (TileProviderDelegate) iin;
        }
        return new TileProviderDelegateProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
                // Java evaluates the arguments left to right, so the three ints are read as x, y
                // and zoom, in the order the proxy wrote them.
                Tile _result = getTile(data.readInt(), data.readInt(), data.readInt());
                reply.writeNoException();
                // The reply holds either a 1 followed by the tile or just a 0 for null, which is
                // the layout the proxy reads.
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                reply.writeInt(0);
                return true;
            // Reports the descriptor without checking a token.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
                return true;
            // Unknown codes go to Binder's own handling.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
