/*
 * A read-only resource file entry with a path and a file type string.
 */
package calrenor.io.shivanicollege.Model;

public class ResourcesFiles {

    private String filePath;
    private String fileType;

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }
}
