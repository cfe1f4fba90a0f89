/*
 * Reads a product table from an app asset once and caches it in a static list. Each row is an
 * Object array indexed by the column constants below. getPID fetches the text through JIOUtils
 * with two names built from byte arrays. It parses the text as a JSON array of arrays, dropping
 * empty rows and the header row whose first cell is "id".
 */
package com.melnorio.yyjdd;

import android.content.Context;
import android.text.TextUtils;

import com.zmini.tools.base.JIOUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseConfigs {
	public static final int ID_S = 0;
	public static final int MIGU_S = 1;
	public static final int UNICOM_S = 2;
	public static final int TELECOM_S = 3;
	public static final int PRICE_S = 4;
	public static final int NAME_S = 5;
	public static final int KUPAI_I = 6;
	public static final int XIAOMI_S = 7;

	/**
	 * Shared by all callers. Once it is non-null, getPID returns it without reading the asset
	 * again.
	 */
	private static List<Object[]> list = null;
	public static List<Object[]> getPID(Context context) {
		if(list!= null)
			return list;
		
		String jsonStr =JIOUtils.getFromAssets(context, getConfigFileName(), getListFileName()) ;
		
		try {
			// Empty or missing text returns null and leaves the cache unset, so the next call
			// tries again.
			if(TextUtils.isEmpty(jsonStr))
				return null;
			
			list = new LinkedList<Object[]>();
			JSONArray array = new JSONArray(jsonStr);
			for (int i = 0; i < array.length(); i++) {
				// Each element must itself be a JSONArray. Any other type throws a
				// ClassCastException, which the catch below does not handle.
				JSONArray row = (JSONArray) array.get(i);
				if(row.length()<1)
					continue;
				if ("id".equals(row.get(ID_S)))
					continue;
				Object[] item = new Object[row.length()];
				for (int j = 0; j < row.length(); j++) {
					item[j]= row.get(j);
				}
				list.add(item);
			}
		} catch (JSONException e) {
			// After a parse error, the rows added so far stay cached and are returned.
			System.out.println("list error");
			e.printStackTrace();
		}
		return list;

	}
	private static String getConfigFileName() {
		return new String(
				new byte[] { 121, 105, 110, 103, 121, 105, 108, 105, 115, 116, 46, 99, 102, 103 });
	}

	private static String getListFileName() {
		return new String(new byte[] {	99, 111, 109, 46, 122, 
				122, 113, 121, 46, 121, 
				121, 106, 100, 100, 46, 
				108, 105, 115, 116 });
	}

}
