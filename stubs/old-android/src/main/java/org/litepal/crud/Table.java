// Stand-in for LitePal 1.x (no registry serves it), written from the old code's calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The table of one entity class: named after the class, with the auto-increment key "id" and one column per
 * instance field of a plain type (numbers, boolean, char, String, Date, byte[]), named after the field.
 * A field named id (int or long) holds the row's key. Made (and given columns for new fields) on first use.
 */
final class Table {
    private static final Map<Class<?>, Table> TABLES = new HashMap<>();

    final String name;
    private final Class<?> type;
    private final List<Field> columns = new ArrayList<>();
    private Field idField;

    static synchronized Table of(Class<?> type) {
        Table table = TABLES.get(type);
        if (table == null) {
            table = new Table(type);
            table.create(LitePal.getDatabase());
            TABLES.put(type, table);
        }
        return table;
    }

    private Table(Class<?> type) {
        this.type = type;
        this.name = quote(type.getSimpleName());
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                Class<?> fieldType = field.getType();
                if (field.getName().equalsIgnoreCase("id") && (fieldType == int.class || fieldType == long.class
                        || fieldType == Integer.class || fieldType == Long.class)) {
                    field.setAccessible(true);
                    idField = field;
                } else if (sqlType(fieldType) != null) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
        }
    }

    private static String sqlType(Class<?> c) {
        if (c == int.class || c == Integer.class || c == long.class || c == Long.class || c == short.class
                || c == Short.class || c == byte.class || c == Byte.class || c == boolean.class || c == Boolean.class
                || c == Date.class) {
            return "INTEGER";
        }
        if (c == float.class || c == Float.class || c == double.class || c == Double.class) {
            return "REAL";
        }
        if (c == String.class || c == char.class || c == Character.class) {
            return "TEXT";
        }
        if (c == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    /**
     * Runs only the first time Table.of meets a class in the process. It creates the table if it
     * is missing, then adds a column for each field the table lacks, and never drops or retypes a
     * column. LitePal itself creates and upgrades its tables when it opens its database, following
     * the mapping list and version number in assets/litepal.xml.
     */
    private void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns) {
            sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
        // a table made by an older version of the class lacks the columns of fields added since
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + name + ")", null);
        try {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        } finally {
            cursor.close();
        }
        for (Field field : columns) {
            if (!existing.contains(field.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + quote(field.getName()) + " " + sqlType(field.getType()));
            }
        }
    }

    /** The entity's field values by column; with changedOnly, only fields holding other than their type's default. */
    ContentValues values(Object entity, boolean changedOnly) {
        ContentValues values = new ContentValues();
        for (Field field : columns) {
            Object value;
            try {
                value = field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (changedOnly && isDefault(value)) {
                continue;
            }
            String key = quote(field.getName());
            if (value == null) {
                values.putNull(key);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(key, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(key, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                values.put(key, (Boolean) value ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(key, ((Date) value).getTime());
            } else if (value instanceof byte[]) {
                values.put(key, (byte[]) value);
            } else {
                values.put(key, value.toString());
            }
        }
        return values;
    }

    private static boolean isDefault(Object value) {
        return value == null
                || value instanceof Number && ((Number) value).doubleValue() == 0
                || Boolean.FALSE.equals(value)
                || value instanceof Character && (Character) value == '\0';
    }

    /** The row's key, given to a newly saved entity. */
    void assignId(DataSupport entity, long id) {
        entity.baseObjId = id;
        if (idField != null) {
            try {
                if (idField.getType() == int.class || idField.getType() == Integer.class) {
                    idField.set(entity, (int) id);
                } else {
                    idField.set(entity, id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A new entity holding the cursor's current row. */
    @SuppressWarnings("unchecked")
    <T> T read(Cursor cursor) {
        Object entity = newInstance();
        try {
            for (Field field : columns) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index) && field.getType().isPrimitive()) {
                    continue;
                }
                field.set(entity, cursor.isNull(index) ? null : value(cursor, index, field.getType()));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (entity instanceof DataSupport) {
            assignId((DataSupport) entity, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        }
        return (T) entity;
    }

    /** The column's value as the given Java type (SQL NULL reads as 0 for numbers). */
    static Object value(Cursor cursor, int index, Class<?> c) {
        if (c == int.class || c == Integer.class) {
            return cursor.getInt(index);
        } else if (c == long.class || c == Long.class) {
            return cursor.getLong(index);
        } else if (c == short.class || c == Short.class) {
            return cursor.getShort(index);
        } else if (c == byte.class || c == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (c == boolean.class || c == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (c == float.class || c == Float.class) {
            return cursor.getFloat(index);
        } else if (c == double.class || c == Double.class) {
            return cursor.getDouble(index);
        } else if (c == char.class || c == Character.class) {
            String s = cursor.getString(index);
            return s == null || s.isEmpty() ? '\0' : s.charAt(0);
        } else if (c == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (c == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }

    /** Through the constructor with fewest parameters (some entities have only an all-fields one), given defaults. */
    private Object newInstance() {
        Constructor<?> chosen = null;
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (chosen == null || constructor.getParameterTypes().length < chosen.getParameterTypes().length) {
                chosen = constructor;
            }
        }
        Class<?>[] parameterTypes = chosen.getParameterTypes();
        Object[] arguments = new Object[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            if (parameterTypes[i].isPrimitive()) {
                arguments[i] = value0(parameterTypes[i]);
            }
        }
        try {
            chosen.setAccessible(true);
            return chosen.newInstance(arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make a " + type.getName(), e);
        }
    }

    private static Object value0(Class<?> p) {
        if (p == int.class) {
            return 0;
        } else if (p == long.class) {
            return 0L;
        } else if (p == short.class) {
            return (short) 0;
        } else if (p == byte.class) {
            return (byte) 0;
        } else if (p == float.class) {
            return 0f;
        } else if (p == double.class) {
            return 0d;
        } else if (p == boolean.class) {
            return false;
        }
        return '\0';
    }
}
