package com.zmini.tools.base;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the tools library's asset reader: the UTF-8 text of the asset dir/name, empty when
 * there is none.
 */
public class JIOUtils {

	public static String getFromAssets(Context context, String dir, String name) {
		try (InputStream in = context.getAssets().open(dir + "/" + name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
