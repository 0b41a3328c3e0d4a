/*
 * Names the preference file read by SharePreferenceUtil and the keys of stored lists. Its static
 * fields hold sort order, selection, list name, play queue and play index, which any caller can
 * read and write without synchronization.
 */
package com.MiteNix.Util;

import java.util.ArrayList;

public class StaticData {
	public final static String PREFERNCE="prerence";
	public final static String VIDEOLIST="VIDEO_LSIT";
	public final static String AUDIOLIST="AUDIO_LSIT";
	public final static String RECENTLIST="RECENT_LSIT";
	public final static String FAVORLIST="FAVOR_LSIT";
	public final static String PRIVATELIST="PRIVATE_LSIT";
	
	public final static String SORT_BY_="SORT_BY";
	public final static String IS_FIRST="is_first";
	
	public static int SORT_BY=0;
	
	public static int CURRENT_SELECTION=0;
	public static String NOW_lIST_NAME="";
	public static ArrayList<MediaInfo>  playLists=new ArrayList<MediaInfo>() ;
	public static int playId=0;
	public static boolean isCheck=false;
}
