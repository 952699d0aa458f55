package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric as Android would, with the stand-in server up (see StartApp):
 *   mvn -q -B test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=start.Start [-Dexec.args=ACTIVITY]
 * ACTIVITY is the class name of the first screen, started by intent (default: the splash).
 */
public class Start {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty(StartApp.ACTIVITY, args[0]);
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
