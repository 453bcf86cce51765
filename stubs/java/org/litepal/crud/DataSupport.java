/*
 * Stand-in for LitePal's DataSupport (org.litepal.crud, not served by any registry): the base of
 * the beans kept in the database, with the calls the app makes, over Android's own SQLite (the
 * database comes from org.litepal.tablemanager.Connector).
 *
 * A class's table is its simple name in lower case. Its columns are "id" (integer primary key)
 * and one per non-static field of the class and its superclasses below DataSupport, named by the
 * field name in lower case: String TEXT, int/long INTEGER, boolean INTEGER 0/1. Fields of other
 * types are not stored.
 * Conditions are a where clause with "?" placeholders followed by the values, e.g.
 * ("resId = ?", id).
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DataSupport {
	/** The row id once saved or found, 0 before. */
	private long baseObjId;

	/** Inserts this object as a new row, or updates its row when it was saved or found before. */
	public synchronized boolean save() {
		SQLiteDatabase db = Connector.getDatabase();
		ContentValues values = valuesOf(this);
		String table = tableName(getClass());
		if (baseObjId > 0) {
			return db.update(table, values, "id = ?", new String[] { String.valueOf(baseObjId) }) > 0;
		}
		long id = db.insert(table, null, values);
		if (id == -1) {
			return false;
		}
		baseObjId = id;
		return true;
	}

	/** Writes this object's fields to every row matching conditions (all rows if none). */
	public synchronized int updateAll(String... conditions) {
		// Every stored field is written, including those holding 0, false or null. LitePal's own
		// updateAll leaves such default-valued fields untouched unless setToDefault names them.
		return Connector.getDatabase().update(tableName(getClass()), valuesOf(this),
				clause(conditions), args(conditions));
	}

	/** Starts a query over the rows matching conditions. */
	public static ClusterQuery where(String... conditions) {
		return new ClusterQuery(conditions);
	}

	/** Runs raw SQL: sql[0] with the values sql[1..] for its "?" placeholders. */
	public static Cursor findBySQL(String... sql) {
		return Connector.getDatabase().rawQuery(sql[0], args(sql));
	}

	/** Deletes the rows of modelClass's table matching conditions (all rows if none). */
	public static int deleteAll(Class<?> modelClass, String... conditions) {
		return Connector.getDatabase().delete(tableName(modelClass), clause(conditions),
				args(conditions));
	}

	/** The CREATE TABLE IF NOT EXISTS statement for modelClass; used by Connector. */
	public static String createTableSql(Class<?> modelClass) {
		StringBuilder sql = new StringBuilder("create table if not exists ")
				.append(tableName(modelClass))
				.append(" (id integer primary key autoincrement");
		for (Field f : columnFields(modelClass)) {
			sql.append(", ").append(columnName(f)).append(' ')
					.append(f.getType() == String.class ? "text" : "integer");
		}
		return sql.append(')').toString();
	}

	static <T> List<T> find(Class<T> modelClass, String[] conditions) {
		Cursor cursor = Connector.getDatabase().query(tableName(modelClass), null,
				clause(conditions), args(conditions), null, null, "id");
		List<T> list = new ArrayList<T>();
		try {
			List<Field> fields = columnFields(modelClass);
			while (cursor.moveToNext()) {
				T item = newInstance(modelClass);
				for (Field f : fields) {
					int index = cursor.getColumnIndex(columnName(f));
					if (index >= 0 && !cursor.isNull(index)) {
						setField(item, f, cursor, index);
					}
				}
				if (item instanceof DataSupport) {
					((DataSupport) item).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
				}
				list.add(item);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	static int count(Class<?> modelClass, String[] conditions) {
		Cursor cursor = Connector.getDatabase().rawQuery("select count(*) from "
				+ tableName(modelClass)
				+ (clause(conditions) == null ? "" : " where " + clause(conditions)),
				args(conditions));
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	private static String tableName(Class<?> modelClass) {
		return modelClass.getSimpleName().toLowerCase(Locale.US);
	}

	private static String columnName(Field f) {
		return f.getName().toLowerCase(Locale.US);
	}

	private static String clause(String[] conditions) {
		return conditions == null || conditions.length == 0 ? null : conditions[0];
	}

	private static String[] args(String[] conditions) {
		if (conditions == null || conditions.length <= 1) {
			return null;
		}
		return Arrays.copyOfRange(conditions, 1, conditions.length);
	}

	/** The stored fields: non-static, of a stored type, from modelClass up to DataSupport. */
	private static List<Field> columnFields(Class<?> modelClass) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class;
				c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				Class<?> t = f.getType();
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()
						|| !(t == String.class || t == int.class || t == long.class
						|| t == boolean.class)) {
					continue;
				}
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}

	private static ContentValues valuesOf(Object item) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : columnFields(item.getClass())) {
				Class<?> t = f.getType();
				String column = columnName(f);
				if (t == String.class) {
					values.put(column, (String) f.get(item));
				} else if (t == int.class) {
					values.put(column, f.getInt(item));
				} else if (t == long.class) {
					values.put(column, f.getLong(item));
				} else {
					values.put(column, f.getBoolean(item) ? 1 : 0);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	private static void setField(Object item, Field f, Cursor cursor, int index) {
		Class<?> t = f.getType();
		try {
			if (t == String.class) {
				f.set(item, cursor.getString(index));
			} else if (t == int.class) {
				f.setInt(item, cursor.getInt(index));
			} else if (t == long.class) {
				f.setLong(item, cursor.getLong(index));
			} else {
				f.setBoolean(item, cursor.getInt(index) != 0);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static <T> T newInstance(Class<T> modelClass) {
		try {
			java.lang.reflect.Constructor<T> c = modelClass.getDeclaredConstructor();
			c.setAccessible(true);
			return c.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot make a " + modelClass.getName(), e);
		}
	}
}
