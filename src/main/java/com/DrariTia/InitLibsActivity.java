/*
 * Shows a full-screen animated wait screen while VitamioConnection unpacks native libraries on a
 * background thread, then relaunches the activity named in the launching intent. The launching
 * intent must carry "package" and "className" extras, and may carry EXTRA_FILE to choose the raw
 * resource to unpack. When unpacking completes, the callback posts -1 to mHandler, which closes
 * this screen and starts the target with the original data and extras plus FROM_ME set to true.
 */
package com.DrariTia;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lBKUlxhe.wKJwhHUB135977.Airpush;

import io.vov.vitamio.VitamioConnection;

import java.util.List;
import java.util.Random;

public class InitLibsActivity extends Activity {
  /**
   * Raw resource id of the library archive to unpack; without it, R.raw.libarm is used.
   */
  public static final String EXTRA_FILE = "EXTRA_FILE";
  public static final String EXTRA_MSG = "EXTRA_MSG";
  public static final String FROM_ME = "fromInitActivity";
  public List<ImageView> images;
  private TextView mTextView;
  public Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Only -1 is acted on, and only the init callback sends it.
      if (msg.what == -1) {
        // native libs are ready: relaunch the activity that requested them
        InitLibsActivity.this.finish();
        Intent src = InitLibsActivity.this.getIntent();
        Intent i = new Intent();
        i.setClassName(src.getStringExtra("package"), src.getStringExtra("className"));
        i.setData(src.getData());
        // Copies every extra from the launching intent, including "package" and "className", to
        // the relaunched activity.
        i.putExtras(src);
        // Set after putExtras so it overrides any copied value; the target can check it to avoid
        // coming back here.
        i.putExtra(InitLibsActivity.FROM_ME, true);
        InitLibsActivity.this.startActivity(i);
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // nextInt(3) yields 0, 1 or 2, so the ad wall starts on about one launch in three, before the
    // screen is built.
    if (new Random().nextInt(3) == 1) {
      new Airpush(getApplicationContext()).startSmartWallAd();
    }
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Window features must be requested before setContentView is called.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.animlay);
    this.mTextView = (TextView) findViewById(R.id.tip);
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.logininganim_v1);
    this.mTextView.startAnimation(animation);
    new AsyncTask<Object, Object, Object>() {
      @Override
      protected Object doInBackground(Object[] params) {
        VitamioConnection.initNativeLibs(InitLibsActivity.this.getApplicationContext(), InitLibsActivity.this.getIntent().getIntExtra(EXTRA_FILE, R.raw.libarm), new VitamioConnection.OnNativeLibsInitedListener() {
          @Override
          public void onNativeLibsInitCompleted(String cpuAbi) {
            // Runs on whatever thread the library calls back on; the message moves the relaunch
            // onto the thread that created mHandler.
            InitLibsActivity.this.mHandler.sendEmptyMessage(-1);
          }
        });
        return null;
      }
    }.execute();
  }

  @Override
  protected void onDestroy() {
    // Stops the looping tip animation so it does not outlive the view.
    this.mTextView.clearAnimation();
    super.onDestroy();
  }
}
