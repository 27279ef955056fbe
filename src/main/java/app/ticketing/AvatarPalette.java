package app.ticketing;

import android.content.Context;
import android.content.res.TypedArray;

import com.beltario.funapp.R;

/**
 * The colours of the group members' avatars: the first {@code count} colours of the palette
 * (res/values/avatar_colors.xml), taken in turn by the member's position.
 */
public final class AvatarPalette {
    private final int[] colors;

    public AvatarPalette(Context context, int count) {
        TypedArray palette = context.getResources().obtainTypedArray(R.array.avatar_colors);
        colors = new int[Math.min(count, palette.length())];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = palette.getColor(i, 0);
        }
        palette.recycle();
    }

    /**
     * The colour of the member at this position; positions past the palette start over.
     */
    public int colorAt(int position) {
        return colors[position % colors.length];
    }
}
