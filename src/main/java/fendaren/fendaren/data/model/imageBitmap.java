/*
 * Keeps an Android Bitmap beside an ImageBase64 string; the two are set separately, and nothing
 * here derives one from the other or keeps them in step.
 */
package fendaren.fendaren.data.model;

import android.graphics.Bitmap;

public class imageBitmap
{
    public Bitmap ImageBitMap;
    public String ImageBase64;


    public void setImageBitMap(Bitmap imagebitmap) {
        this.ImageBitMap = imagebitmap;
    }

    public Bitmap getImageBitMap() {
        return ImageBitMap;
    }

    public void setImageBase64(String imagebase64) {
        this.ImageBase64 = imagebase64;
    }

    public String getImageBase64() {
        return ImageBase64;
    }
}
