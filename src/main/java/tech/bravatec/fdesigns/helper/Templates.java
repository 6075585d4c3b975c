package tech.bravatec.fdesigns.helper;

/**
 * One row of the templates table as the lists need it: id, name and header type.
 */
public class Templates {

    private int id;
    private String templateName;
    /**
     * 0 = text only, 1 = image only, 2 = image and text, 3 = no header.
     */
    private int headerType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
    }
}
