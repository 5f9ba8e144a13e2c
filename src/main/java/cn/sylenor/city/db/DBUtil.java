/*
 * Reads the cache.sql asset into a list of SQL statements, one per CRLF-separated chunk, for
 * DatabaseHelper to run when the database is first created.
 */
package cn.sylenor.city.db;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

public class DBUtil {
	
	public static ArrayList<String> readSQLData(Context context) {
		ArrayList<String> sqls = new ArrayList<String>();
		AssetManager assets = context.getAssets();
		try {
			InputStream in;
			in = assets.open("cache.sql");
			Scanner input = new Scanner(in);
			// Splits on CRLF only, so a file with bare LF line endings is returned as a single
			// chunk.
			input.useDelimiter("\r\n");
			while (input.hasNext()) {
				sqls.add(input.next());
			}
			in.close();
		} catch (IOException e) {
			// If the asset cannot be opened, the method returns an empty list.
			e.printStackTrace();
		}
		return sqls;
	}
}
