/*
 * Keeps the current trip as a row in the SQLite table "Trip", with static methods to write, patch,
 * read and drop it. replaceTrip clears the table and inserts one row inside a transaction, and
 * most update methods pass no where clause, so they change every row and depend on replaceTrip
 * having left at most one. Every method pairs DatabaseManager's openDatabase with releaseDatabase
 * in a finally block. Errors are logged and turned into -1, 0, false or null instead of being
 * thrown. getTripById rebuilds a TripData from the plain columns, the Params and EstimateParam
 * JSON, the Segments string and the records that TripDbUtil keeps.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.binhanh.sdriver.main.common.TripStatus;
import com.google.android.gms.maps.model.LatLng;

/**
 * toJson, fromJson and getBoolean are called unqualified and are not declared here or statically
 * imported, so they come from BaseTable.
 */
public class TripDao extends BaseTable {
	private static final String TABLE_NAME = "Trip";

	private static final String TRIP_ID = "TripID";

	private static final String USER_ID = "UserID";

	private static final String FROM_NAME = "FromName";

	private static final String FROM_ADDRESS = "FromAddress";

	private static final String FROM_LOCATION = "FromLocation";

	private static final String TO_NAME = "ToName";

	private static final String TO_ADDRESS = "ToAddress";

	private static final String TO_LOCATION = "ToLocation";

	private static final String NOTE = "Note";

	private static final String TIME = "Time";

	private static final String PHONE = "Phone";

	private static final String IS_ROUTE = "isRoute";

	private static final String ROUTE_NAME = "RouteName";

	private static final String PRICE = "Price";

	private static final String STATUS = "Status";

	private static final String DISTANCE = "Distance";

	private static final String UPDATE_DATE = "UpdateDate";

    private static final String SALE_OFF_TYPE = "SaleOffType";
	private static final String VALUE_SALE_OFF = "ValueSaleOff";
	private static final String UNIT_SOURCE = "UnitSource";
    private static final String OPERATOR = "Operator";

	private static final String BOOK_TYPE = "BookType";
	private static final String PRIORITY = "Priority";
	private static final String IS_RECEIVED_CALL = "IsReceivedCall";
	/**
	 * Existing databases hold a column with exactly this string as its name, so changing the value
	 * breaks reads and writes on tables that were already created.
	 */
	private static final String LANDMARK_NAME = "LanmarkName";

	private static final String NEW_BOOK_ID = "NewBookID";
	private static final String TRIP_TYPE = "TripType";
	private static final String CREATED_TRIP_ID = "CreatedTripID";
	private static final String USER_TYPE = "UserType";

	/**
	 * Params holds the whole TripData as JSON, but readParams copies back only the fields that
	 * have no column of their own.
	 */
	private static final String PARAMS = "Params";
	private static final String TRACKING_PARAM = "TrackingParam";
	private static final String ESTIMATE_PARAM = "EstimateParam";

	private static final String BLACKBOX_BOOK_ID = "blackboxBookId";

	/**
	 * Segments is part of the create statement, and addSegmentsColumn can also add it to a table
	 * that already exists.
	 */
	private static final String SEGMENTS = "Segments";


	/**
	 * The table has no primary key and TripID is not unique, so the single-row rule depends on
	 * replaceTrip deleting before it inserts. IsReceivedCall defaults to true and isRoute defaults
	 * to false when an insert leaves them out.
	 */
	public static String getCreateTableSql() {
		Logger.debug("getCreateTableSql .................... " + TABLE_NAME);
		return "CREATE TABLE " + TABLE_NAME + "(" + TRIP_ID + " VARCHAR(255),"
				+ USER_ID + " INTEGER " + "," + FROM_ADDRESS + " VARCHAR(100) "+ "," + FROM_NAME + " VARCHAR(30)"
				+ "," + FROM_LOCATION + " VARCHAR(30) " + "," + TO_NAME + " VARCHAR(30)" + ", " + TO_ADDRESS
				+ " VARCHAR(100), " + TO_LOCATION + " VARCHAR(30), " + NOTE + " VARCHAR(255) " + "," + TIME
				+ " INTEGER " + "," + PHONE + " VARCHAR(15), " + IS_ROUTE
				+ " BOOL DEFAULT (0)," + ROUTE_NAME + " VARCHAR(100)," + PRICE
				+ " INTEGER, " + STATUS + " INTEGER, " + DISTANCE + " FLOAT, "
				+ SALE_OFF_TYPE + " INTEGER, " + VALUE_SALE_OFF + " INTEGER, "
				+ UNIT_SOURCE + " INTEGER, " + OPERATOR + " INTEGER, "
				+ BOOK_TYPE + " INTEGER, "
				+ PRIORITY + " INTEGER, " + IS_RECEIVED_CALL
				+ " BOOL DEFAULT (1), " + LANDMARK_NAME + " VARCHAR(100), "
				+ NEW_BOOK_ID + " VARCHAR(40), " + TRIP_TYPE + " INTEGER, "
				+ CREATED_TRIP_ID + " VARCHAR(40), " + USER_TYPE + " INTEGER, "
				+ TRACKING_PARAM + " VARCHAR, "+ SEGMENTS + " VARCHAR, " + PARAMS + " VARCHAR, " + ESTIMATE_PARAM + " VARCHAR, "
				+ BLACKBOX_BOOK_ID + " INTEGER ," + UPDATE_DATE + "  INTEGER" + ")";
	}

