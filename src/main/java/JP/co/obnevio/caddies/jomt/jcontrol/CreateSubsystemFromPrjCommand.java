/*
 * Overrides newPackage so that the package it returns already carries the subsystem stereotype.
 * getCreatedSubsystem returns the result of getCreatedPackage under another name.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import JP.co.obnevio.caddies.uml.profile.UMLProfileManager;

/**
 * Makes a subsystem: a package with the stereotype "subsystem".
 */
public class CreateSubsystemFromPrjCommand extends CreatePackageFromPrjCommand {

    protected UPackage newPackage(JomtEntityStore store) {
        UPackage subsystem = new UPackage();
        // The stereotype is looked up by name for this particular store, through the profile
        // manager singleton.
        subsystem.getStereotypes().add(UMLProfileManager.instance().getStereotype(store, "subsystem"));
        return subsystem;
    }

    public UPackage getCreatedSubsystem() {
        return getCreatedPackage();
    }
}
