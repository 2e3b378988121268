package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

/**
 * Reads the XML of a project file: a plain file (format version 1) or the first entry of a zip
 * file (format version 2).
 */
public class ProjectFileReader {
    /** The file last read. */
    public static File fileInfo;

    private static int formatVersion;

    /**
     * @return the XML, or null when the file holds no project (the format version is then 0)
     */
    public static String readContent(File file) throws IOException {
        fileInfo = file;
        formatVersion = 1;
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (bytes.length > 1 && bytes[0] == 'P' && bytes[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                bytes = zip.getNextEntry() == null ? new byte[0] : zip.readAllBytes();
                formatVersion = 2;
            }
        }
        String content = new String(bytes, StandardCharsets.UTF_8);
        if (!content.contains("<project")) {
            formatVersion = 0;
            return null;
        }
        return content;
    }

    /**
     * @return the format of the file last read: 1 plain, 2 zipped, 0 none
     */
    public static int getFormatVersion() {
        return formatVersion;
    }
}
