package ecloud.com.pos.bean;

/**
 * One entry of the mine page grid: icon resource, title and the entry type that decides where a
 * tap leads.
 */
public class MineLayoutBean {

    public int icon;
    public String name;
    public String type;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
