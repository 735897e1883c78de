package unnamed;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpFetcher extends BaseService {
    // Custom socket factory is only used before KitKat
    public final SSLSocketFactory sslSocketFactory;

    public HttpFetcher(ServiceHost host) {
        super(host);


        if ( Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT) {
            this.sslSocketFactory = new CompatSslSocketFactory();
        } else {
            this.sslSocketFactory = null;
        }
    }


    /**
     * Throws IOException for URLs that do not yield an HTTP connection. The connection is returned
     * configured but not yet connected.
     */
    public final HttpURLConnection openConnection(URL url) throws IOException {
        URLConnection conn = url.openConnection();
        if (!(conn instanceof HttpURLConnection)) {
            throw new IOException("Failed to obtain HTTP connection");
        } else {
            // Only HTTPS connections take the custom factory.
            if (sslSocketFactory != null && conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
            }
        }
        final HttpURLConnection connection = (HttpURLConnection) conn;
        // This sets the default for URLConnections created afterwards, not only this one.
        connection.setDefaultUseCaches(false);
        // Timeouts are 60 s to connect and 61 s to read.
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(61000);
        // Redirects are not followed, so callers see the 3xx status themselves.
        connection.setInstanceFollowRedirects(false);
        connection.setDoInput(true);
        return connection;
    }

    @Override
    public final boolean requiresInitialization() {
        return false;
    }


    /**
     * Buffers the whole body in memory and closes the stream even when reading fails. Error
     * statuses throw from getInputStream.
     */
    public static byte[] readFully(HttpURLConnection connection) throws IOException {
        InputStream in = null;

        byte[] bytes;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in = connection.getInputStream();

            int r;
            byte[] b = new byte[1024];

            // read blocks until at least one byte is available or returns -1 at the end of the
            // stream.
            while ((r = in.read(b)) > 0) {
                out.write(b, 0, r);
            }

            bytes = out.toByteArray();
        } finally {
            if (in != null) {
                in.close();
            }

        }

        return bytes;
    }

}
