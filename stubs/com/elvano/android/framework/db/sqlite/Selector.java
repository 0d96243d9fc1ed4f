/*
 * Replacement for the maker's framework query builder (not served): a SELECT on an entity's
 * table whose values travel as SQL parameters.
 */
package com.elvano.android.framework.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private String orderBy = "";
    final List<String> args = new ArrayList<String>();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        return condition(" WHERE ", column, op, value);
    }

    public Selector or(String column, String op, Object value) {
        return condition(" OR ", column, op, value);
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy = " ORDER BY " + column + (desc ? " DESC" : " ASC");
        return this;
    }

    private Selector condition(String join, String column, String op, Object value) {
        where.append(join).append(column).append(' ').append(op).append(" ?");
        args.add(String.valueOf(value));
        return this;
    }

    String toSql() {
        return "SELECT * FROM " + entityType.getSimpleName() + where + orderBy;
    }
}