	public static String getDropTableSql() {
		Logger.debug("getDropTableSql .................... " + TABLE_NAME);
		return "DROP TABLE IF EXISTS " + TABLE_NAME;
	}

	/**
	 * A null trip returns -1. Otherwise a null trip id is passed, so the status is written to
	 * every row.
	 */
	public static int saveStatus(Context context, TripData data) {
		if (data == null)
			return -1;
		return updateStatus(context, data.status, null);
	}

	/**
	 * Returns the new row id, or -1 if the insert failed or threw. fromAddress, status,
	 * saleOffType, unitSource, operator and userType must be non-null. If any is null, the
	 * exception is logged and endTransaction runs without success, so the earlier delete is rolled
	 * back and the old row stays.
	 */
	public static long replaceTrip(Context context, TripData data,
								   long userId) {
		SQLiteDatabase database = null;
		long id = -1;
		try {
			database = DatabaseManager.getInstance(context).openDatabase();


			// The delete and the insert commit together, so readers never see an empty table
			// midway through a successful replace.
			database.beginTransaction();
			database.delete(TABLE_NAME, null, null);

			ContentValues values = new ContentValues();
			values.put(TRIP_ID, data.tripId);

			values.put(USER_ID, userId);

			values.put(FROM_ADDRESS, data.fromAddress.address);
			values.put(FROM_NAME, data.fromAddress.name);
			values.put(FROM_LOCATION,
					LocationConverter.locationToString(data.fromAddress.location));

			if (data.toAddress != null) {
				values.put(TO_NAME, data.toAddress.name);
				values.put(TO_ADDRESS, data.toAddress.address);
				values.put(TO_LOCATION,
						LocationConverter.locationToString(data.toAddress.location));
			}

			values.put(NOTE, data.comment);

			values.put(TIME, data.waitMinutes);

			values.put(PHONE, data.phone);

			// Status is stored by its id and read back through TripStatus.fromId.
			values.put(STATUS, data.status.getId());
			values.put(UPDATE_DATE,data.updatedAt);

			// The enums are stored as ordinals and read back with EnumUtil.fromOrdinal, so
			// reordering their constants changes the meaning of rows already stored.
			values.put(SALE_OFF_TYPE, data.saleOffType.ordinal());
			values.put(VALUE_SALE_OFF, data.saleOffValue);
			values.put(UNIT_SOURCE, data.unitSource.ordinal());
			values.put(OPERATOR, data.operator.ordinal());

			values.put(BOOK_TYPE, data.bookType);
			values.put(PRIORITY, data.priority);
			values.put(IS_RECEIVED_CALL, data.receivedCall);
			values.put(LANDMARK_NAME, data.landmarkName);

			values.put(USER_TYPE, data.userType.ordinal());
			
			values.put(PRICE, data.price);

			values.put(BLACKBOX_BOOK_ID, data.blackboxBookId);

			// Distance, displayType, searchRadius, createdTime, flags and fields reach the
			// database only through this JSON.
			values.put(PARAMS, toJson(data));
			// When there are no estimate params, the column stays NULL in the fresh row, and
			// getTripById then leaves them unset.
			if(data.getEstimateParams() != null) {
				values.put(ESTIMATE_PARAM, toJson(data.getEstimateParams()));
			}

			// insert reports failure by returning -1, so this loop makes up to three attempts:
			// retry goes 0→1, 1→2, 2→3, and the fourth check (3 < 3) stops it. Deleting before
			// each attempt keeps the table at one row at most.
			int retry = 0;
			while (id == -1 && retry++ < 3) {
				database.delete(TABLE_NAME, null, null);
				id = database.insert(TABLE_NAME, null, values);
			}
			// This is reached even when all three inserts returned -1, so the delete commits and
			// the table ends empty.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			ErrorLogger.logError("", e);
		} finally {
			// database is still null when openDatabase threw, so there is no transaction to end.
			if(database!=null) {
				database.endTransaction();
			}
			DatabaseManager.getInstance(context).releaseDatabase();
		}
		return id;
	}

