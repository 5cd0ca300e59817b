// Launcher (stand-in for the game and FML): main: runs the session script read from standard input.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/** {@code java -jar <runnable jar> <mod jar or classes dir> [run dir] < session.txt} */
public final class Launcher {
    private Launcher() { }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java -jar <runnable jar> <mod jar or classes dir> [run dir] < session.txt");
            System.exit(2);
        }
        Path mod = Path.of(args[0]);
        Path runRoot = Path.of(args.length > 1 ? args[1] : "run");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        try (Session session = new Session(mod, runRoot, line -> { System.out.println(line); System.out.flush(); })) {
            for (String line; (line = in.readLine()) != null; ) session.command(line);
        }
    }
}
