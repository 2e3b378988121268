package JP.co.obnevio.caddies.uml.ModelManagement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The project model, the root of a project. It also holds the languages whose profiles the
 * project uses ("java", "c_sharp", "c_plus"), the user icons that mind-map topics can show, and
 * the reference projects: for each file's absolute path, the model its elements
 * were loaded into and the file's time of change when it was read.
 */
public class UModelImp extends UModel {
    private final List<String> languages = new ArrayList<String>();

    private final List<String> userIcons = new ArrayList<String>();

    private final Map<String, UModel> referenceModels = new LinkedHashMap<String, UModel>();

    private final Map<String, String> referenceTimes = new LinkedHashMap<String, String>();

    public List<String> getLanguages() {
        return languages;
    }

    public List<String> getUserIcons() {
        return userIcons;
    }

    public Map<String, UModel> getReferenceModels() {
        return referenceModels;
    }

    public Map<String, String> getReferenceTimes() {
        return referenceTimes;
    }
}
