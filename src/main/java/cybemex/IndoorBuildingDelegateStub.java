/*
 * Serves the indoor building delegate over Binder. A subclass supplies the six query methods.
 * onTransact maps each transaction code to one of them, then writes a no-exception marker and the
 * result into the reply. asInterface turns a received IBinder into a delegate: it returns the
 * local object when the binder lives in this process and wraps any other binder in
 * IndoorBuildingDelegateProxy.
 */
package cybemex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class IndoorBuildingDelegateStub extends Binder implements IndoorBuildingDelegate {

	public IndoorBuildingDelegateStub() {
		// Registers this stub as its own local interface, which asInterface hands back.
		attachInterface(this, "com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
	}

	/**
	 * A null binder gives null, so callers must handle a missing delegate.
	 */
	public static IndoorBuildingDelegate asInterface(IBinder binder) {
		if (binder == null)
			return null;
		IInterface localInterface = binder
				.queryLocalInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
		// A binder from this same process is the stub itself, so calls on it skip parceling
		// entirely.
		if ((localInterface != null) && ((localInterface instanceof IndoorBuildingDelegate)))
			return (IndoorBuildingDelegate) localInterface;
		// Any other binder gets a proxy that marshals each call into a transaction.
		return new IndoorBuildingDelegateProxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data,
			Parcel reply, int flags) throws RemoteException {
		switch (code) {
		default:
			return super.onTransact(code, data, reply,
					flags);
		// Answers with the descriptor and reads no interface token.
		case INTERFACE_TRANSACTION:
			reply
					.writeString("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
			return true;
		// Each numbered case checks the interface token before doing anything else; if the token
		// does not match, enforceInterface throws SecurityException.
		case 1:
			data
					.enforceInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
			int activeLevelIndex = getActiveLevelIndex();
			reply.writeNoException();
			reply.writeInt(activeLevelIndex);
			return true;
		case 2:
			data
					.enforceInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
			int defaultLevelIndex = getDefaultLevelIndex();
			reply.writeNoException();
			reply.writeInt(defaultLevelIndex);
			return true;
		case 3:
			data
					.enforceInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
			List levels = getLevels();
			reply.writeNoException();
			// The levels are written as a binder list, so every element that getLevels returns
			// must be an IBinder.
			reply.writeBinderList(levels);
			return true;
		case 4:
			data
					.enforceInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
			boolean underground = isUnderground();
			reply.writeNoException();
			// Booleans travel as ints, 1 for true and 0 for false.
			reply.writeInt((underground ? 1 : 0));
			return true;
		case 5:
			data
					.enforceInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
			// The other building arrives as a binder and is converted through asInterface, so a
			// null binder reaches equalsRemote as null.
			boolean equal = equalsRemote(
					asInterface(data.readStrongBinder()));
			reply.writeNoException();
			reply.writeInt((equal ? 1 : 0));
			return true;
		case 6:
			data
					.enforceInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
			int hashCode = hashCodeRemote();
			reply.writeNoException();
			reply.writeInt(hashCode);
			return true;
		}
	}
}
