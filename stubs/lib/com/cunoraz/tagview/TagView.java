/*
 * Stand-in for cunoraz TagView (com.github.Cutta:TagView), which no registry serves. A vertical
 * LinearLayout, usable from a layout, that shows each tag as a row: its text (size in sp, colour)
 * on its background colour with its border (width in dp), and, when the tag is deletable, a "×"
 * mark that reports onTagDeleted(this, tag, position) to the listener. Deleting is the
 * listener's to do (remove(position)), as in the library. Rows do not wrap side by side.
 */
package com.cunoraz.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagView extends LinearLayout {

    public interface OnTagDeleteListener {
        void onTagDeleted(TagView view, Tag tag, int position);
    }

    private final List<Tag> tags = new ArrayList<>();
    private OnTagDeleteListener deleteListener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        deleteListener = listener;
    }

    public void addTag(Tag tag) {
        tags.add(tag);
        addView(row(tag));
    }

    public void remove(int position) {
        tags.remove(position);
        removeViewAt(position);
    }

    private LinearLayout row(final Tag tag) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(tag.layoutColor);
        background.setStroke(Math.round(tag.layoutBorderSize * density), tag.layoutBorderColor);
        row.setBackground(background);
        int pad = Math.round(4 * density);
        row.setPadding(pad, pad, pad, pad);

        TextView text = new TextView(getContext());
        text.setText(tag.text);
        text.setTextColor(tag.tagTextColor);
        text.setTextSize(tag.tagTextSize);
        row.addView(text);

        if (tag.isDeletable) {
            TextView delete = new TextView(getContext());
            delete.setText("  ×");
            delete.setTextColor(tag.deleteIndicatorColor);
            delete.setTextSize(tag.tagTextSize);
            delete.setOnClickListener(v -> {
                if (deleteListener != null) {
                    deleteListener.onTagDeleted(this, tag, tags.indexOf(tag));
                }
            });
            row.addView(delete);
        }
        return row;
    }
}
