/*
 * Plain settings holder whose defaults are a 20 dp margin, 100 dp height, black "#000000" color
 * and empty text.
 */
package popup.config;

public class PopupStyle {
    public double marginDp = 20.0;
    public double heightDp = 100.0;
    public String colorHex = "#000000";
    public String text = "";

    public PopupStyle() {
    }
}
