/*
 * Binder interface through which the library setup reports its result, with a Stub base class for
 * listeners.
 */
package io.vov.vitamio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Told by VitamioService when setup has finished, with the library path or null.
 */
public interface IVitamioListener extends IInterface {
  void nativeLibsInitCompleted(String libPath) throws RemoteException;

  abstract class Stub extends Binder implements IVitamioListener {
    /**
     * The descriptor is the interface's full class name, which Stub registers and asInterface
     * looks up.
     */
    private static final String DESCRIPTOR = IVitamioListener.class.getName();

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IVitamioListener asInterface(IBinder obj) {
      // Only a local object is returned; for a binder from another process queryLocalInterface
      // gives null.
      return obj == null ? null : (IVitamioListener) obj.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
