/*
 * Builds an association in three steps. The relation is added to the source's owner under the
 * name, then one end is added for the source and one for the target, each under the relation with
 * its role name, type and navigability; check runs last, on the finished association. Subclasses
 * swap the relation through newAssociation and the rule through check.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationEnd;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;

/**
 * Makes an association from a source classifier to a target one, in the source's owner, with an
 * end at each.
 */
public class CreateAssociationCommand {
    private String name;

    /**
     * Default for both ends when no navigability setter is called.
     */
    private String sourceNavigability = "unspecified navigable";

    private String targetNavigability = "unspecified navigable";

    private String sourceRoleName;

    private String targetRoleName;

    private UClassifier source;

    private UClassifier target;

    private UAssociation created;

    public void setName(String name) {
        this.name = name;
    }

    public void setSourceNavigability(String navigability) {
        this.sourceNavigability = navigability;
    }

    public void setTargetNavigability(String navigability) {
        this.targetNavigability = navigability;
    }

    public void setSourceRoleName(String roleName) {
        this.sourceRoleName = roleName;
    }

    public void setTargetRoleName(String roleName) {
        this.targetRoleName = roleName;
    }

    public void setSource(UClassifier source) {
        this.source = source;
    }

    public void setTarget(UClassifier target) {
        this.target = target;
    }

    public void create(JomtEntityStore store) {
        created = newAssociation();
        // The source must be set beforehand; the association goes into the source's owner, never
        // the target's.
        JomtUtilities.addElement(store, created, source.getOwner(), name);
        // Ends are added source first, then target, and both need created to be assigned already.
        addEnd(store, source, sourceRoleName, sourceNavigability);
        addEnd(store, target, targetRoleName, targetNavigability);
        check(store, created);
    }

    private void addEnd(JomtEntityStore store, UClassifier type, String roleName, String navigability) {
        UAssociationEnd end = new UAssociationEnd();
        JomtUtilities.addElement(store, end, created, roleName);
        end.setType(type);
        end.setNavigability(navigability);
    }

    protected UAssociation newAssociation() {
        return new UAssociation();
    }

    /**
     * An association needs no name.
     */
    protected void check(JomtEntityStore store, UAssociation association) {
    }

    /**
     * Null until create has run.
     */
    public UAssociation getCreatedRelation() {
        return created;
    }
}
