/*
 * An AsyncTask that decodes a bitmap in the background from the source given to the constructor
 * and sets it on the view on the UI thread; the arguments passed to execute are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** Loads an ad picture (http(s) or file URL, or a path) into an ImageView. */
public class ImageLoadRequest extends AsyncTask<String, Void, Bitmap> {
    public final String url;
    public final ImageView view;

    public ImageLoadRequest(String url, ImageView view) {
        this.url = url;
        this.view = view;
    }

    @Override
    public Bitmap doInBackground(String... params) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // A leading slash marks a file path, decoded straight from disk; anything else goes
            // through java.net.URL, which covers http(s) and file: URLs.
            if (url.startsWith("/")) {
                return BitmapFactory.decodeFile(url);
            }
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // Any failure gives null, and onPostExecute then leaves the view as it was, as it does
            // when the data cannot be decoded.
            return null;
        }
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && view != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
