package space.ps.pra.Classes;

import android.graphics.drawable.Drawable;

/**
 * One row of the main list. The id says which screen the row opens.
 */
public class ListItem {
    public int id;
    public Drawable icon;
    public String title;

    public ListItem(int id, Drawable icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }
}
