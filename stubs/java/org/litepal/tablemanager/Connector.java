/*
 * Stand-in for LitePal's Connector (org.litepal.tablemanager, not served by any registry). Opens
 * (creating when needed) the SQLite database that assets/litepal.xml describes:
 *   <litepal><dbname value="name"/><version value="n"/>
 *   <list><mapping class="a.b.Bean"/>...</list></litepal>
 * The file is "<dbname>.db". Each mapped class gets a table named after its simple name in lower
 * case (see DataSupport for the columns); tables missing on open are created.
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Connector {
	private static SQLiteOpenHelper sHelper;
	private static Context sContext;

	/**
	 * The database, opened for writing; its tables exist for every mapped class. A new application
	 * (a new run of the app under test) opens its own.
	 */
	public synchronized static SQLiteDatabase getDatabase() {
		if (sHelper == null || sContext != LitePalApplication.getContext()) {
			sContext = LitePalApplication.getContext();
			sHelper = openHelper(sContext);
		}
		return sHelper.getWritableDatabase();
	}

	private static SQLiteOpenHelper openHelper(Context context) {
		String dbName = null;
		int version = 1;
		final List<String> mappings = new ArrayList<String>();
		try {
			InputStream in = context.getAssets().open("litepal.xml");
			try {
				XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
				parser.setInput(in, "UTF-8");
				for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
					if (ev != XmlPullParser.START_TAG) {
						continue;
					}
					if ("dbname".equals(parser.getName())) {
						dbName = parser.getAttributeValue(null, "value");
					} else if ("version".equals(parser.getName())) {
						version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
					} else if ("mapping".equals(parser.getName())) {
						mappings.add(parser.getAttributeValue(null, "class"));
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read assets/litepal.xml", e);
		}
		if (dbName == null) {
			throw new IllegalStateException("assets/litepal.xml names no dbname");
		}
		if (!dbName.endsWith(".db")) {
			dbName = dbName + ".db";
		}
		return new SQLiteOpenHelper(context, dbName, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				createTables(db, mappings);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// In this stub an upgrade only creates missing tables, unlike LitePal, whose
				// upgrade also changes the columns of existing tables to match the mapped classes.
				createTables(db, mappings);
			}

			@Override
			public void onOpen(SQLiteDatabase db) {
				createTables(db, mappings);
			}
		};
	}

	private static void createTables(SQLiteDatabase db, List<String> mappings) {
		for (String className : mappings) {
			try {
				db.execSQL(DataSupport.createTableSql(Class.forName(className)));
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException("mapped class not found: " + className, e);
			}
		}
	}
}
