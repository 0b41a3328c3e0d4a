/*
 * Follows the first start through decoder setup. With no lock file, MainBrowerActivity hands off
 * to InitLibsActivity; once the service has run, the lock file exists and the activity is
 * reopened; the reopened activity then shows its list and starts nothing else.
 */
package com.DrariTia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.MiteNix.MainBrowerActivity;
import com.MiteNix.StartTest;
import io.vov.vitamio.VitamioInstaller;
import io.vov.vitamio.VitamioService;
import io.vov.vitamio.VitamioServiceTest;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** The first start unpacks the decoders through VitamioService; a later one goes on. */
@RunWith(RobolectricTestRunner.class)
public class DecoderSetupTest {
  @Before
  public void setUp() {
    // Host holds state shared across tests, so each test begins from a fresh reset.
    Host.reset();
  }

  @Test
  public void firstStartSetsUpDecodersThenListShows() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ShadowApplication sys = shadowOf(app);
    File lock = new File(VitamioInstaller.getLibraryPath(), "inited.lock");
    // Precondition: the decoders have not been set up yet.
    assertFalse(lock.exists());

    MainBrowerActivity main =
        Robolectric.buildActivity(MainBrowerActivity.class, StartTest.launcher()).setup().get();
    // These checks match the extras that CheckLibs_V1.checkVideoLibs puts on the intent before it
    // finishes the caller.
    assertTrue(main.isFinishing());
    Intent init = sys.getNextStartedActivity();
    assertEquals(InitLibsActivity.class.getName(), init.getComponent().getClassName());
    assertEquals(MainBrowerActivity.class.getName(), init.getStringExtra("className"));
    assertEquals(app.getPackageName(), init.getStringExtra("package"));
    assertEquals(app.getString(R.string.cxv1_init_decoders),
        init.getStringExtra(InitLibsActivity.EXTRA_MSG));

    ServiceController<VitamioService> svc = VitamioServiceTest.bindable(app);
    InitLibsActivity initAct = Robolectric.buildActivity(InitLibsActivity.class, init).setup().get();
    VitamioServiceTest.deliverStart(app, svc.get());
    // Setup runs asynchronously, so the test waits until InitLibsActivity has started the next
    // activity.
    Host.await(() -> sys.peekNextStartedActivity() != null);
    svc.destroy();

    assertTrue(lock.exists());
    assertTrue(initAct.isFinishing());
    Intent back = sys.getNextStartedActivity();
    assertEquals(MainBrowerActivity.class.getName(), back.getComponent().getClassName());
    // FROM_ME marks the reopened activity as coming back from setup.
    assertTrue(back.getBooleanExtra(InitLibsActivity.FROM_ME, false));

    MainBrowerActivity again =
        Robolectric.buildActivity(MainBrowerActivity.class, back).setup().get();
    // With the lock file now present the check passes, so the activity stays open and shows its
    // list.
    assertFalse(again.isFinishing());
    assertNotNull(again.findViewById(R.id.media_list));
    assertNull(sys.getNextStartedActivity());
  }
}
