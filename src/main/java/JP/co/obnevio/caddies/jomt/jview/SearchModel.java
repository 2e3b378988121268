package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;

import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;

/**
 * The results of a search of the current project, and the one selected: the elements whose
 * names hold the keyword, and the tagged values whose keys or values hold it.
 */
public class SearchModel extends DefaultComboBoxModel {

    public void search(String keyword) {
        removeAllElements();
        if (SystemConfig.instance.getProject() == null || keyword.equals("")) {
            return;
        }
        Iterator entities = SystemConfig.instance.getProject().doc.entityIterator();
        while (entities.hasNext()) {
            Object entity = entities.next();
            if (entity instanceof UModelElement && (KeywordMatcher.matches(((UModelElement) entity).getNameString(), keyword)
                    || entity instanceof UTaggedValue && KeywordMatcher.matches(((UTaggedValue) entity).getValue(), keyword))) {
                addElement(new SearchResultNode((UModelElement) entity));
            }
        }
        setSelectedItem(null);
    }
}
