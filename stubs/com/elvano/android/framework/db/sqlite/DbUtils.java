/*
 * Replacement for the maker's framework ORM (not served), handing on to Android's SQLite. An
 * entity's table is named after its class; its columns are its non-static fields (text, int, long,
 * boolean), with an int "id" as the row key.
 */
package com.elvano.android.framework.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public <T> T findFirst(Selector selector) throws Exception {
        List<T> all = findAll(selector);
        return all.isEmpty() ? null : all.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws Exception {
        createTable(selector.entityType);
        List<T> rows = new ArrayList<T>();
        Cursor cursor = db.rawQuery(selector.toSql(), selector.args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                Object row = selector.entityType.newInstance();
                for (Field field : columns(selector.entityType)) {
                    int index = cursor.getColumnIndex(field.getName());
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(row, cursor.getString(index));
                    } else if (type == long.class) {
                        field.setLong(row, cursor.getLong(index));
                    } else if (type == boolean.class) {
                        field.setBoolean(row, cursor.getInt(index) != 0);
                    } else {
                        field.setInt(row, cursor.getInt(index));
                    }
                }
                rows.add((T) row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * Inserts the entity when its id is 0 (and sets the id given), else updates its row.
     */
    public void saveOrUpdate(Object entity) throws Exception {
        createTable(entity.getClass());
        ContentValues values = new ContentValues();
        Field id = null;
        for (Field field : columns(entity.getClass())) {
            if (field.getName().equals("id")) {
                id = field;
            } else {
                Object value = field.get(entity);
                values.put(field.getName(), value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value == null ? null : String.valueOf(value));
            }
        }
        String table = entity.getClass().getSimpleName();
        if (id.getInt(entity) == 0) {
            id.setInt(entity, (int) db.insertOrThrow(table, null, values));
        } else {
            db.update(table, values, "id = ?", new String[]{String.valueOf(id.getInt(entity))});
        }
    }

    private void createTable(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + type.getSimpleName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            if (!field.getName().equals("id")) {
                sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
