/*
 * Maps entity objects to and from table rows through DaoHelper.fields: a query fills one new
 * instance per row by column name, while save and delete take the table from the entity's class
 * index in ENTITIES. Every method is synchronized on the single instance.
 */
package com.drabetro.cloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Reads and writes cached entities. Synchronized: callers use it from several threads. */
public class DbManager {
	private static DbManager instance;

	public static synchronized DbManager getInstance(Context context) {
		if (instance == null) {
			instance = new DbManager();
		}
		return instance;
	}

	/** Runs "select * from table where" with args as parameters; null when no row matches. */
	public synchronized <T> List<T> query(DaoHelper<T> dao, Class<T> type, String table, String where, String[] args) {
		List<T> list = new ArrayList<T>();
		List<Field> fields = DaoHelper.fields(type);
		// where is appended as given, so it must begin with a space, as in " where menuid=?".
		Cursor cursor = dao.getReadableDatabase().rawQuery("select * from " + table.trim() + where, args);
		try {
			while (cursor.moveToNext()) {
				// Needs an accessible no-argument constructor.
				T entity = type.newInstance();
				for (Field field : fields) {
					int column = cursor.getColumnIndexOrThrow(field.getName());
					field.set(entity, field.getType() == int.class ? cursor.getInt(column) : cursor.getString(column));
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		// Callers must check for null.
		return list.isEmpty() ? null : list;
	}

	public synchronized <T> void save(DaoHelper<T> dao, T entity) {
		// entity.getClass() must be exactly a class in ENTITIES; any other gives index -1 and the
		// table lookup throws.
		dao.getWritableDatabase().insert(DaoHelper.TABLES[DaoHelper.ENTITIES.indexOf(entity.getClass())], null, values(entity));
	}

	/** Deletes every row of the entity's table that belongs to the entity's menu. */
	public synchronized <T> void delete(DaoHelper<T> dao, T entity) {
		int table = DaoHelper.ENTITIES.indexOf(entity.getClass());
		String column = DaoHelper.MENU_COLUMNS[table];
		// The menu value comes from the same quoted key that values() writes, e.g. a service's
		// menuid.
		dao.getWritableDatabase().delete(DaoHelper.TABLES[table], column + "=?", new String[]{values(entity).getAsString(DaoHelper.column(column))});
	}

	private ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : DaoHelper.fields(entity.getClass())) {
				Object value = field.get(entity);
				// Every value is stored as text, ints included; null stays null.
				values.put(DaoHelper.column(field.getName()), value == null ? null : value.toString());
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}
}
