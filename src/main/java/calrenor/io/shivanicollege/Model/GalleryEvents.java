/*
 * A date string with the list of image strings for that date, both read-only.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class GalleryEvents {

    private String date;
    private List<String> images;

    public String getDate() {
        return date;
    }

    public List<String> getImages() {
        return images;
    }
}
