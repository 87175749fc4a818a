/*
 * Calls on an indoor building reached through a binder; IndoorBuildingDelegateProxy sends each one
 * as parcels.
 */
package cybemex;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IndoorBuildingDelegate extends IInterface {
	public abstract int getActiveLevelIndex() throws RemoteException;

	public abstract int getDefaultLevelIndex() throws RemoteException;

	/**
	 * The levels, each as an IBinder.
	 */
	public abstract List getLevels() throws RemoteException;

	public abstract boolean isUnderground() throws RemoteException;

	/**
	 * The comparison runs on the remote side; the proxy sends the other delegate's binder, or null
	 * when other is null.
	 */
	public abstract boolean equalsRemote(IndoorBuildingDelegate other) throws RemoteException;

	public abstract int hashCodeRemote() throws RemoteException;
}
