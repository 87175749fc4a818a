/*
 * Acts as the client side of the tile provider Binder interface. getTile writes the interface
 * token and three ints, sends transaction 1 through the remote binder and rebuilds a Tile from the
 * reply.
 */
package cybemex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

class TileProviderDelegateProxy implements TileProviderDelegate {
    private IBinder remote;

    TileProviderDelegateProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public Tile getTile(int x, int y, int zoom) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
            _data.writeInt(x);
            _data.writeInt(y);
            _data.writeInt(zoom);
            this.remote.transact(1, _data, _reply, 0);
            // Rethrows any exception the remote side reported, before any result is read.
            _reply.readException();
            // A leading 0 means there is no tile and gives null; otherwise the Tile's contents
            // follow.
            return _reply.readInt() != 0 ? Tile.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
