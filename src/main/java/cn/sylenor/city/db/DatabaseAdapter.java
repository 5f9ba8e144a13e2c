/*
 * Caches JSON strings in the SQLite tables that DatabaseHelper creates: per-city film and cinema
 * lists in cache_table, seat maps keyed by cinema and hall in cache_seats, and one city list in
 * cache_city. Each save method first checks whether its key already has a row, then inserts a new
 * row or updates the existing one, so a key is never stored twice through these methods. For the
 * city cache, the type argument picks the column: 1 for hot films and 2 for cinema lists.
 */
package cn.sylenor.city.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库存取类
 * 
 */
public class DatabaseAdapter {

	/**
	 * Static, so all adapters share one helper, and each new adapter replaces it for every earlier
	 * instance.
	 */
	private static DatabaseHelper dbHelper;

	/**
	 * Type codes used by saveCacheData and getCacheData; any other value matches neither branch.
	 */
	private int HotFilmByPage = 1;
	private int CINEMALIST = 2;

	public DatabaseAdapter(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	public void saveCacheData(String cityID, String Json, int type) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Upsert on city_id. For example, saving type 2 for a city that already has hot_film
		// writes only cinema_list, and hot_film keeps its value.
		boolean isExist = isCityIDExist(cityID);
		if (!isExist) {
			values.put(DatabaseHelper.CITYID, cityID);
			if (HotFilmByPage == type) {
				values.put(DatabaseHelper.HOTFILM, Json);
			} else if (CINEMALIST == type) {
				values.put(DatabaseHelper.CINEMALIST, Json);
			}
			// 执行数据库的插入操作
			db.insertOrThrow(DatabaseHelper.TABLE_NAME, DatabaseHelper.TEMP, values);
			db.close();
		} else if (isExist) {
			if (HotFilmByPage == type) {
				values.put(DatabaseHelper.HOTFILM, Json);
			} else if (CINEMALIST == type) {
				values.put(DatabaseHelper.CINEMALIST, Json);
			}
			db.update(DatabaseHelper.TABLE_NAME, values, DatabaseHelper.CITYID + "=?", new String[] { String.valueOf(cityID) });
			db.close();
		}
	}

	/**
	 * Returns the JSON stored for the city in the column picked by type. It returns null when no
	 * row matches, when that column is null, or when type is neither 1 nor 2.
	 */
	public String getCacheData(String cityID, int type) {
		String result = null;
		String columns[] = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (HotFilmByPage == type) {
			columns = new String[] { DatabaseHelper.ID, DatabaseHelper.CITYID, DatabaseHelper.HOTFILM };
		} else if (CINEMALIST == type) {
			columns = new String[] { DatabaseHelper.ID, DatabaseHelper.CITYID, DatabaseHelper.CINEMALIST };
		}
		String selection = DatabaseHelper.CITYID + "=?";
		String[] selectionArgs = new String[] { String.valueOf(cityID) };
		Cursor c = db.query(DatabaseHelper.TABLE_NAME, columns, selection, selectionArgs, null, null, null);
		if (c.getCount() != 0) { // 当游标有数据时才执行
			boolean isNext = c.moveToFirst();
			if (isNext) {
				if (HotFilmByPage == type) {
					// Index 2 is the JSON column in both projections, because ID and CITYID always
					// come first.
					result = c.getString(2);
				} else if (CINEMALIST == type) {
					result = c.getString(2);
				}
			}
		}
		return result;
	}

