package com.MiteNix.Util;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class SharePreferencesArray {

	// key holding the number of stored entries
	String AMOUNT = "Amount";

	Activity mActivity;

	public SharePreferencesArray(Activity _mActivity) {
		mActivity = _mActivity;
	}

	/**
	 * Stores the list in a preference file named after the array, one entry
	 * per index key plus the entry count.
	 */
	public void creatAndUpdataArray(String _arrayName,
			ArrayList<String> _inputArray) {

		SharedPreferences mSharedPreferences = mActivity.getSharedPreferences(
				_arrayName, Activity.MODE_PRIVATE);

		mSharedPreferences.edit().putInt(AMOUNT, _inputArray.size()).commit();

		for (int i = 0; i < _inputArray.size(); i++) {
			mSharedPreferences.edit().putString("" + i, _inputArray.get(i))
					.commit();
		}

	}

	/**
	 * Reads the stored list; returns a single "false" entry when nothing is
	 * stored.
	 */
	public ArrayList<String> getArray(String _arrayName) {

		ArrayList<String> outputArray = new ArrayList<String>();

		SharedPreferences mSharedPreferences = mActivity.getSharedPreferences(
				_arrayName, Activity.MODE_PRIVATE);

		int amount = mSharedPreferences.getInt(AMOUNT, 0);

		if (amount != 0) {
			for (int i = 0; i < amount; i++) {
				outputArray.add(mSharedPreferences.getString("" + i, "false"));
			}
		} else
			outputArray.add("false");

		return outputArray;
	}

}
