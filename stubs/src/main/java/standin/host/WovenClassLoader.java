// Stand-in for Knot's / FML's transforming class loader: defines the game and mod classes itself, passed through Mixin.
package standin.host;

import java.io.IOException;
import java.io.InputStream;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class WovenClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.", "com.google.",
        "com.llamalad7.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "net.neoforged.bus.", "net.jodah.typetools.",
        "org.slf4j.", "org.apache.logging.", "io.netty.", "org.jspecify.", "standin.host.",
    };

    private final IMixinTransformer transformer;

    WovenClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super("woven", parent);
        this.transformer = transformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes = readClass(name);
                if (bytes == null) return super.loadClass(name, resolve); // not on the classpath (e.g. a JDK module)
                bytes = transformer.transformClassBytes(name, name, bytes);
                // Classes get no code source here, unlike Knot, which passes each class the code
                // source of the jar it came from.
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    private byte[] readClass(String name) throws ClassNotFoundException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
