/*
 * Opens personal.db and builds its tables by reflection: ENTITIES, TABLES and MENU_COLUMNS are
 * parallel lists, so index i gives an entity class, its table and the column holding its menu id.
 * Each int field becomes an integer column and each String field a text column, after an _id key.
 */
package com.drabetro.cloud.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PersonalServiceRecommendEntity;
import com.drabetro.cloud.entities.SpecialSlideEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's database: one table per cached entity, its columns the entity's text and number
 * fields, and a menu column that tells which menu a row belongs to.
 */
public class DaoHelper<T> extends SQLiteOpenHelper {
	static final List<Class<?>> ENTITIES = Arrays.<Class<?>>asList(NewItem.class, SpecialSlideEntity.class, PersonalServiceRecommendEntity.class);
	static final String[] TABLES = {"news", "specialslides", "personalservice"};
	static final String[] MENU_COLUMNS = {"personalid", "specialid", "menuid"};

	public DaoHelper(Context context) {
		// Version 1; raising it runs onUpgrade, which drops every table, so all cached rows are
		// lost.
		super(context, "personal.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (int i = 0; i < TABLES.length; i++) {
			StringBuilder sql = new StringBuilder("create table " + TABLES[i] + " (_id integer primary key autoincrement");
			for (Field field : fields(ENTITIES.get(i))) {
				// E.g. NewItem's appid becomes an integer column "appid" and its title a text
				// column "title".
				sql.append(", ").append(column(field.getName())).append(field.getType() == int.class ? " integer" : " text");
			}
			db.execSQL(sql.append(")").toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String table : TABLES) {
			db.execSQL("drop table if exists " + table);
		}
		onCreate(db);
	}

	/** A column name quoted, since a field may be named like an SQL keyword ("from"). */
	static String column(String name) {
		return "\"" + name + "\"";
	}

	/** The stored fields of an entity class and its superclasses: int and String ones. */
	static List<Field> fields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		// Walks up to but not including Object, subclass fields first.
		for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && (field.getType() == int.class || field.getType() == String.class)) {
					// Opened so that private fields can be read and set.
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