	/**
	 * A null or empty tripId leaves the where clause null and updates every row. status must be
	 * non-null. Returns the number of rows changed, which is 0 when the id matches nothing, or -1
	 * after a logged exception.
	 */
	public static int updateStatus(Context context, TripStatus status, String tripId) {
        SQLiteDatabase database = null;
		try {
			database = DatabaseManager.getInstance(context).openDatabase();

			ContentValues values = new ContentValues();
            values.put(STATUS, status.getId());

            String where = null;
            String[] whereArgs = null;
            if(tripId != null && tripId.isEmpty() == false) {
                where = TRIP_ID + " = ?";
                whereArgs = new String[] { tripId };
            }
            int retry = 0;
            int row = -1;
            while (row == -1 && retry++ < 3) {
                row = database.update(TABLE_NAME, values, where, whereArgs);
            }
			return row;
		} catch (Exception e) {
			ErrorLogger.logError("", e);
		} finally {
			DatabaseManager.getInstance(context).releaseDatabase();
		}

		return -1;
	}

    /**
     * Updates the status of every row.
     */
    public static int updateStatus(Context context, TripStatus status) {
        return updateStatus(context, status, null);
    }

    /**
     * Applies the caller's values to every row. The result is true whenever update returned
     * without throwing, so an empty table (row = 0) still gives true.
     */
    public static boolean updateAll(Context context, ContentValues values) {
		int row = -1;
		try {
			SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();

			int retry = 0;
			while (row == -1 && retry++ < 3) {
				row = database.update(TABLE_NAME, values, null, null);
			}
		} catch (Exception e) {
			ErrorLogger.logError("", e);
		} finally {
			DatabaseManager.getInstance(context).releaseDatabase();
		}
		return row != -1;

	}

	/**
	 * Sets ValueSaleOff to 0 on every row and keeps the other sale-off columns. The result is true
	 * even when no row exists.
	 */
	public static boolean resetValueSaleOff(Context context) {
		int row = -1;
		try {
			SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();

			ContentValues values = new ContentValues();
			values.put(VALUE_SALE_OFF, 0);

			int retry = 0;
			while (row == -1 && retry++ < 3) {
				row = database.update(TABLE_NAME, values, null, null);
			}
		} catch (Exception e) {
			ErrorLogger.logError("", e);
		} finally {
			DatabaseManager.getInstance(context).releaseDatabase();
		}
		return row != -1;

	}

	/**
	 * An empty tripId updates every row. An id that matches nothing changes 0 rows and still
	 * returns true.
	 */
	public static boolean updateNewBookId(Context context, String newBookId, String tripId) {
		int row = -1;
		try {
			SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();

			ContentValues values = new ContentValues();
			values.put(NEW_BOOK_ID, newBookId);

			String where = null;
			String[] whereArgs = null;
			if(tripId != null && tripId.isEmpty() == false) {
				where = TripDao.TRIP_ID + " = ?";
				whereArgs = new String[] { tripId };
			}

			int retry = 0;
			while (row == -1 && retry++ < 3) {
				row = database.update(TABLE_NAME, values, where, whereArgs);
			}
		} catch (Exception e) {
			ErrorLogger.logError("", e);
		} finally {
			DatabaseManager.getInstance(context).releaseDatabase();
		}
		return row != -1;
	}

