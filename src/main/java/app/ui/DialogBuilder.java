/*
 * Holds mutable settings for a dialog; the constructor sets only the type and title, and the other
 * fields are assigned directly.
 */
package app.ui;

import android.graphics.drawable.Drawable;

public class DialogBuilder {
    public int type;
    public String title;
    public String subtitle;
    public String message;
    public int priority;
    public int width;
    public int duration;
    public Drawable icon;
    public int iconTint;
    public Drawable secondaryIcon;
    public int secondaryColor;
    public int marginTop;
    public boolean tintSet = false;

    public DialogBuilder(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public DialogBuilder withIconTint(int color) {
        this.iconTint = color;
        // tintSet records that a tint was chosen, since an iconTint of 0 cannot show that on its
        // own.
        this.tintSet = true;
        return this;
    }
}
