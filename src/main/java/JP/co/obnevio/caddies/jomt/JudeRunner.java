package JP.co.obnevio.caddies.jomt;

/**
 * A start of the program.
 */
public abstract class JudeRunner {

    /**
     * @return whether this Java is version 6 or later
     */
    public boolean isValidJavaVersion() {
        String[] version = System.getProperty("java.specification.version").split("\\.");
        int major = Integer.parseInt(version[0]);
        return major > 1 || Integer.parseInt(version[1]) >= 6;
    }

    public abstract void run(String[] args);
}
