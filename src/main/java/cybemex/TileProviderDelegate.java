/*
 * Binder interface with one remote call, which fetches the tile for x, y and zoom.
 */
package cybemex;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

public interface TileProviderDelegate extends IInterface {
	public abstract Tile getTile(int x, int y, int zoom)
			throws RemoteException;
}
