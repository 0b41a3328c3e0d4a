/*
 * Settings screen for the decode mode and for the folder that scans start from, both kept in
 * preferences. The decode choice is a boolean under "decode", where true means hardware. The
 * folder is stored under "scanpath"; it is picked in FileBrowerActivity and comes back through
 * onActivityResult.
 */
package com.MiteNix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MiteNix.Util.AlertDialogUtil;
import com.MiteNix.Util.SharePreferenceUtil;
import com.DrariTia.R;
import com.lBKUlxhe.wKJwhHUB135977.Airpush;

import java.util.Random;

public class SettingsActivity extends Activity implements View.OnClickListener {
	private RelativeLayout decodeButton, pathButton, aboutButton;
	private TextView decodemodeTextView, selectpathTextView;
	private SharePreferenceUtil mPreferenceUtil;
	/**
	 * Index 0 maps to a true "decode" value and index 1 to false.
	 */
	private String[] decodes = { "Hardware decode", "Software decode" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if ((new Random()).nextInt(3) == 1){
		 	Airpush 	airpush1 	= new Airpush(getApplicationContext());	
			airpush1.startSmartWallAd();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_v1);
		init();
	}

	private void init() {
		pathButton = (RelativeLayout) findViewById(R.id.path);
		aboutButton = (RelativeLayout) findViewById(R.id._supply);
		decodeButton = (RelativeLayout) findViewById(R.id.decode);
		pathButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		decodeButton.setOnClickListener(this);
		selectpathTextView = (TextView) findViewById(R.id.selectpath);
		decodemodeTextView = (TextView) findViewById(R.id.whitchdecode);
		mPreferenceUtil = new SharePreferenceUtil(this);
		decodemodeTextView.setText(mPreferenceUtil.getPreferenceValue("decode",
				true) ? decodes[0] : decodes[1]);
		// Seeds "scanpath" with the storage root on first use, the same default the main screen's
		// scan falls back to.
		String path = mPreferenceUtil.getPreferenceValue("scanpath", null);
		if (path == null) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
			mPreferenceUtil.savePreference("scanpath", path);
		}
		selectpathTextView.setText(path);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.path:
			Intent intent = new Intent(this, FileBrowerActivity.class);
			// onActivityResult does not check this request code.
			startActivityForResult(intent, 0);
			break;
		case R.id.decode:
			boolean decodetype = mPreferenceUtil.getPreferenceValue(
					"decode", true);
			new AlertDialog.Builder(this)
					.setTitle("Sort by:")
					.setSingleChoiceItems(decodes, (decodetype?0:1),

							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// which==0 turns the chosen index back into the boolean; for
									// example, picking Software decode saves false.
									mPreferenceUtil.savePreference("decode",
											which==0);
									decodemodeTextView.setText(decodes[which]);
									dialog.dismiss();

								}
							}).show();
			break;
		case R.id._supply:
			new AlertDialogUtil(SettingsActivity.this, null).set5Star();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// FileBrowerActivity returns an intent only after a long press on a folder, so backing out
		// of it keeps the saved path.
		if (data != null) {
			String path = data.getStringExtra("path");
			System.out.println(path + "qqqq");
			selectpathTextView.setText(path);
			mPreferenceUtil.savePreference("scanpath", path);
		}
	}

}
