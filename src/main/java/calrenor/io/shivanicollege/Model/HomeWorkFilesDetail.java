/*
 * A Serializable file entry with a name and a path, used as the attachment type of the homework
 * classes.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;

public class HomeWorkFilesDetail implements Serializable {

    private String fileName;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}
