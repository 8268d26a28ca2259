/*
 * Builds one album row in code, without a layout file: a square cover picture, the album name, its
 * picture count in grey and a check mark. The constructor lays out the four views once, and
 * update() fills them from an AlbumModel, so a row can show another album when update() is called
 * again.
 */
package com.jalvaza.hdoctor.PhotoSelector;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The row of one album: cover picture, name, count of pictures, and a mark on the chosen album.
 */
public class AlbumItem extends LinearLayout {

    private ImageView cover;
    private TextView name;
    private TextView count;
    private TextView check;

    public AlbumItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 72 dp turned into pixels: at a density of 2.0 the cover is 144 px square and the padding
        // is 144 / 8 = 18 px.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        int padding = size / 8;
        setPadding(padding, padding, padding, padding);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(size, size));
        name = new TextView(context);
        name.setPadding(padding, 0, 0, 0);
        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        count = new TextView(context);
        count.setTextColor(Color.GRAY);
        count.setPadding(padding, 0, 0, 0);
        // Width 0 with weight 1 lets the count take all the width left over, which pushes the
        // check mark to the right end of the row.
        addView(count, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        check = new TextView(context);
        check.setText("✓");
        addView(check, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void update(AlbumModel album) {
        ImageLoader.getInstance().displayImage("file://" + album.getRecent(), cover);
        name.setText(album.getName());
        count.setText("(" + album.getCount() + ")");
        // GONE rather than INVISIBLE, so rows for albums that are not chosen leave no gap where
        // the mark would be.
        check.setVisibility(album.isCheck() ? VISIBLE : GONE);
    }
}
