// Stand-in for the Fabric / NeoForge game launcher: boots Mixin, then runs the game's main class through the woven loader.
package standin.host;

import java.lang.reflect.InvocationTargetException;

public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws Throwable {
        ClassLoader loader = MixinHost.loader();
        Thread.currentThread().setContextClassLoader(loader);
        String mainClass = args.length > 2 ? args[2] : "standin.game.Example";
        try {
            Class.forName(mainClass, true, loader).getMethod("main", String[].class)
                    .invoke(null, (Object) new String[] {args[0], args[1]});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
