package cn.net.normetor.welvinor.doctor;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Starts the app (not a test): the server stand-in on 127.0.0.1, the app pointed at it, the launcher activity;
 * then reads commands: tap &lt;id or text&gt;, type &lt;id&gt; &lt;text&gt;, back, screen, quit.
 * Run: mvn -q test-compile exec:java@start-app
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver().launch();
        System.out.print(app.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] cmd = line.trim().split("\\s+", 3);
            try {
                switch (cmd[0]) {
                    case "tap": app.tap(line.trim().substring(4).trim()); break;
                    case "type": app.type(cmd[1], cmd.length > 2 ? cmd[2] : ""); break;
                    case "back": app.back(); break;
                    case "screen": app.settle(); break;
                    case "quit": app.server.stop(); return;
                    default: System.out.println("commands: tap <id or text>, type <id> <text>, back, screen, quit");
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println(e.getMessage());
            }
            System.out.print(app.screen());
        }
        app.server.stop();
    }
}
