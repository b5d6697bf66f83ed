// Stand-in for running tests inside the game as the loaders run it: JUnit loads the test classes through the woven loader.
package standin.host;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class WovenTests implements LauncherSessionListener {
    private ClassLoader previous;

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        // Kept so closing the session hands the thread back its former loader.
        previous = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(MixinHost.loader());
    }

    @Override
    public void launcherSessionClosed(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(previous);
    }
}
