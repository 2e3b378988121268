package JP.co.obnevio.caddies.jomt.jmodel;

/**
 * Holds the current project. There is one current project, whichever holder sets it.
 */
public class ProjectHolder {
    private static Project project;

    public Project getProject() {
        return project;
    }

    public void setProject(Project newProject) {
        project = newProject;
    }
}
