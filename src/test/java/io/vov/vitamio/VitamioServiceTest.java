/*
 * Runs VitamioService under Robolectric to check when its native libraries are unpacked. bindable
 * lets binding reach the service, and deliverStart passes the service's own start request to
 * onStartCommand. request chains VitamioConnection.initNativeLibs with that delivery and returns
 * what the listener got, which stays "none" until it is called. Each test sets the service's
 * SharedPreferences first to pick a branch: a saved version equal to the app's, a missing raw
 * resource, or an unpacking flagged as already running.
 */
package io.vov.vitamio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import com.DrariTia.Host;
import com.DrariTia.R;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The service's rules: when the decoders are unpacked, and what the listener is told. */
@RunWith(RobolectricTestRunner.class)
public class VitamioServiceTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private ServiceController<VitamioService> svc;
  /**
   * Lock file in the library folder. Every test checks it is gone once the listener has answered.
   */
  private final File lock = new File(VitamioInstaller.getLibraryPath(), "inited.lock");

  /** The system's part: VitamioService created, and binding its intent reaches it. */
  public static ServiceController<VitamioService> bindable(Application app) {
    ServiceController<VitamioService> c = Robolectric.buildService(VitamioService.class).create();
    // Maps this package's service intent to the binder from onBind, so bindService connects.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        new Intent(IVitamioService.class.getName()).setPackage(app.getPackageName()),
        new ComponentName(app, VitamioService.class), c.get().onBind(null));
    return c;
  }

  /** The system's part: hands the start the service asked for to its onStartCommand. */
  public static void deliverStart(Application app, VitamioService s) throws Exception {
    Intent[] start = {null};
    // Polls because the start is requested off the test thread. Bind entries, which have no
    // component, are skipped.
    Host.await(() -> {
      Intent i = shadowOf(app).getNextStartedService(); // a bind is listed too, without component
      if (i != null && i.getComponent() != null) start[0] = i;
      return start[0] != null;
    });
    s.onStartCommand(start[0], 0, 1);
  }

  @Before
  public void setUp() {
    Host.reset();
    svc = bindable(app);
  }

  @After
  public void tearDown() {
    svc.destroy();
  }

  private SharedPreferences prefs() {
    return app.getSharedPreferences("vitamio_service", 0);
  }

  private AtomicReference<String> request(int raw) throws Exception {
    // "none" marks that the listener has not been called, because null is a real answer.
    AtomicReference<String> got = new AtomicReference<>("none");
    VitamioConnection.initNativeLibs(app, raw, got::set);
    deliverStart(app, svc.get());
    return got;
  }

  @Test
  public void sameVersionSkipsUnpackButTellsListener() throws Exception {
    int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
    // A saved version equal to the app's versionCode makes the service skip unpacking.
    prefs().edit().putInt("vitamio_service_version", version).commit();
    AtomicReference<String> got = request(R.raw.libarm);
    Host.await(() -> !"none".equals(got.get()));
    assertEquals(VitamioInstaller.getLibraryPath(), got.get());
    assertFalse(lock.exists());
  }

  @Test
  public void failedCopyTellsNullAndClearsRunningFlag() throws Exception {
    // The listener gets null, and the running flag is read with a default of true, so a missing
    // key would fail the check.
    AtomicReference<String> got = request(0); // no such raw resource
    Host.await(() -> !"none".equals(got.get()));
    assertNull(got.get());
    assertFalse(prefs().getBoolean("vitamio_service_libs_initing", true));
    assertFalse(lock.exists());
  }

  /** The handler thread is blocked in loadLibs' wait for a setup flagged as running. */
  private static boolean waitingForOtherSetup() {
    // Matches a thread whose top frame is a wait method, with loadLibs within its top three
    // frames.
    return Thread.getAllStackTraces().values().stream().anyMatch(s -> s.length > 2
        && s[0].getMethodName().startsWith("wait")
        && Arrays.stream(s).limit(3).anyMatch(f -> f.getMethodName().equals("loadLibs")));
  }

  @Test
  public void runningSetupIsWaitedForAndNullWhenVersionNotReached() throws Exception {
    // Flags another unpacking as running before the request, so the service waits instead of
    // unpacking.
    prefs().edit().putBoolean("vitamio_service_libs_initing", true).commit();
    AtomicReference<String> got = request(R.raw.libarm);
    Host.await(VitamioServiceTest::waitingForOtherSetup);
    assertEquals("none", got.get());
    // Clearing the flag ends the wait. No version was saved, so the listener gets null.
    prefs().edit().putBoolean("vitamio_service_libs_initing", false).commit();
    Host.await(() -> !"none".equals(got.get()));
    assertNull(got.get());
    assertFalse(lock.exists());
  }
}
