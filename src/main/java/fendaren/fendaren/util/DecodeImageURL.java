/*
 * Rewrites a stored image path to forward slashes and, when it contains exactly one "gallery"
 * segment, rebuilds it under GlobalData.mbaseURL.
 */
package fendaren.fendaren.util;

import fendaren.fendaren.data.local.GlobalData;

public class DecodeImageURL {

    String DecodedURL ="";
    public String GetDecodeImageURL(String EncryptedURL)
    {
        DecodedURL = EncryptedURL;
        DecodedURL=  DecodedURL.replace("\\\\", "/");
        DecodedURL=  DecodedURL.replace("\\", "/");
        DecodedURL=  DecodedURL.replace("//", "/");
        String[] data;
        // For example, "img\gallery\a.jpg" normalises to "img/gallery/a.jpg", splits into "img/"
        // and "/a.jpg", and becomes mbaseURL + "/gallery/a.jpg".
        data = DecodedURL.split("gallery");
        if (data.length == 2) {
            // Rebase the image path onto the configured server URL
            DecodedURL = GlobalData.mbaseURL + "/gallery" + data[1];
        }
        return DecodedURL;
    }

}
