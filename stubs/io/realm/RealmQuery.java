// Stand-in for Realm's RealmQuery: filters one class's stored objects by field value.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final List<E> rows = new ArrayList<>();

    @SuppressWarnings("unchecked")
    RealmQuery(List<RealmObject> table) {
        for (RealmObject row : table) rows.add((E) row);
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        rows.removeIf(row -> !Objects.equals(Realm.value(row, fieldName), value));
        return this;
    }

    /** The largest value of a numeric field, or null when nothing matches. */
    public Number max(String fieldName) {
        Number max = null;
        for (E row : rows) {
            Number value = (Number) Realm.value(row, fieldName);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) max = value;
        }
        return max;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }
}
