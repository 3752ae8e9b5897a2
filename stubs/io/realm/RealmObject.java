// Stand-in for Realm's RealmObject: base of stored classes; a stored object knows its store.
package io.realm;

public abstract class RealmObject {
    transient Realm realm;

    public final void deleteFromRealm() {
        realm.remove(this);
    }
}
