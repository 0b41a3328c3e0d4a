/*
 * Binds to VitamioService in the app's own package, asks it to set up native libraries, then
 * unbinds once the answer arrives. The static initNativeLibs builds a ClientProxy and a connection
 * that refer to each other, stores the raw resource id, and binds. When the service connects, the
 * proxy calls the private initNativeLibs. That method sends the id and a listener stub to the
 * service. The service's callback reaches the proxy, which passes the library path to the caller,
 * or null on failure, and then disconnects.
 */
package io.vov.vitamio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

public class VitamioConnection implements ServiceConnection {
  private IVitamioService mService;
  private boolean mConnected;
  private int mRawID;

  private Context mContext;
  /**
   * The service calls this stub when setup ends, and it forwards the path to the client.
   */
  private IVitamioListener.Stub mListener = new IVitamioListener.Stub() {
    @Override
    public void nativeLibsInitCompleted(String libPath) throws RemoteException {
      if (mClient != null)
        mClient.onNativeLibsInitCompleted(libPath);
    }
  };
  private VitamioConnectionClient mClient;

  private VitamioConnection(Context ctxt, VitamioConnectionClient client) {
    mContext = ctxt.getApplicationContext();
    mClient = client;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    // Connect and disconnect callbacks may arrive on other threads than the caller, so mService
    // changes under the same lock as the other methods.
    synchronized (this) {
      mService = IVitamioService.Stub.asInterface(service);
      if (mService != null && mClient != null)
        mClient.onVitamioServiceConnected();
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    synchronized (this) {
      mService = null;
    }
  }

  private void connect() {
    synchronized (this) {
      if (!mConnected) {
        Intent intent = new Intent(IVitamioService.class.getName());
        intent.setPackage(mContext.getPackageName());

        // mConnected records whether bindService accepted the request, so repeat calls to connect
        // or disconnect do nothing.
        mConnected = mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);

      }
    }
  }

  private void disconnect() {
    synchronized (this) {
      if (mConnected) {
        try {
          // unbindService throws IllegalArgumentException when the service is not bound. Ignoring
          // it still lets the flag reset.
          mContext.unbindService(this);
        } catch (IllegalArgumentException e) {
        }
        mConnected = false;
      }
    }
  }

  public static void initNativeLibs(Context ctxt, int vitamio_init_lib,
      OnNativeLibsInitedListener client) {
    ClientProxy proxy = new ClientProxy(client);
    VitamioConnection conn = new VitamioConnection(ctxt, proxy);
    // The id must be set before connect, because the connected callback sends it to the service.
    conn.mRawID = vitamio_init_lib;
    proxy.mConnection = conn;
    conn.connect();
  }

  private void initNativeLibs() {
    synchronized (this) {
      // Only valid between onServiceConnected and disconnect.
      if (mService == null || !mConnected)
        throw new IllegalStateException("not connected to VitamioService");
      try {
        mService.requestInitNativeLibs(mRawID, mListener);
      } catch (RemoteException e) {
        // The client is told that setup failed, which also unbinds.
        mClient.onNativeLibsInitCompleted(null);
      }
    }
  }

  private interface VitamioConnectionClient extends OnNativeLibsInitedListener {
    void onVitamioServiceConnected();
  }

  public interface OnNativeLibsInitedListener {
    void onNativeLibsInitCompleted(String libPath);
  }

  private static class ClientProxy implements VitamioConnectionClient {
    final OnNativeLibsInitedListener mClient;
    VitamioConnection mConnection;

    public ClientProxy(OnNativeLibsInitedListener c) {
      mClient = c;
    }

    @Override
    public void onVitamioServiceConnected() {
      mConnection.initNativeLibs();
    }

    @Override
    public void onNativeLibsInitCompleted(String libPath) {
      if (mClient != null)
        mClient.onNativeLibsInitCompleted(libPath);

      mConnection.disconnect();
    }

  }
}
