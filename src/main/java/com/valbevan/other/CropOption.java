/*
 * Pairs a label and an icon with the Intent that launches an app.
 */
package com.valbevan.other;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {
    public CharSequence title;
    public Drawable     icon;
    public Intent       appIntent;
}