	/**
	 * tripId is written into the TripID column of every row, not used as a filter. NewBookID is
	 * set to an empty string, not to NULL.
	 */
	public static boolean resetNewBookId(Context context, String tripId, String newBookId) {
		int row = -1;
		try {
			SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();

			ContentValues values = new ContentValues();
			values.put(TripDao.TRIP_ID, tripId);
			values.put(TripDao.NEW_BOOK_ID, "");

			int retry = 0;
			while (row == -1 && retry++ < 3) {
				row = database.update(TABLE_NAME, values, null, null);
			}
		} catch (Exception e) {
			ErrorLogger.logError("", e);
		} finally {
			DatabaseManager.getInstance(context).releaseDatabase();
		}
		return row != -1;
	}

	/**
	 * One attempt with no retry, and every row is changed. ToName is left as it was. getTripById
	 * builds a destination only when ToAddress is non-empty, so passing "" makes the trip read
	 * back with no destination.
	 */
	public static int updateDestination(Context context, String toAddress, LatLng location){
		try {
			SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();

			ContentValues values = new ContentValues();
			values.put(TripDao.TO_ADDRESS, toAddress);
			values.put(TripDao.TO_LOCATION, LocationConverter.locationToString(location));
			return database.update(TABLE_NAME, values, null, null);
		} catch (Exception e) {
			ErrorLogger.logError("", e);
		} finally {
			DatabaseManager.getInstance(context).releaseDatabase();
		}
		return -1;
	}
	
	/**
	 * Clears TripDbUtil's records first, then this table, and returns the number of trip rows
	 * deleted. If TripDbUtil.deleteAll throws, the trip rows are not deleted and 0 is returned.
	 */
	public static int deleteAllTrips(Context context){
		try {
			SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
			TripDbUtil.deleteAll(database);
			return database.delete(TABLE_NAME, null, null);
		} catch (Exception e) {
			Logger.error("delete: bị lỗi khi xóa dữ liệu cho bảng: " + TABLE_NAME, e);
		} finally {
			DatabaseManager.getInstance(context).releaseDatabase();
		}
		return 0;
	}


