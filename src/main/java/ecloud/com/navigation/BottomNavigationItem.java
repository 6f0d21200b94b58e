package ecloud.com.navigation;

/**
 * One tab of the bottom bar: icon shown while selected, icon shown otherwise, title and the colour
 * resource of the selected title.
 */
public class BottomNavigationItem {
    public int activeIconResource;
    public int inactiveIconResource;
    public String title;
    public int activeColorResource;

    public BottomNavigationItem(int activeIconResource, String title) {
        this.activeIconResource = activeIconResource;
        this.title = title;
    }

    public BottomNavigationItem setInactiveIconResource(int inactiveIconResource) {
        this.inactiveIconResource = inactiveIconResource;
        return this;
    }
}
