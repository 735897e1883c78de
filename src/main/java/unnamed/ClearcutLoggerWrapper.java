/*
 * Wraps a dynamically loaded logging module held as ClearcutProxy, and records in loaded whether
 * setup reached its end. Both constructors with a Context initialize ConfigKeys first, load the
 * module and hand it the wrapped context; the no-argument one leaves logger null and loaded false.
 * A load failure, remote error or null module is logged as a warning and also leaves loaded false,
 * so callers must check loaded before using logger.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

public final class ClearcutLoggerWrapper {

    public ClearcutProxy logger;

    public boolean loaded;

    public final LogEventBuilder newLogEvent(byte[] bArr) {
        return new LogEventBuilder(this, bArr, null);
    }

    public ClearcutLoggerWrapper() {
    }

    public ClearcutLoggerWrapper(Context context, String str) {
        ConfigKeys.initialize(context);
        try {

            // A null module makes the call below throw NullPointerException, which is caught with
            // the load failures.
            logger = Logger.loadModule(context, "com.google.android.gms.ads.clearcut.DynamiteClearcutLogger", ClearcutLoaderFactory::asInterface);
            new ObjectWrapperImpl<>(context);

            // Pass the wrapped context to the remote logger
            ((ClearcutLoggerProxy) logger).logEvent(
                    new ObjectWrapperImpl<>(context),
                    str,
                    null);

            // At this point we know that the logger is loaded
            loaded = true;

        } catch (DynamiteLoadException | RemoteException | NullPointerException e) {
            Logger.warn("Cannot dynamite load clearcut");
        }
    }

    public ClearcutLoggerWrapper(Context context) {
        ConfigKeys.initialize(context);
        // With the flag off nothing is loaded, so logger stays null and loaded stays false.
        if (Flags.instance.reader.get(ConfigKeys.CLEARCUT_ENABLED).booleanValue()) {
            try {

                logger = Logger.loadModule(context, "com.google.android.gms.ads.clearcut.DynamiteClearcutLogger", ClearcutLoaderFactory::asInterface);
                new ObjectWrapperImpl<>(context);
                ObjectWrapperImpl wrapper = new ObjectWrapperImpl<>(context);

                // Writes the wrapped context and "GMA_SDK" and sends transaction 2
                BinderProxyBase proxy = (ClearcutLoggerProxy) logger;
                // The parcel carries the wrapped context and then the string, sent as transaction
                // code 2; parcels are read back in write order, so the two writes must stay in
                // this sequence.
                Parcel data = proxy.obtainParcel();
                ParcelHelper.writeInterface(data, wrapper);
                data.writeString("GMA_SDK");
                proxy.sendParcel(2, data);

                // At this point we know that the logger is loaded
                loaded = true;

            } catch (DynamiteLoadException | RemoteException | NullPointerException e) {
                Logger.warn("Cannot dynamite load clearcut");
            }
        }
    }

}