	/**
	 * Returns null for a null or empty id, for no match, or when opening the database fails. Among
	 * rows with the same id, the one with the largest UpdateDate wins because of the descending
	 * sort with limit 1.
	 */
	public static TripData getTripById(Context context, String tripId) {
		if(TextUtils.isEmpty(tripId))
			return null;

		TripData data = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
			cursor = database.query(TABLE_NAME, new String[] { TRIP_ID,
						FROM_NAME, FROM_LOCATION, FROM_ADDRESS, TO_NAME,
						TO_ADDRESS, TO_LOCATION, NOTE, TIME, PHONE, IS_ROUTE,
						ROUTE_NAME, PRICE, DISTANCE, UPDATE_DATE, STATUS, SALE_OFF_TYPE, VALUE_SALE_OFF, UNIT_SOURCE, OPERATOR, BOOK_TYPE,
					    PRIORITY , IS_RECEIVED_CALL, LANDMARK_NAME, USER_TYPE, NEW_BOOK_ID, PARAMS, TRACKING_PARAM, ESTIMATE_PARAM,
						BLACKBOX_BOOK_ID, SEGMENTS},
						TRIP_ID + " = ?", new String[] { tripId },
						null, null, UPDATE_DATE + " DESC ", "1");

			// On an empty result, moveToFirst leaves the cursor after the last row, so data stays
			// null.
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {

				data = new TripData(null);

				data.tripId = cursor.getString(cursor.getColumnIndex(TRIP_ID));

                data.fromAddress = new com.binhanh.parcelable.Address();
                data.fromAddress.name = cursor.getString(cursor.getColumnIndex(FROM_NAME));
                data.fromAddress.location = BaseTable.getLocation(cursor, FROM_LOCATION);
                data.fromAddress.address = cursor.getString(cursor.getColumnIndex(FROM_ADDRESS));

                // The destination object is created only for a non-empty address, which mirrors
                // replaceTrip skipping these columns when toAddress is null.
                String toAddress = cursor.getString(cursor.getColumnIndex(TO_ADDRESS));
                if(toAddress != null && !toAddress.isEmpty()) {
                    data.toAddress = new com.binhanh.parcelable.Address();
                    data.toAddress.name = cursor.getString(cursor.getColumnIndex(TO_NAME));
                    data.toAddress.address = toAddress;
                    data.toAddress.location = BaseTable.getLocation(cursor, TO_LOCATION);
                }

                data.comment = cursor.getString(cursor
                        .getColumnIndex(NOTE));
                // The value was stored from the same short field, so the narrowing cast returns it
                // unchanged.
                data.waitMinutes = (short) cursor.getInt(cursor
                        .getColumnIndex(TIME));
                data.phone = cursor.getString(cursor
                        .getColumnIndex(PHONE));

                data.updatedAt = cursor.getLong(cursor.getColumnIndex(UPDATE_DATE));
                data.status = TripStatus.fromId(cursor
                        .getInt(cursor.getColumnIndex(STATUS)));

                data.saleOffType = EnumUtil.fromOrdinal(Trip.SaleOffType.class,cursor
                        .getInt(cursor
                                .getColumnIndex(SALE_OFF_TYPE)));
                data.saleOffValue = cursor.getInt(cursor
                        .getColumnIndex(VALUE_SALE_OFF));
                data.unitSource = EnumUtil.fromOrdinal(Trip.UnitSource.class,cursor
                        .getInt(cursor
                                .getColumnIndex(UNIT_SOURCE)));

                data.operator = EnumUtil.fromOrdinal(Trip.TripOperator.class,cursor
                        .getInt(cursor
                                .getColumnIndex(OPERATOR)));

                // These columns were written from byte fields, so the casts restore the original
                // values.
                data.bookType = (byte) cursor.getInt(cursor.getColumnIndex(BOOK_TYPE));
                data.priority = (byte) cursor.getInt(cursor
                        .getColumnIndex(PRIORITY));
                data.receivedCall = getBoolean(cursor, IS_RECEIVED_CALL);
                data.landmarkName = cursor.getString(cursor.getColumnIndex(LANDMARK_NAME));

                data.userType = EnumUtil.fromOrdinal(Trip.UserType.class, cursor
                        .getInt(cursor.getColumnIndex(USER_TYPE)));

                data.newBookId = cursor.getString(cursor.getColumnIndex(NEW_BOOK_ID));

                data.price = cursor.getInt(cursor.getColumnIndex(PRICE));

                data.blackboxBookId = cursor.getInt(cursor.getColumnIndex(BLACKBOX_BOOK_ID));

				// Runs after the column reads and overwrites only the six fields that readParams
				// copies.
				readParams(data, cursor.getString(cursor.getColumnIndex(PARAMS)));

				// readAll receives only the database, not a trip id, so the records are whatever
				// TripDbUtil holds.
				data.setStoredRecords(TripDbUtil.readAll(database));
				data.getSegments().deserialize(cursor.getString(cursor.getColumnIndex(SEGMENTS)));

				String estimate = cursor.getString(cursor.getColumnIndex(ESTIMATE_PARAM));
				if(!TextUtils.isEmpty(estimate)) {
					data.setEstimateParams(fromJson(TripData.EstimateParams.class, estimate));
				}

			}
		} catch (Exception e) {
			// An exception after data was created still returns that partly filled object, not
			// null.
			ErrorLogger.logError("getTripById", e);
		} finally {
			if (cursor != null)
				cursor.close();
			DatabaseManager.getInstance(context).releaseDatabase();
		}
		
