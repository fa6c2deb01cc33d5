/*
 * Bean with an id, a title and an external id, exposed through getters and setters.
 */
package evlarix.integracao.anotaai.json;

public class MenuItem {

    private String id;
    private String title;
    /**
     * Kept apart from id, so a menu item carries both its own id and this external one.
     */
    private String externalId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
}
