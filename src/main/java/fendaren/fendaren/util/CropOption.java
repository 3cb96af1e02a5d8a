/*
 * Plain holder pairing a title and icon with the Intent that launches it.
 */
package fendaren.fendaren.util;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}
