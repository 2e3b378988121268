/*
 * Tests the -diff command. A second project is made by renaming class Order to Invoice and saving
 * under another name. The runner then compares differing, identical and missing files, and the
 * test checks the exit code and the static noDifferenceFlg after each run. A helper thread
 * disposes the compare dialog while the first run is in progress.
 */
package com.fenralia.jude.cmdline;

import static org.junit.Assert.*;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.project.ProjectAccessor;
import com.fenralia.jude.api.inf.project.ProjectAccessorFactory;

import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.swing.JDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.IUElement;

/**
 * The compare window needs a display, which the other command-line runs turn off for their JVM.
 */
public class JudeCommandRunnerDiffTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private int run(String... args) {
        return new JudeCommandRunner().execute(args);
    }

    @Test
    public void comparesTwoProjectsInTheCompareWindow() throws Exception {
        // Points user.home at the temporary folder, so any per-user files read or written under
        // the home directory stay inside it.
        System.setProperty("user.home", folder.getRoot().getPath());
        File project = new File(folder.getRoot(), "sample.asta");
        try (InputStream in = getClass().getResourceAsStream("/projects/sample.asta")) {
            Files.copy(in, project.toPath());
        }
        File other = new File(folder.getRoot(), "other.asta");
        ProjectAccessor accessor = ProjectAccessorFactory.getProjectAccessor();
        accessor.open(project.getPath());
        accessor.getTransactionManager().beginTransaction();
        INamedElement order = accessor.findElements(IClass.class, "Order")[0];
        ((UModelElement) ((IUElement) order).getUElement()).setNameString("Invoice");
        accessor.getTransactionManager().endTransaction();
        accessor.saveAs(other.getPath());
        accessor.close();

        // Polls all windows until a showing JDialog appears, disposes that one dialog and ends;
        // onSpinWait only hints that this loop is a busy wait.
        Thread closer = new Thread(() -> {
            while (true) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        window.dispose();
                        return;
                    }
                }
                Thread.onSpinWait();
            }
        });
        closer.start();
        assertEquals(JudeCommandRunner.SUCCESS, run("-diff", project.getPath(), other.getPath()));
        closer.join(10000);
        // A thread still alive after the ten-second join means no dialog was shown and closed
        // during the run.
        assertFalse(closer.isAlive());
        assertFalse(JudeCommandRunner.noDifferenceFlg);

        assertEquals(JudeCommandRunner.SUCCESS, run("-diff", project.getPath(), project.getPath()));
        // Comparing a file with itself sets the flag, while the renamed class in the first run
        // left it false.
        assertTrue(JudeCommandRunner.noDifferenceFlg);
        // A missing second file maps to COMMAND_EXEC_FAILED rather than FILE_NOT_FOUND.
        assertEquals(JudeCommandRunner.COMMAND_EXEC_FAILED, run("-diff", project.getPath(), new File(folder.getRoot(), "missing.asta").getPath()));
    }

}
