/*
 * Runs JudeCommandRunner in-process on a fresh copy of the sample project for each test. It checks
 * image export, the structure and presentation text files, a script run, and the exit code each
 * kind of bad input maps to. The last test starts main in a child JVM to check the process status
 * and the usage text.
 */
package com.fenralia.jude.cmdline;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;


public class JudeCommandRunnerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File project;

    @Before
    public void setUp() throws Exception {
        // Redirects user.home to this test's temporary folder before any run.
        System.setProperty("user.home", folder.getRoot().getPath());
        project = new File(folder.getRoot(), "sample.asta");
        try (InputStream in = getClass().getResourceAsStream("/projects/sample.asta")) {
            // REPLACE_EXISTING keeps the copy from failing if the target file is already there.
            Files.copy(in, project.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private int run(String... args) {
        return new JudeCommandRunner().execute(args);
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(folder.getRoot(), name).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void exportsEachDiagramAsAnImage() throws Exception {
        // Image files are named after the diagram, with any package prefix joined by an
        // underscore: Main at the root gives Main.png, and shop::Main gives shop_Main.png.
        assertEquals(JudeCommandRunner.SUCCESS, run("-image", "-f", project.getPath(), "-o", folder.getRoot().getPath(), "-t", "png"));
        BufferedImage main = ImageIO.read(new File(folder.getRoot(), "Main.png"));
        BufferedImage shop = ImageIO.read(new File(folder.getRoot(), "shop_Main.png"));
        assertEquals(240, main.getWidth());
        assertEquals(320, shop.getWidth());
        // getRGB returns ARGB, so 0xFF000000 is opaque black at pixel (10,30).
        assertEquals(0xFF000000, main.getRGB(10, 30));
        // For EMF with -resized, only a non-empty Main.emf is checked.
        assertEquals(JudeCommandRunner.SUCCESS, run("-image", "-f", project.getPath(), "-o", folder.getRoot().getPath(), "-t", "emf", "-resized"));
        assertTrue(new File(folder.getRoot(), "Main.emf").length() > 0);
    }

    @Test
    public void writesTheStructure() throws Exception {
        assertEquals(JudeCommandRunner.SUCCESS, run("-struct", "-f", project.getPath(), "-o", folder.getRoot().getPath()));
        // The structure file takes the project name plus -struct.txt and indents two spaces per
        // nesting level: Customer sits in shop, and Order sits at the model root.
        assertEquals("model sample\n  package shop\n    class Customer\n  class Order\n", read("sample-struct.txt"));
    }

    @Test
    public void writesThePresentations() throws Exception {
        assertEquals(JudeCommandRunner.SUCCESS, run("-presentation", "-f", project.getPath(), "-o", folder.getRoot().getPath()));
        // Each diagram line gives the diagram's full name. Each shape line gives its kind, quoted
        // label, x,y position and width x height.
        assertEquals("diagram Main\n  Rect \"Customer\" 10,10 80x40\n  Rect \"Order\" 150,10 80x40\n"
                + "diagram shop::Main\n  Rect \"Customer\" 20,20 100x50\n  Rect \"Order\" 220,120 100x50\n"
                + "  Line \"orders\" 120,45 100x100\n", read("sample-presentation.txt"));
    }

    @Test
    public void runsAScriptAgainstTheProject() throws Exception {
        File script = folder.newFile("count.js");
        File out = new File(folder.getRoot(), "count.txt");
        // The script reaches the project through the global projectAccessor and writes the class
        // names, joined by commas, to count.txt.
        Files.write(script.toPath(), ("var IClass = Java.type('com.fenralia.jude.api.inf.model.IClass');"
                + "var names = Java.from(projectAccessor.findElements(IClass.class)).map(function (c) { return c.getName(); });"
                + "java.nio.file.Files.writeString(java.nio.file.Path.of('" + out.getPath() + "'), names.join(','));")
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(JudeCommandRunner.SUCCESS, run("-js", script.getPath(), "-f", project.getPath()));
        assertEquals("Customer,Order", read("count.txt"));
    }

    @Test
    public void mapsFailuresToExitCodes() throws Exception {
        // Option -x is unknown, the second call names no command, and gif is not an accepted -t
        // value.
        assertEquals(JudeCommandRunner.INVALID_COMMAND_OPTIONS, run("-image", "-f", project.getPath(), "-x"));
        assertEquals(JudeCommandRunner.INVALID_COMMAND_OPTIONS, run("-f", project.getPath()));
        assertEquals(JudeCommandRunner.INVALID_COMMAND_OPTIONS, run("-image", "-f", project.getPath(), "-t", "gif"));
        assertEquals(JudeCommandRunner.FILE_NOT_FOUND, run("-image", "-f", new File(folder.getRoot(), "none.asta").getPath()));
        File text = folder.newFile("text.asta");
        // An empty file with the .asta extension is refused as a bad project, while a .txt
        // extension yields NOT_SUPPORTED_FILE.
        assertEquals(JudeCommandRunner.BAD_PROJECT, run("-image", "-f", text.getPath()));
        assertEquals(JudeCommandRunner.NOT_SUPPORTED_FILE, run("-image", "-f", folder.newFile("notes.txt").getPath()));
        // An output directory whose parent does not exist makes the export itself fail.
        assertEquals(JudeCommandRunner.COMMAND_EXEC_FAILED,
                run("-image", "-f", project.getPath(), "-o", new File(folder.getRoot(), "missing/dir").getPath()));
    }

    @Test
    public void mainExitsWithTheStatus() throws Exception {
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), JudeCommandRunner.class.getName(), "-image")
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(256 + JudeCommandRunner.INVALID_COMMAND_OPTIONS, process.waitFor());
        assertTrue(output, output.contains("Usage: com.fenralia.jude.cmdline.JudeCommandRunner"));
    }
}
