// Stand-in for ActiveAndroid (not served by any registry): only the members this app calls.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.List;

/**
 * Select all columns: new Select().from(Type.class).orderBy("id DESC").execute().
 */
public final class Select {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type);
    }

    public static final class From<T extends Model> {
        private final Class<T> mType;
        private String mOrderBy;

        From(Class<T> type) {
            mType = type;
        }

        /** An SQL ORDER BY clause written by the caller, e.g. "id DESC". */
        public From<T> orderBy(String orderBy) {
            mOrderBy = orderBy;
            return this;
        }

        public List<T> execute() {
            return ActiveAndroid.query(mType, mOrderBy);
        }
    }
}
