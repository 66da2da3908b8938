package mobi.zendanix.sdk.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the SDK's own images, kept on the class path next to this class.
 */
public class ResourceLoader {

    /**
     * A NinePatchDrawable when the image carries a nine-patch chunk, else a plain BitmapDrawable
     * (a raw .9.png read from the class path has no chunk).
     */
    public static Drawable getNinePatchDrawable(String fileName) {
        Bitmap bitmap = getBitmap(fileName);
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(bitmap, chunk, new Rect(), null);
        }
        return new BitmapDrawable(bitmap);
    }

    public static BitmapDrawable getBitmapDrawable(String fileName) {
        return new BitmapDrawable(getBitmap(fileName));
    }

    private static Bitmap getBitmap(String fileName) {
        try (InputStream stream = ResourceLoader.class.getResourceAsStream(fileName)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException ex) {
            return null;
        }
    }
}
