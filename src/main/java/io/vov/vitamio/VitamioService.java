/*
 * Performs native-library setup on a background thread for clients that bind to it. A bound
 * client's request stores its listener in a pool keyed by hashCode. It then starts the service
 * with the raw id and that key. Each start becomes a message for a handler on a looper thread
 * created in onCreate. The handler unpacks the raw resource and runs native setup only when the
 * stored version differs from the app's version code. It then reports the library path, or null,
 * to the listener and stops itself for that start id. Shared preferences hold an in-progress flag
 * and the version last set up.
 */
package io.vov.vitamio;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.DrariTia.SysUtil.ContextUtils_V1;
import com.DrariTia.SysUtil.IOUtils_V1;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VitamioService extends Service implements Runnable {
  private static final String PREFERENCE_FILE = "vitamio_service";
  private static final String PREFERENCE_KEY_LIBS_INITING = "vitamio_service_libs_initing";
  private static final String PREFERENCE_KEY_LIBS_VERSION = "vitamio_service_version";

  private static final String EXTRA_RAW_ID = "raw_id";
  private static final String EXTRA_LISTENER = "service_listener";

  private volatile String mLibPath;
  private volatile SharedPreferences mSP;
  private volatile Looper mServiceLooper;
  private volatile ServiceHandler mServiceHandler;
  private volatile IInterfacePool mListenerPool = new IInterfacePool();

  private final IVitamioService.Stub mBinder = new IVitamioService.Stub() {
    @Override
    public void requestInitNativeLibs(int rawID, IVitamioListener listener)
        throws RemoteException {
      Bundle args = new Bundle();
      args.putInt(EXTRA_RAW_ID, rawID);
      // Only the hashCode travels in the Intent. The listener waits in the pool until the handler
      // looks it up by that key.
      args.putInt(EXTRA_LISTENER, listener.hashCode());
      // A second listener with the same hashCode only raises the count, and the first binder is
      // kept.
      mListenerPool.putListener(listener);
      startService(new Intent(VitamioService.this, VitamioService.class).putExtras(args));
    }
  };

  @Override
  public void onCreate() {
    mSP = getSharedPreferences(PREFERENCE_FILE, MODE_WORLD_READABLE);
    mLibPath = VitamioInstaller.getLibraryPath();
    //创建线程
    Thread thr = new Thread(null, this, "VitamioService");
    thr.start();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Wait for the service a bit when we just starting
    while (mServiceHandler == null) {
      // Polls in 100 ms steps until the looper thread has set mServiceHandler, which is volatile
      // so the update is seen here.
      synchronized (this) {
        try {
          super.wait(100);
        } catch (InterruptedException e) {
        }
      }
    }

    // A start without an intent carries no work and is not queued.
    if (intent == null)
      return START_NOT_STICKY;

    Message msg = mServiceHandler.obtainMessage();
    msg.arg1 = startId;
    msg.obj = intent.getExtras();
    mServiceHandler.sendMessage(msg);

    // REDELIVER asks the system to resend this intent if the process dies before stopSelf for this
    // start id.
    return START_REDELIVER_INTENT;
  }

  @Override
  public void onDestroy() {
    while (mServiceLooper == null) {
      synchronized (this) {
        try {
          super.wait(100);
        } catch (InterruptedException e) {
        }
      }
    }

    // Waits for the looper the same way onStartCommand does, then quits it, so run() returns and
    // the worker thread ends.
    mServiceLooper.quit();
  }

  @Override
  public void run() {
    // 略低于后台线程的优先级
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
        + android.os.Process.THREAD_PRIORITY_LESS_FAVORABLE);
    // Looper.prepare must come first, because a Handler built without a looper argument binds to
    // the current thread's looper.
    Looper.prepare();

    mServiceLooper = Looper.myLooper();
    mServiceHandler = new ServiceHandler();

    Looper.loop();
  }

  private final class ServiceHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      Bundle arguments = (Bundle) msg.obj;

      try {
        // getListener lowers the pool count, so each start uses up one registration.
        IVitamioListener listener = mListenerPool.getListener(arguments.getInt(EXTRA_LISTENER));
        String libPath = loadLibs(arguments.getInt(EXTRA_RAW_ID));
        if (listener != null)
          listener.nativeLibsInitCompleted(libPath);
      } catch (Exception ignore) {
      }

      // stopSelf with this start id stops the service only if no later start has arrived, so
      // queued requests still run.
      stopSelf(msg.arg1);
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return mBinder;
  }

  private String loadLibs(int rawID) {
    synchronized (this) {
      int version = ContextUtils_V1.getVersionCode(this);

      // Setup runs only when no setup is flagged in progress and the stored version differs from
      // the current version code. A stored 0 from a failed run forces another try next time.
      if (!mSP.getBoolean(PREFERENCE_KEY_LIBS_INITING, false)
          && mSP.getInt(PREFERENCE_KEY_LIBS_VERSION, 0) != version) {
        // The lock file is removed before unpacking and recreated after, so it exists only after a
        // setup that succeeded.
        File lock = new File(mLibPath + "/inited.lock");
        if (lock.exists())
          lock.delete();
        // The in-progress flag is committed before the slow work, so waiters below see it.
        mSP.edit().putBoolean(PREFERENCE_KEY_LIBS_INITING, true).commit();

        // The compressed library is copied to a temporary file, handed to native setup, and
        // deleted afterwards.
        String libPath = copyCompressedLib(rawID, "libarm.so");
        // A failed copy or unpack leaves no lock and stores version 0, so the listener gets null.
        boolean inited = libPath != null && initializeNativeLibs(libPath, mLibPath,
            String.valueOf(VitamioInstaller.getVitamioType()));
        if (libPath != null)
          new File(libPath).delete();

        try {
          if (inited)
            lock.createNewFile();
        } catch (IOException ignore) {
        }

        mSP.edit().putInt(PREFERENCE_KEY_LIBS_VERSION, inited ? version : 0)
            .putBoolean(PREFERENCE_KEY_LIBS_INITING, false).commit();
      }

      // While any setup is flagged in progress, this waits in 50 ms steps; wait releases the lock
      // between checks.
      while (mSP.getBoolean(PREFERENCE_KEY_LIBS_INITING, false))
        try {
          super.wait(50);
        } catch (InterruptedException e) {
        }

      // Succeeds only if the stored version now equals the app's version code.
      return (mSP.getInt(PREFERENCE_KEY_LIBS_VERSION, 0) == version) ? mLibPath : null;
    }
  }

  static {
    // Loads the native library that provides initializeNativeLibs when the class is first
    // initialized.
    System.loadLibrary("vinit");
  }

  private static native boolean initializeNativeLibs(String lib_path, String setup_path,
      String fix_path);

  /**
   * First makes sure the folder and target file exist: a file blocking the folder path, or a
   * non-file at the target path, is deleted first. Errors in that step are ignored. It then
   * streams the raw resource into the file in 1 KB chunks and returns null on any read or write
   * error.
   */
  private String copyCompressedLib(int resID, String fileName) {
    byte[] buffer = new byte[1024];
    String fileOut = null;
    int len = 0;
    InputStream inputStream = null;
    BufferedInputStream bis = null;
    FileOutputStream fos = null;
    try {
      String dir = mLibPath;
      fileOut = dir + fileName;
      File d = new File(dir);

      if (d.exists() && !d.isDirectory()) {

        d.delete();
      }

      if (!d.exists()) {
        d.mkdirs();
      }

      File file = new File(fileOut);

      if (file.exists() && !file.isFile()) {

        file.delete();
      }
      if (!file.exists()) {
        file.createNewFile();
      }
    } catch (Exception e) {
    }

    try {
      inputStream = getApplicationContext().getResources().openRawResource(resID);
      bis = new BufferedInputStream(inputStream);

      fos = new FileOutputStream(fileOut);

      while ((len = bis.read(buffer)) != -1) {
        fos.write(buffer, 0, len);
      }

    } catch (Exception e) {

      return null;
    } finally {
      IOUtils_V1.closeStream(fos);
      IOUtils_V1.closeStream(bis);
      IOUtils_V1.closeStream(inputStream);
    }
    return fileOut;
  }

  /**
   * Reference-counted map from hashCode to listener binder. Each put adds one and each get takes
   * one away, removing the entry at zero. A get with an unknown key returns null.
   */
  private class IInterfacePool {
    final Map<Integer, IListenerWrapper> mListeners = new ConcurrentHashMap<Integer, IListenerWrapper>();

    public synchronized void putListener(IVitamioListener listener) {
      IListenerWrapper wrap = mListeners.get(listener.hashCode());
      if (wrap != null)
        wrap.refCount++;
      else
        mListeners.put(listener.hashCode(), new IListenerWrapper(listener));
    }

    public synchronized IVitamioListener getListener(int hashcode) {
      IListenerWrapper wrap = mListeners.get(hashcode);
      if (wrap != null) {
        IVitamioListener listener;
        if (--wrap.refCount == 0)
          mListeners.remove(hashcode);
        // The interface is rebuilt from the stored binder on each lookup.
        listener = IVitamioListener.Stub.asInterface(wrap.binder);
        return listener;
      }
      return null;
    }

    private class IListenerWrapper {
      IBinder binder;
      int refCount;

      public IListenerWrapper(IVitamioListener listener) {
        binder = listener.asBinder();
        refCount = 1;
      }
    }

  }
}
