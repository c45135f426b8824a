/*
 * Serializable id and name pair for a test category; both values are strings exposed only through
 * getters.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;

public class StdnTestCategories implements Serializable {

    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
