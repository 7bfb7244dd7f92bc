/*
 * Stand-in for cunoraz TagView (com.github.Cutta:TagView), which no registry serves: one tag,
 * with the public fields the app sets. TagView draws it from these fields.
 */
package com.cunoraz.tagview;

import android.graphics.Color;

public class Tag {

    public String text;
    public int tagTextColor = Color.BLACK;
    public float tagTextSize = 14f;
    public int layoutColor = Color.LTGRAY;
    public int layoutBorderColor = Color.GRAY;
    public float layoutBorderSize = 0f;
    public boolean isDeletable = false;
    public int deleteIndicatorColor = Color.BLACK;

    public Tag(String text) {
        this.text = text;
    }
}
