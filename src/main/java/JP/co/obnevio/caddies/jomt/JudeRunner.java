package JP.co.obnevio.caddies.jomt;

import JP.co.obnevio.caddies.jomt.api.JudeOpenAPI;

import com.fenralia.jude.api.inf.project.ProjectAccessorFactory;

/**
 * A start of the program.
 */
public abstract class JudeRunner {

    /**
     * Starts the desktop program with the project file given, or with a new project.
     */
    public static void main(String[] args) throws Exception {
        JudeOpenAPI.getInstance().run(false, false);
        if (args.length > 0) {
            JudeOpenAPI.getInstance().openProject(args[0], true, false);
        } else {
            ProjectAccessorFactory.getProjectAccessor().create();
        }
    }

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
