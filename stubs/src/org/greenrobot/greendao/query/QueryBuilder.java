// Stand-in for greenDAO's QueryBuilder under the member names the code calls (where, g/list, f/buildCount,
// c/count, the a/b logging flags): conditions joined by AND, run as SQL on the dao's table.
package org.greenrobot.greendao.query;

import android.util.Log;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QueryBuilder<T> {
    /** log the SQL of each query */
    public static boolean a;
    /** log the values of each query */
    public static boolean b;

    private final AbstractDao<T, ?> dao;
    private final List<WhereCondition> conditions = new ArrayList<>();

    public QueryBuilder(AbstractDao<T, ?> dao) {
        this.dao = dao;
    }

    public QueryBuilder<T> where(WhereCondition cond, WhereCondition... condMore) {
        conditions.add(cond);
        conditions.addAll(Arrays.asList(condMore));
        return this;
    }

    /** list */
    public List<T> g() {
        StringBuilder where = new StringBuilder();
        String[] args = new String[conditions.size()];
        for (int i = 0; i < args.length; i++) {
            WhereCondition cond = conditions.get(i);
            where.append(i == 0 ? "WHERE " : " AND ").append(cond.sql);
            args[i] = String.valueOf(cond.value);
        }
        if (a) {
            Log.d("greenDAO", "Built SQL for query: " + where);
        }
        if (b) {
            Log.d("greenDAO", "Values for query: " + Arrays.toString(args));
        }
        return dao.queryRaw(where.toString(), args);
    }

    /** buildCount: the count query of these conditions */
    public QueryBuilder<T> f() {
        return this;
    }

    /** count */
    public long c() {
        return g().size();
    }
}
