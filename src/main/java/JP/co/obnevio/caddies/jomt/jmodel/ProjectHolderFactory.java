package JP.co.obnevio.caddies.jomt.jmodel;

public class ProjectHolderFactory {

    public static ProjectHolder createProjectHolder() {
        return new ProjectHolder();
    }
}
