/*
 * Overrides openProject, so it runs from call() when the system is headless. It reads raw content
 * through ProjectFileReader, picks a format by version, and loads that content into a fresh store
 * instead of calling loadFile. It then follows the outline of the parent's openProject: it closes
 * any current project, gives the store a project model if it lacks one, converts legacy mind maps,
 * and installs the project in a new global holder. After that it ensures the default profile and
 * icon, syncs properties, runs the corrections and names the project. Lock checks, read-only mode,
 * afterOpen and the cache rebuild are not part of this path.
 */
package com.fenralia.jude.api.imp.project;

import JP.co.obnevio.caddies.golf.model.BadEntityException;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jmodel.MindMapConverter;
import JP.co.obnevio.caddies.jomt.jmodel.MindMapModel;
import JP.co.obnevio.caddies.jomt.jmodel.ModelManageInfo;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jmodel.ProjectHolderFactory;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.uml.ModelManagement.UModelImp;
import JP.co.obnevio.caddies.uml.mindmap.UMindMapDiagram;

import com.fenralia.jude.api.inf.exception.NonCompatibleException;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;


import org.xml.sax.SAXParseException;

import unnamed.ProjectFileReader;
import unnamed.ProjectFormat;
import unnamed.ProjectFormats;

class NewProjectOpener extends ProjectOpener {
    NewProjectOpener(ProjectAccessorImp owner, File file, boolean validateOnOpen) {
        // The three-argument parent constructor sets checkLock to true and allowReadOnly to false,
        // but this openProject never consults them.
        super(owner, file, validateOnOpen);
    }

    @Override
    protected void openProject() throws NonCompatibleException, ClassNotFoundException,
            IOException {
        try {
            if (owner.hasProject()) {
                owner.close();
            }
            Project project = new Project();
            JomtEntityStore store = project.doc;
            store.setModified(false);
            // The loading flag is set through a static call on JomtEntityStore, not on this store
            // instance.
            JomtEntityStore.setLoading(true);
            store.setValidateOnOpen(validateOnOpen);

            String content = ProjectFileReader.readContent(this.file);
            store.setFileInfo(ProjectFileReader.fileInfo);
            int version = ProjectFileReader.getFormatVersion();
            // A format version of 0 or null content counts as an unreadable file and surfaces as a
            // bare IOException.
            if (version == 0 || content == null) {
                throw new IOException();
            }

            ProjectFormat format = null;
            // Version 1 selects the format created with true; every other non-zero version uses
            // the one created with false.
            if (version == 1) {
                format = ProjectFormats.create(true);
            } else {
                format = ProjectFormats.create(false);
            }

            // Content shorter than the format's minimum length is rejected before parsing.
            if (content.length() < format.getMinimumLength()) {
                throw new IOException();
            }

            try {
                store.loadContent(content, format, "");
            } catch (SAXParseException e) {
                // XML parse errors are rethrown as an IOException that carries no cause.
                throw new IOException();
            }
            try {
                store.getEntity("ProjectModel");
            } catch (BadEntityException e) {
                // No project model in the file yet: create one
                store.setEventsEnabled(false);
                UModelImp model = new UModelImp();

                // Store events are disabled only around adding the new model and registering it
                // under the ProjectModel key.
                store.addEntity(model);
                store.putEntity("ProjectModel", model);
                store.setEventsEnabled(true);
            }
            // The title is the literal no_title whatever the file is called; the project model's
            // name is set from the file path at the end.
            store.setTitle("no_title");

            convertMindMaps(store);

            // A new global holder is created before prepareOpen, and the project is set on it only
            // after prepareOpen.
            SystemConfig.projectHolder = ProjectHolderFactory.createProjectHolder();

            owner.prepareOpen();
            SystemConfig.projectHolder.setProject(project);

            JomtUtilities
                    .ensureDefaultUMLProfile(store);
            JomtUtilities.ensureDefaultMMUserIcon(store);
            project.syncProperty();
            // Corrections run after the default UML profile and mind-map user icon are ensured and
            // the properties are synced.
            correctModels();

            setProjectName(store.getFilePath());
        } catch (JP.co.obnevio.caddies.golf.util.NonCompatibleException e) {
            // The core library's NonCompatibleException is mapped to the API type, dropping its
            // details. ClassNotFoundException and IOException pass through unchanged, and any
            // other exception is wrapped in an IOException.
            throw new NonCompatibleException();
        } catch (ClassNotFoundException cnfe) {
            throw cnfe;
        } catch (IOException ioe) {
            throw ioe;
        } catch (Exception ex) {
            throw new IOException(ex);
        }
    }

    private void convertMindMaps(JomtEntityStore store) {
        ModelManageInfo info = store.getModelManageInfo();
        // Mind maps of models up to version 19 need converting
        boolean required;
        // A store without model management info is treated as old, so its mind maps are converted.
        if (info == null) {
            required = true;
        } else {
            required = info.getCurrentModelVersion() <= 19;
        }

        // Only UMindMapDiagram entities are converted, and only when required is true; the cast to
        // MindMapModel expects those diagrams to implement it.
        Iterator it = store.entityIterator();
        while (it.hasNext()) {
            Object entity = it.next();
            if (required && entity instanceof UMindMapDiagram) {
                MindMapConverter.convertLegacyMindMap((MindMapModel) entity);
            }
        }
    }

}
