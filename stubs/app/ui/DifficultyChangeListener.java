// Stand-in for AndroidX core's ColorStateListInflaterCompat: a ColorStateList from a <selector>'s <item> children.
package app.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import resources.AttributeReader;

public final class DifficultyChangeListener {
    public static ColorStateList parseSelector(Resources res, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        int depth = parser.getDepth() + 1;
        ArrayList<int[]> states = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT && (type != XmlPullParser.END_TAG || parser.getDepth() >= depth)) {
            if (type != XmlPullParser.START_TAG || parser.getDepth() > depth || !parser.getName().equals("item")) {
                continue;
            }
            TypedArray a = AttributeReader.obtainAttributes(res, theme, attrs, new int[]{android.R.attr.color, android.R.attr.alpha});
            if (!a.hasValue(0)) {
                throw new XmlPullParserException(parser.getPositionDescription() + ": <item> tag requires a 'color' attribute");
            }
            int color = a.getColor(0, 0);
            float alpha = a.getFloat(1, 1f);
            a.recycle();
            int n = attrs.getAttributeCount();
            int[] set = new int[n];
            int k = 0;
            for (int i = 0; i < n; i++) {
                int id = attrs.getAttributeNameResource(i);
                if (id != 0 && id != android.R.attr.color && id != android.R.attr.alpha) {
                    set[k++] = attrs.getAttributeBooleanValue(i, false) ? id : -id;
                }
            }
            states.add(Arrays.copyOf(set, k));
            colors.add(color & 0xFFFFFF | Math.round(Color.alpha(color) * alpha) << 24);
        }
        int[] list = new int[colors.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = colors.get(i);
        }
        return new ColorStateList(states.toArray(new int[0][]), list);
    }
}
