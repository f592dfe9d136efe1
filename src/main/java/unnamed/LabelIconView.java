/*
 * A View that keeps a label text, an icon drawable and an icon size in public fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class LabelIconView extends View {

    public CharSequence text;
    public Drawable icon;
    public int iconSize;

    public LabelIconView(Context context) {
        super(context);
    }
}
