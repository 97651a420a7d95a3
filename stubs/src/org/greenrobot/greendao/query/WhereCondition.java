// Stand-in for greenDAO's WhereCondition: an SQL condition with its one bound value.
package org.greenrobot.greendao.query;

public class WhereCondition {
    final String sql;
    final Object value;

    public WhereCondition(String sql, Object value) {
        this.sql = sql;
        this.value = value;
    }
}
