// Stand-in (colour picker library): red, green and blue sliders, a swatch, and a select button.
package com.pes.androidmaterialcolorpickerdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPicker extends Dialog implements SeekBar.OnSeekBarChangeListener {
    private final SeekBar[] bars = new SeekBar[3];
    private final View swatch;
    private ColorPickerCallback callback;

    public ColorPicker(Activity activity, int red, int green, int blue) {
        // Builds only a swatch, three bars and Select; the library's dialog also has an editable
        // hex code field.
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        swatch = new View(activity);
        layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 150);
        int[] start = {red, green, blue};
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(activity);
            bars[i].setMax(255);
            bars[i].setProgress(start[i]);
            bars[i].setOnSeekBarChangeListener(this);
            layout.addView(bars[i]);
        }
        Button select = new Button(activity);
        select.setText("Select");
        select.setOnClickListener(v -> callback.onColorChosen(color()));
        layout.addView(select);
        setContentView(layout);
        swatch.setBackgroundColor(color());
    }

    public void setCallback(ColorPickerCallback colorPickerCallback) {
        callback = colorPickerCallback;
    }

    private int color() {
        return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        swatch.setBackgroundColor(color());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