		return data;
	}

	/**
	 * Restores from the stored Params JSON the values that have no column of their own.
	 */
	private static void readParams(TripData data, String json) {
		// Null or empty JSON leaves the six fields at their TripData defaults.
		if (TextUtils.isEmpty(json))
			return;
		// The whole object is parsed, but only these six fields are copied. Everything else in the
		// JSON is ignored, because the columns already set it.
		TripData params = fromJson(TripData.class, json);
		data.distance = params.distance;
		data.displayType = params.displayType;
		data.searchRadius = params.searchRadius;
		data.createdTime = params.createdTime;
		data.flags = params.flags;
		data.fields = params.fields;
	}

	/**
	 * A lighter read that fills only tripId and status for the newest row by UpdateDate, or
	 * returns null when the table is empty.
	 */
	public static TripData getLatestTrip(Context context) {
		TripData data = null;
       
		try {
			SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
			Cursor cursor = database.query(TABLE_NAME, new String[] { TRIP_ID, STATUS},null, null,
						null, null, UPDATE_DATE + " DESC ", "1");

			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				data = new TripData(null); 
				// Positions 0 and 1 follow the order of the projection: TripID, then Status.
				data.tripId = cursor.getString(0);
				data.status =TripStatus.fromId(cursor.getInt(1));
			}
			cursor.close();
			
		} catch (Exception e) {
			// no trip could be read; null is returned
			ErrorLogger.logError("getLatestTrip", e);
		} finally {
			DatabaseManager.getInstance(context).releaseDatabase();
		}
		
		return data;
	}
	
	 /**
	  * Drops and re-creates the table, so every stored trip is lost. The two statements do not run
	  * in a transaction.
	  */
	 public static void recreateTable(Context context) {
	        try {
	            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
	            database.execSQL(getDropTableSql());
	            database.execSQL(getCreateTableSql());
	        } catch (Exception e) {
	            ErrorLogger.logException(e);
	        } finally {
	            DatabaseManager.getInstance(context).releaseDatabase();
	        }
	    }

	/**
	 * Writes the id to every row. Returns true unless an exception was logged.
	 */
	public static boolean updateBlackboxBookId(Context context, int blackboxBookId) {
		int row = -1;
		try {
			SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();

			ContentValues values = new ContentValues();
			values.put(TripDao.BLACKBOX_BOOK_ID, blackboxBookId);

			int retry = 0;
			while (row == -1 && retry++ < 3) {
				row = database.update(TABLE_NAME, values, null, null);
			}
		} catch (Exception e) {
			ErrorLogger.logError("", e);
		} finally {
			DatabaseManager.getInstance(context).releaseDatabase();
		}
		return row != -1;
	}

	/**
	 * Only TripDbUtil's records are filtered by userId. The Trip table is cleared entirely, and
	 * the number of rows deleted is returned, or 0 on error.
	 */
	public static int deleteTripsFor(Context context, String userId){
		try {
			SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();

			TripDbUtil.deleteFor(database, userId);
			return database.delete(TABLE_NAME, null, null);
		} catch (Exception e) {
			Logger.error("delete: bị lỗi khi xóa dữ liệu cho bảng: " + TABLE_NAME, e);
		} finally {
			DatabaseManager.getInstance(context).releaseDatabase();
		}
		return 0;
	}

	/**
	 * Returns -1 without touching the database when there are no estimate params. Otherwise one
	 * update of every row, returning the number of rows changed.
	 */
	public static int updateEstimateParam(Context context, TripData data) {
		if(data == null || data.getEstimateParams() == null)
			return -1;
		int row = -1;
		try {
			SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
			ContentValues values = new ContentValues();
			values.put(ESTIMATE_PARAM, toJson(data.getEstimateParams()));

			row = database.update(TABLE_NAME, values, null, null);
		} catch (Exception e) {
			ErrorLogger.logError("", e);
		} finally {
			DatabaseManager.getInstance(context).releaseDatabase();
		}

		return row;
	}

	/**
	 * This is the only synchronized method in the class, so concurrent segment saves run one at a
	 * time but can still interleave with the other methods. The caller's object is changed:
	 * lastUpdateTime is set and the current segment is refreshed before serializing, so the saved
	 * string includes both.
	 */
	public synchronized static int updateSegments(Context context, TripData data) {
		if(data == null || data.getSegments() == null)
			return -1;

		int row = -1;

		try {
			data.getSegments().lastUpdateTime = System.currentTimeMillis();

			if(data.getCurrentSegment() != null) {
				data.getCurrentSegment().refresh();
			}

			String segment =
					data.getSegments().serialize();

			SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
			ContentValues values = new ContentValues();
			values.put(TripDao.SEGMENTS, segment);

			row = database.update(TABLE_NAME, values, null, null);
		} catch (Exception e) {
			ErrorLogger.logError("", e);
		} finally {
			DatabaseManager.getInstance(context).releaseDatabase();
		}

		return row;
	}

	/**
	 * ALTER TABLE throws if Segments already exists. The exception is logged and swallowed, so
	 * calling this on a table made by getCreateTableSql leaves it unchanged.
	 */
	public static void addSegmentsColumn(Context context) {
		try {
			SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
			database.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + SEGMENTS + " VARCHAR;");
		} catch (Exception e) {
			ErrorLogger.logError("addSegmentsColumn: tạo cột: " + TABLE_NAME, e);
		} finally {
			DatabaseManager.getInstance(context).releaseDatabase();
		}
	}
   
	
}
