// Stand-in for the icon ad SDK's cell: a solid box with a title, no icon is fetched.
package jp.maru.mrd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconCell extends TextView {
    public IconCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF336699);
        setText("ad");
    }

    public void addToIconLoader(IconLoader<?> loader) {
        loader.cells.add(this);
    }

    public void setTitleColor(int color) {
        setTextColor(color);
    }
}
