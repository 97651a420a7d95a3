// Stand-in for greenDAO's DaoConfig under the member names the code calls (a/clone, c/clearIdentityScope):
// table name and columns read from the dao class's TABLENAME and Properties.
package org.greenrobot.greendao.internal;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class DaoConfig {
    public final Database db;
    public final String tablename;
    /** column names in ordinal order */
    public final String[] allColumns;
    public final String pkColumn;
    public IdentityScopeType identityScopeType = IdentityScopeType.None;

    public DaoConfig(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        this.db = db;
        try {
            tablename = (String) daoClass.getField("TABLENAME").get(null);
            Field[] fields = Class.forName(daoClass.getName() + "$Properties").getDeclaredFields();
            String[] columns = new String[fields.length];
            String pk = null;
            int count = 0;
            for (Field field : fields) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == Property.class) {
                    Property property = (Property) field.get(null);
                    columns[property.ordinal] = property.columnName;
                    count++;
                    if (property.primaryKey) {
                        pk = property.columnName;
                    }
                }
            }
            allColumns = java.util.Arrays.copyOf(columns, count);
            pkColumn = pk;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not read the properties of " + daoClass, e);
        }
    }

    private DaoConfig(DaoConfig source) {
        db = source.db;
        tablename = source.tablename;
        allColumns = source.allColumns;
        pkColumn = source.pkColumn;
        identityScopeType = source.identityScopeType;
    }

    /** clone */
    public DaoConfig a() {
        return new DaoConfig(this);
    }

    /** Entities are not cached here, so the scope type is only recorded. */
    public void initIdentityScope(IdentityScopeType type) {
        identityScopeType = type;
    }

    /** clearIdentityScope: nothing is cached, so there is nothing to clear. */
    public void c() {
    }
}
