package io.vov.vitamio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The service side of library setup. The service and its clients share one process, so a binder
 * is only ever asked for its local interface.
 */
public interface IVitamioService extends IInterface {
  void requestInitNativeLibs(int rawID, IVitamioListener listener) throws RemoteException;

  abstract class Stub extends Binder implements IVitamioService {
    private static final String DESCRIPTOR = IVitamioService.class.getName();

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IVitamioService asInterface(IBinder obj) {
      return obj == null ? null : (IVitamioService) obj.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
