package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' Status (a status code, message and resolution); it is the tree's StatusResult. Members its callers use only. */
public class Status implements unnamed.StatusResult, Parcelable {
    public static final Status f = new Status(0);
    public static final Status i = new Status(16);
    public static final Parcelable.Creator<Status> CREATOR = new unnamed.StatusCreator2();

    public final int versionCode;
    public final int statusCode;
    public final String statusMessage;
    public final PendingIntent pendingIntent;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this(1, statusCode, statusMessage, null);
    }

    public Status(int versionCode, int statusCode, String statusMessage, PendingIntent pendingIntent) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.pendingIntent = pendingIntent;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the status code and version code, while Play services' Status also writes the
     * message and pending intent.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = dest.dataPosition();
        dest.writeInt(0xFFFF0000 | 20293);
        dest.writeInt(0);
        int bodyStart = dest.dataPosition();
        unnamed.ParcelUtil.writeFieldHeader(dest, 1, 4);
        dest.writeInt(statusCode);
        unnamed.ParcelUtil.writeFieldHeader(dest, 1000, 4);
        dest.writeInt(versionCode);
        int end = dest.dataPosition();
        dest.setDataPosition(start + 4);
        dest.writeInt(end - bodyStart);
        dest.setDataPosition(end);
    }

    /**
     * Shows the code as a number, whereas Play services' Status shows the message, or the code's
     * name when there is none.
     */
    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", resolution=" + pendingIntent + "}";
    }
}
