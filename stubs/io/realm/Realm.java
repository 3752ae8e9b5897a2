// Stand-in for Realm (its native library does not load on a desktop JVM): one in-memory store per
// file, saved as JSON on each commit and loaded again when first opened.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps one shared in-memory store for the file set by init and rewrites the whole JSON file on
 * each commit, unlike Realm's native database.
 */
public class Realm {
    private static File file;
    private static Realm current;
    private static final Gson gson = new Gson();
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        File f = new File(context.getFilesDir(), "default.realm");
        if (!f.equals(file)) {
            file = f;
            current = null;
        }
    }

    public static Realm getDefaultInstance() {
        if (file == null) throw new IllegalStateException("Call Realm.init(Context) first");
        if (current == null) {
            current = new Realm();
            if (file.exists()) current.load();
        }
        return current;
    }

    private void load() {
        try (Reader reader = new FileReader(file)) {
            for (Map.Entry<String, JsonElement> table : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                Class<?> type = Class.forName(table.getKey());
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    RealmObject object = (RealmObject) gson.fromJson(row, type);
                    object.realm = this;
                    table(type).add(object);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void save() {
        JsonObject root = new JsonObject();
        for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
            root.add(table.getKey().getName(), gson.toJsonTree(table.getValue()));
        }
        try (Writer writer = new FileWriter(file)) {
            gson.toJson(root, writer);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    List<RealmObject> table(Class<?> type) {
        return tables.computeIfAbsent(type, k -> new ArrayList<>());
    }

    static Object value(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName, e);
        }
    }

    void remove(RealmObject object) {
        table(object.getClass()).remove(object);
        object.realm = null;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(table(type));
    }

    /** The primary key is the field "id": an object with the same id is replaced. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // Stores and returns the given object itself, where Realm returns a managed copy, and
        // needs no open transaction, where Realm throws outside one.
        List<RealmObject> rows = table(object.getClass());
        Object id = value(object, "id");
        int i = 0;
        while (i < rows.size() && !Objects.equals(value(rows.get(i), "id"), id)) i++;
        if (i < rows.size()) {
            rows.get(i).realm = null;
            rows.set(i, object);
        } else {
            rows.add(object);
        }
        object.realm = this;
        return object;
    }

    /**
     * Does nothing, unlike Realm, which starts a write transaction here.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
        save();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    /** All callers share one instance per file, so it is always up to date. */
    public void refresh() {
    }
}
