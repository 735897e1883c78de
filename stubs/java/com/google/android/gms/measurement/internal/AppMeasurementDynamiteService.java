package com.google.android.gms.measurement.internal;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement SDK's AppMeasurementDynamiteService (its scion field b only). Members its callers use only. */
public class AppMeasurementDynamiteService {
    public unnamed.MeasurementScion b = new unnamed.MeasurementScion();
}
