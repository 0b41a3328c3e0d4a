/*
 * Stores single int, boolean and string values in one private preference file,
 * StaticData.PREFERNCE, and hands string lists to SharePreferencesArray, which keeps each list in
 * its own file. addList keeps a list ordered most recent first. The constructor casts the Context
 * to Activity, so it must be given an Activity.
 */
package com.MiteNix.Util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class SharePreferenceUtil {

	private SharedPreferences mPreferences;

	private SharePreferencesArray mPreferencesArray;

	public SharePreferenceUtil(Context mContext) {
		mPreferencesArray = new SharePreferencesArray((Activity) mContext);
		mPreferences = mContext.getSharedPreferences(StaticData.PREFERNCE,
				Context.MODE_PRIVATE);
	}

	public ArrayList<String> getPreferencesArray(String name) {
		ArrayList<String> mList = new ArrayList<String>();
		mList = mPreferencesArray.getArray(name);
		// getArray always returns at least one element, with a lone "false" meaning nothing is
		// stored, so this turns that case into an empty list.
		if (mList.get(0).equals("false")) {
			mList.remove(0);
		}
		return mList;
	}

	public void savePrefernceArray(String name, ArrayList<String> mList) {
		mPreferencesArray.creatAndUpdataArray(name, mList);
	}

	public void savePreference(String key, int value) {
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putInt(key, value);
		mEditor.commit();
	}

	public void savePreference(String key, boolean value) {
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}

	public void savePreference(String key, String value) {
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putString(key, value);
		mEditor.commit();
	}

	public int getPreferenceValue(String key, int defValue) {
		return mPreferences.getInt(key, defValue);

	}

	public boolean getPreferenceValue(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public String getPreferenceValue(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public void addList(String path, String listName) {
		ArrayList<String> tempList = new ArrayList<String>();
		tempList = getPreferencesArray(listName);
		// The empty marker is already stripped, so this branch runs only when a stored first entry
		// is literally "false". It drops that entry and does not add path.
		if (tempList.size() > 0 && tempList.get(0).equals("false"))
			tempList.remove(0);
		else if (tempList.size() != 0) {
			// move the path to the front, removing an earlier occurrence
			int tem = -1;
			int i = 0;
			for (String s : tempList) {
				if (path.equals(s)) {
					tem = i;
					break;
				}
				i++;
			}
			// Example: with [a, b, c], path b gives tem 1, so the result is [b, a, c]. Path d
			// gives [d, a, b, c].
			if (tem == -1) {
				tempList.add(0, path);
			} else {
				tempList.remove(tem);
				tempList.add(0, path);
			}
		} else {
			tempList.add(path);
		}
		// Writes the new count, so old higher-index entries left in the file are never read back.
		savePrefernceArray(listName, tempList);
	}

}
