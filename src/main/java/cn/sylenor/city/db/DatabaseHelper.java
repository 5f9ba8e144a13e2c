/*
 * Opens the cache.db SQLite file and defines the table and column names shared with
 * DatabaseAdapter. On first creation it builds cache_table and cache_seats, then runs each
 * statement from the cache.sql asset inside one transaction; that script is where cache_city comes
 * from. When the version goes up, only the two cache tables are dropped and rebuilt.
 */
package cn.sylenor.city.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 数据库访问辅助类
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private final String TAG = DatabaseHelper.class.getSimpleName();

	/**
	 * Raising this value makes onUpgrade run on existing installs, which discards the cached
	 * films, cinemas and seats.
	 */
	private static final int VERSION = 2;

	// SQLite数据库文件名
	private static final String DB_NAME = "cache.db";

	// 表名
	public static final String TABLE_NAME = "cache_table";
	public static final String ID = "id";
	public static final String CITYID = "city_id";
	public static final String HOTFILM = "hot_film";//电影列表
	public static final String CINEMALIST = "cinema_list";//影院列表
	/**
	 * A nullable column, passed to insertOrThrow as the nullColumnHack, so an insert with empty
	 * values still has a column to write.
	 */
	public static final String TEMP = "temp";

	// 影院座位表
	public static final String TABLE_NAME_SEATS = "cache_seats";
	public static final String TABLE_NAME_SEATS_CINEMAID = "cinema_id";
	public static final String TABLE_NAME_SEATS_HALL_ID = "hall_id";
	public static final String TABLE_NAME_SEATS_SEAT_LIST = "seat_list";
	public static final String TABLE_NAME_SEATS_TIME = "time";

	// 城市列表表，由 cache.sql 创建
	public static final String TABLE_NAME_CITY = "cache_city";
	public static final String CITY_LIST = "city_list";

	// 创建数据表
	public static final String CREATE_TABLE = "create table " + TABLE_NAME + " ("
			+ ID + " integer primary key autoincrement, "
			+ CITYID + " text, "
			+ HOTFILM + " text, "
			+ CINEMALIST + " text, "
			+ TEMP + " null);";

	public static final String CREATE_TABLE_SEATS = "create table " + TABLE_NAME_SEATS + " ("
			+ ID + " integer primary key autoincrement, "
			+ TABLE_NAME_SEATS_CINEMAID + " text, " 
			+ TABLE_NAME_SEATS_HALL_ID + " text, " 
			+ TABLE_NAME_SEATS_SEAT_LIST + " text, "
			+ TABLE_NAME_SEATS_TIME + " text, "  
			+ TEMP + " null);";

	/**
	 * Kept so that onCreate can reach the assets holding cache.sql.
	 */
	private Context context;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
		db.execSQL(CREATE_TABLE_SEATS);
		ArrayList<String> sqls = DBUtil.readSQLData(context); // 读SQL文件
		// If any script statement throws, none of the script's changes are kept; the two tables
		// created above lie outside this transaction.
		db.beginTransaction();// 手动设置开始事务
		try {
			for (int i = 0; i < sqls.size(); i++) {
				db.execSQL(sqls.get(i));
			}
			db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
		} finally {
			db.endTransaction();// 处理完成
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// cache.sql is not run again here, so cache_city keeps its rows across upgrades.
		if (newVersion > oldVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_SEATS);
			db.execSQL(CREATE_TABLE);
			db.execSQL(CREATE_TABLE_SEATS);
		}
	}

}
