/*
 * Checks the binder glue of the tile provider and indoor building delegates under Robolectric.
 * asInterface must return a local stub unchanged, wrap a binder without a local interface in a
 * proxy, and turn null into null. Calls through a proxy must carry arguments and results intact,
 * including a tile's byte array and a list of binders. A transaction with the wrong interface
 * token must come back as a SecurityException in the reply.
 */
package cybemex;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.maps.model.Tile;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelegateTest {
    /** A binder with no local interface that hands every call to the stub, as a remote process would. */
    static IBinder forward(final Binder stub) {
        // A plain Binder has no interface attached, so queryLocalInterface finds nothing and
        // asInterface must build a proxy, while every call still reaches the stub through real
        // parcels.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    static TileProviderDelegateStub tiles(final Tile tile) {
        return new TileProviderDelegateStub() {
            // Only the call (1, 2, 3) yields the tile and all other coordinates yield null, so the
            // proxy's null-result path gets exercised too.
            @Override public Tile getTile(int x, int y, int zoom) { return x == 1 && y == 2 && zoom == 3 ? tile : null; }
        };
    }

    /**
     * Two distinct binders act as the building's levels, so the proxy test can check both the
     * identity and the order of the returned list.
     */
    static final IBinder L1 = new Binder(), L2 = new Binder();

    /** equalsRemote is true only for a delegate whose binder is {@code same}. */
    static IndoorBuildingDelegateStub building(final IBinder same) {
        return new IndoorBuildingDelegateStub() {
            @Override public int getActiveLevelIndex() { return 1; }
            @Override public int getDefaultLevelIndex() { return 2; }
            @Override public List getLevels() { return Arrays.asList(L1, L2); }
            @Override public boolean isUnderground() { return true; }
            // Equality is binder identity, so true through the proxy means the other delegate's
            // binder came out on the far side as the same object.
            @Override public boolean equalsRemote(IndoorBuildingDelegate o) { return o != null && o.asBinder() == same; }
            @Override public int hashCodeRemote() { return 42; }
        };
    }

    @Test public void tileAsInterface() {
        TileProviderDelegateStub stub = tiles(null);
        assertSame(stub, TileProviderDelegateStub.asInterface(stub));
        assertTrue(TileProviderDelegateStub.asInterface(forward(stub)) instanceof TileProviderDelegateProxy);
        assertNull(TileProviderDelegateStub.asInterface(null));
    }

    @Test public void indoorAsInterface() {
        IndoorBuildingDelegateStub stub = building(null);
        assertSame(stub, IndoorBuildingDelegateStub.asInterface(stub));
        assertTrue(IndoorBuildingDelegateStub.asInterface(forward(stub)) instanceof IndoorBuildingDelegateProxy);
        assertNull(IndoorBuildingDelegateStub.asInterface(null));
    }

    @Test public void tileThroughProxy() throws RemoteException {
        TileProviderDelegate proxy = TileProviderDelegateStub.asInterface(forward(tiles(new Tile(256, 128, new byte[] {7, 8, 9}))));
        Tile t = proxy.getTile(1, 2, 3);
        assertEquals(256, t.width);
        assertEquals(128, t.height);
        assertArrayEquals(new byte[] {7, 8, 9}, t.data);
        // Any coordinates other than (1, 2, 3) give null from the stub, and that null must survive
        // the trip through the proxy.
        assertNull(proxy.getTile(0, 0, 0));
    }

    @Test public void indoorThroughProxy() throws RemoteException {
        IndoorBuildingDelegateStub other = building(null);
        IndoorBuildingDelegate proxy = IndoorBuildingDelegateStub.asInterface(forward(building(other)));
        List levels = proxy.getLevels();
        assertEquals(2, levels.size());
        assertSame(L1, levels.get(0));
        assertSame(L2, levels.get(1));
        assertTrue(proxy.isUnderground());
        assertEquals(1, proxy.getActiveLevelIndex());
        assertEquals(2, proxy.getDefaultLevelIndex());
        assertTrue(proxy.equalsRemote(other));
        assertFalse(proxy.equalsRemote(null));
        assertEquals(42, proxy.hashCodeRemote());
    }

    /** Under Robolectric, Binder.transact catches what onTransact throws and writes it into the reply. */
    @Test public void wrongTokenRefused() throws RemoteException {
        for (Binder stub : new Binder[] {tiles(null), building(null)}) {
            Parcel data = Parcel.obtain(), reply = Parcel.obtain();
            data.writeInterfaceToken("wrong");
            // transact itself reports the call as handled, and the refusal only appears when the
            // reply's exception header is read.
            assertTrue(stub.transact(1, data, reply, 0));
            assertThrows(SecurityException.class, reply::readException);
            data.recycle();
            reply.recycle();
        }
    }
}
