// Stand-in for greenDAO's Property: one column of an entity; a(value) (eq) gives a "column = value" condition.
package org.greenrobot.greendao;

import org.greenrobot.greendao.query.WhereCondition;

public class Property {
    public final int ordinal;
    public final Class<?> type;
    public final String name;
    public final boolean primaryKey;
    public final String columnName;

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        this.ordinal = ordinal;
        this.type = type;
        this.name = name;
        this.primaryKey = primaryKey;
        this.columnName = columnName;
    }

    /** eq */
    public WhereCondition a(Object value) {
        return new WhereCondition("T.\"" + columnName + "\"=?", value);
    }
}
