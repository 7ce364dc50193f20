package cn.net.normetor.welvinor.doctor;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Starts the app (not a test): the server stand-in on 127.0.0.1, the app pointed at it, the launcher activity;
 * then reads commands (see {@link #USAGE}), as a person would use the device.
 * Run: mvn -q test-compile exec:java@start-app
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp") // a common phone
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static final String USAGE = "commands: tap <id or text> [n], type <id> <text>, enter <id>, "
            + "drag <id or text> up|down|left|right [dp], picture <id or text> [n], link <text>, wait <seconds>, "
            + "push <custom content>, back, launch, screen, quit";

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver().launch();
        System.out.print(app.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] cmd = line.trim().split("\\s+", 3);
            String rest = line.trim().substring(cmd[0].length()).trim();
            try {
                switch (cmd[0]) {
                    case "tap": app.tap(key(rest), number(rest, 1)); break;
                    case "type": app.type(cmd[1], line.replaceFirst("^\\s*type\\s+\\S+ ?", "")); break; // spaces kept
                    case "enter": app.enter(rest); break;
                    case "drag": {
                        String target = key(rest);
                        int dp = number(rest, 0);
                        int space = target.lastIndexOf(' ');
                        app.drag(target.substring(0, space), target.substring(space + 1), dp);
                        break;
                    }
                    case "picture": app.picture(key(rest), number(rest, 1)); break;
                    case "link": app.link(rest); break;
                    case "wait": app.later((long) (Double.parseDouble(rest) * 1000)); break;
                    case "push": app.push(rest); break;
                    case "back": app.back(); break;
                    case "launch": app.launch(); break;
                    case "screen": app.settle(); break;
                    case "quit": app.server.stop(); return;
                    default: System.out.println(USAGE);
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println(e.getMessage());
            }
            System.out.print(app.screen());
        }
        app.server.stop();
    }

    /** the words of a command before a number that ends it */
    private static String key(String words) {
        return words.replaceFirst("\\s+\\d+$", "");
    }

    /** the number that ends the command's words, or the default */
    private static int number(String words, int otherwise) {
        return words.equals(key(words)) ? otherwise : Integer.parseInt(words.substring(key(words).length()).trim());
    }
}
