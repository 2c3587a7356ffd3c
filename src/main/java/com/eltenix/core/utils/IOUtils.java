/*
 * Saves and loads single Java-serialized objects as files the caller names, in the app's files or
 * cache directory. Both directions swallow failures. A failed save only prints its stack trace. A
 * failed load (missing file, wrong type or a stored null) returns a new object from the type's
 * no-argument constructor instead.
 */
package com.eltenix.core.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

public final class IOUtils {

    public static void saveStorage(Context context, Serializable object, String name, boolean inCache) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, name, inCache)))) {
            out.writeObject(object);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static <T> T loadStorage(Context context, Class<T> type, String name, boolean inCache) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(context, name, inCache)))) {
            return Objects.requireNonNull(type.cast(in.readObject()));
        } catch (Exception ex) {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // A type without an accessible no-argument constructor turns the load failure into
                // an IllegalStateException.
                throw new IllegalStateException(e);
            }
        }
    }

    private static File file(Context context, String name, boolean inCache) {
        return new File(inCache ? context.getCacheDir() : context.getFilesDir(), name);
    }
}
