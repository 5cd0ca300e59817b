// Launcher (stand-in for the game and FML): Mixin's logger, printing warnings and errors to standard error.
package standin.mixin;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

public class StandinLogger extends LoggerAdapterAbstract {
    public StandinLogger(String id) { super(id); }

    @Override public String getType() { return "stand-in"; }

    @Override public void catching(Level level, Throwable t) { log(level, "Caught", t); }

    @Override public void log(Level level, String message, Object... params) {
        if (level.ordinal() > Level.WARN.ordinal()) return;
        Throwable t = params.length > 0 && params[params.length - 1] instanceof Throwable th ? th : null;
        String text = message;
        for (Object p : params) {
            int i = text.indexOf("{}");
            if (i < 0) break;
            text = text.substring(0, i) + p + text.substring(i + 2);
        }
        print(level, text, t);
    }

    @Override public void log(Level level, String message, Throwable t) {
        if (level.ordinal() <= Level.WARN.ordinal()) print(level, message, t);
    }

    @Override public <T extends Throwable> T throwing(T t) { return t; }

    private void print(Level level, String text, Throwable t) {
        System.err.println("[mixin/" + StandinMixinService.sideName + "] " + level + ": " + text);
        if (t != null) t.printStackTrace();
    }
}