	/**
	 * Deletes every row of cache_table and cache_seats but leaves cache_city and the table
	 * schemas. It always returns the constant ok, because a failing execSQL throws instead of
	 * returning.
	 */
	public String clearCacheData() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "delete from cache_table;";
		String sql_seats = "delete from cache_seats;";
		db.execSQL(sql);
		db.execSQL(sql_seats);
		return "ok";
	}

	/**
	 * 判断数据是否已经存在
	 */
	private boolean isCityIDExist(String cityID) {
		// True when at least one row has this city_id; only the row count is used, not the columns
		// fetched.
		boolean isExist = false;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String columns[] = new String[] { DatabaseHelper.ID, DatabaseHelper.CITYID, DatabaseHelper.HOTFILM, DatabaseHelper.CINEMALIST };
		String selection = DatabaseHelper.CITYID + "=?";
		String[] selectionArgs = new String[] { String.valueOf(cityID) };
		Cursor c = db.query(DatabaseHelper.TABLE_NAME, columns, selection, selectionArgs, null, null, null);
		if (c.getCount() == 0) {
			isExist = false;
		} else {
			isExist = true;
		}
		return isExist;
	}

	/**
	 * 存座位
	 */
	public void saveSeatList(String cinemaId, String hallId, String time, String seatListJson) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Upsert keyed on the pair cinemaId and hallId. A new pair inserts all four columns; an
		// existing pair overwrites only time and seat_list.
		boolean isExist = isSeatListExist(cinemaId, hallId);
		if (!isExist) {
			values.put(DatabaseHelper.TABLE_NAME_SEATS_CINEMAID, cinemaId);
			values.put(DatabaseHelper.TABLE_NAME_SEATS_HALL_ID, hallId);
			values.put(DatabaseHelper.TABLE_NAME_SEATS_SEAT_LIST, seatListJson);
			values.put(DatabaseHelper.TABLE_NAME_SEATS_TIME, time);
			// 执行数据库的插入操作
			db.insertOrThrow(DatabaseHelper.TABLE_NAME_SEATS, DatabaseHelper.TEMP, values);
			db.close();
		} else if (isExist) {
			values.put(DatabaseHelper.TABLE_NAME_SEATS_TIME, time);
			values.put(DatabaseHelper.TABLE_NAME_SEATS_SEAT_LIST, seatListJson);
			db.update(DatabaseHelper.TABLE_NAME_SEATS, values, DatabaseHelper.TABLE_NAME_SEATS_CINEMAID + "=? and " + DatabaseHelper.TABLE_NAME_SEATS_HALL_ID + "=? ", new String[] { cinemaId, hallId });
			db.close();
		}
	}

	/**
	 * 取座位
	 */
	public String[] getSeatList(String cinemaId, String hallId) {
		// Returns a two-element array, seat_list then time, taken from projection indices 3 and 4
		// of the first row with this cinema and hall. It returns null when no such row exists.
		String[] result = null;
		String columns[] = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		columns = new String[] { DatabaseHelper.ID, DatabaseHelper.TABLE_NAME_SEATS_CINEMAID, DatabaseHelper.TABLE_NAME_SEATS_HALL_ID, DatabaseHelper.TABLE_NAME_SEATS_SEAT_LIST, DatabaseHelper.TABLE_NAME_SEATS_TIME };
		String selection = DatabaseHelper.TABLE_NAME_SEATS_CINEMAID + "=? and " + DatabaseHelper.TABLE_NAME_SEATS_HALL_ID + "=?";
		String[] selectionArgs = new String[] { cinemaId, hallId };
		Cursor c = db.query(DatabaseHelper.TABLE_NAME_SEATS, columns, selection, selectionArgs, null, null, null);
		if (c.getCount() == 0) { // 当游标无数据时
			result = null;
		}else {
			boolean isNext = c.moveToFirst();
			if (isNext) { 
			 //return seat_list,time
				result =  new String[]{c.getString(3),c.getString(4)};
			}
		}
		return result;
	}

	/**
	 * 判断座位数据是否已经存在
	 */
	private boolean isSeatListExist(String cinemaID, String hallId) {
		// Both cinema and hall must match, so the same hall id under another cinema counts as a
		// different key.
		boolean isExist = false;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String columns[] = new String[] { DatabaseHelper.ID, DatabaseHelper.TABLE_NAME_SEATS_CINEMAID, DatabaseHelper.TABLE_NAME_SEATS_HALL_ID, DatabaseHelper.TABLE_NAME_SEATS_SEAT_LIST };
		String selection = DatabaseHelper.TABLE_NAME_SEATS_CINEMAID + "=?  and " + DatabaseHelper.TABLE_NAME_SEATS_HALL_ID + "=? ";
		String[] selectionArgs = new String[] { cinemaID, hallId };
		Cursor c = db.query(DatabaseHelper.TABLE_NAME_SEATS, columns, selection, selectionArgs, null, null, null);
		if (c.getCount() == 0) {
			isExist = false;
		} else {
			isExist = true;
		}
		return isExist;
	}

	/**
	 * 存城市列表
	 */
	public void saveCityList(String json) {
		// Replaces the whole table: deleting every row before the insert leaves cache_city with
		// exactly one row after each save, so getCityList never has to choose between rows.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.CITY_LIST, json);
		db.delete(DatabaseHelper.TABLE_NAME_CITY, null, null);
		db.insertOrThrow(DatabaseHelper.TABLE_NAME_CITY, null, values);
		db.close();
	}

	/**
	 * 取城市列表
	 */
	public String getCityList() {
		String result = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.query(DatabaseHelper.TABLE_NAME_CITY, new String[] { DatabaseHelper.CITY_LIST }, null, null, null, null, null);
		// moveToFirst is false on an empty table, which leaves result null.
		if (c.moveToFirst()) {
			result = c.getString(0);
		}
		c.close();
		return result;
	}

}
