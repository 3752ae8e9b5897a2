// Stand-in for ExoPlayer (not rebuilt): no extension is bundled, so loading one
// finds no class.
package com.google.android.exoplayer2.extractor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Implements no ExtractorsFactory here, unlike ExoPlayer's class of this name.
 */
public final class DefaultExtractorsFactory {
    public static Constructor a() throws ClassNotFoundException {
        throw new ClassNotFoundException("no extension in this build");
    }

    public static Constructor b() throws ClassNotFoundException {
        throw new ClassNotFoundException("no extension in this build");
    }

    public static final class ExtensionLoader {
        public interface ConstructorSupplier {
            Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException;
        }
    }
}
